package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A tab of the designer's property pane: it shows the properties of one data object (the
 * workflow, a step, a route, a text annotation or an association).
 */
public abstract class VWDesignerBasePropertyPanel extends JPanel
{
	private static final long serialVersionUID = 464L;

	// The longest tab title; longer names are cut.
	private static final int MAX_TAB_NAME_LENGTH = 24;

	/**
	 * The property data the panel runs on.
	 */
	protected VWAuthPropertyData m_authPropertyData;

	/**
	 * The controls that setEnabled enables and disables.
	 */
	protected Vector m_controls = new Vector();

	/**
	 * Creates the panel and its controls.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWDesignerBasePropertyPanel(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		createControls();
	}

	/**
	 * Returns the object whose properties the panel shows.
	 *
	 * @return The object.
	 */
	public abstract Object getDataObject();

	/**
	 * Shows the properties of an object.
	 *
	 * @param dataObject The object.
	 */
	public abstract void setDataObject(Object dataObject);

	/**
	 * Returns the tab's title.
	 *
	 * @return The title.
	 */
	public abstract String getDisplayName();

	/**
	 * Returns the tab's tool tip.
	 *
	 * @return The tool tip, or null.
	 */
	public abstract String getToolTip();

	/**
	 * Returns the tab's icon.
	 *
	 * @return The icon, or null.
	 */
	public abstract Icon getIcon();

	/**
	 * Shows the help page of the panel.
	 */
	public abstract void displayHelpPage();

	/**
	 * Enables or disables the panel and its controls.
	 *
	 * @param bEnable true to enable them.
	 */
	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		for (int i = 0; i < m_controls.size(); i++)
			((JComponent) m_controls.elementAt(i)).setEnabled(bEnable);
	}

	/**
	 * Lets go of the panel's controls; the panel is not used afterwards.
	 */
	public void releaseReferences()
	{
		m_controls.removeAllElements();
		removeAll();
	}

	/**
	 * Creates the panel's controls.
	 */
	protected abstract void createControls();

	/**
	 * Returns a name cut to the length of a tab title.
	 *
	 * @param name The name.
	 * @return The tab title.
	 */
	protected String getFormattedTabName(String name)
	{
		if (name.length() <= MAX_TAB_NAME_LENGTH)
			return name;
		return name.substring(0, MAX_TAB_NAME_LENGTH - 3) + "...";
	}
}
