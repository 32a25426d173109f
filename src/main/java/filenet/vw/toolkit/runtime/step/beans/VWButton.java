package filenet.vw.toolkit.runtime.step.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * A button of a step processor: its parameter name (F_Complete, F_Save, F_Cancel, F_Reassign,
 * F_Return, F_History, F_Status, F_Help) selects the action that the VWPanel holding it performs.
 */
public class VWButton extends JButton implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private String m_parameterName = null;

	/**
	 * Creates a button without a parameter name.
	 */
	public VWButton()
	{
		addActionListener(this);
	}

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
	 * Sets the parameter name, which selects the button's action.
	 *
	 * @param parameterName The parameter name.
	 */
	public void setParameterName(String parameterName)
	{
		m_parameterName = parameterName;
	}

	/**
	 * Performs the button's action in the VWPanel that holds it.
	 *
	 * @param e The button's event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		VWPanel panel = (VWPanel)SwingUtilities.getAncestorOfClass(VWPanel.class, this);
		if (panel != null && m_parameterName != null)
			panel.performAction(m_parameterName);
	}
}
