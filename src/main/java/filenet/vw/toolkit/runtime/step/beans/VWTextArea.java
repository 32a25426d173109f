package filenet.vw.toolkit.runtime.step.beans;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A text area of a step processor that shows the value of its parameter, such as
 * F_StepDescription (the step's instructions); when editable, its text goes back into the
 * parameter on Complete and Save.
 */
public class VWTextArea extends JTextArea
{
	private static final long serialVersionUID = 1L;

	private String m_parameterName = null;

	/**
	 * Returns the parameter name.
	 *
	 * @return The parameter name.
	 */
	public String getParameterName()
	{
		return m_parameterName;
	}

	/**
	 * Sets the name of the parameter whose value the text area shows.
	 *
	 * @param parameterName The parameter name.
	 */
	public void setParameterName(String parameterName)
	{
		m_parameterName = parameterName;
	}

	/**
	 * Takes the parameter's value from the VWPanel that holds the text area, once added.
	 */
	public void addNotify()
	{
		super.addNotify();
		VWPanel panel = (VWPanel)SwingUtilities.getAncestorOfClass(VWPanel.class, this);
		if (panel != null)
			panel.loadValues(this);
	}
}
