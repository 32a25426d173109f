package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import javax.swing.JPanel;

/**
 * A panel showing the properties of one step inside the step property tab. The tab creates it
 * by class name, through its no-argument constructor, and then calls init.
 */
public abstract class VWBaseStepPropertiesPanel extends JPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * The property data the panel runs on.
	 */
	protected VWAuthPropertyData m_authPropertyData = null;

	/**
	 * The step shown.
	 */
	protected VWMapNode m_currentMapNode = null;

	/**
	 * Keeps the property data and the step, and creates the panel's controls.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		m_currentMapNode = vwMapNode;
		initUIControls();
	}

	/**
	 * Shows the help page of the panel.
	 */
	public abstract void displayHelpPage();

	/**
	 * Lets go of the panel's controls and data; the panel is not used afterwards.
	 */
	public void releaseReferences()
	{
		removeAll();
		m_authPropertyData = null;
		m_currentMapNode = null;
	}

	/**
	 * Creates the panel's controls for the step kept by init.
	 */
	protected abstract void initUIControls();
}
