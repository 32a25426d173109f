package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.steps.systeminstructions.VWGeneralTab;

/**
 * The main tab of a submap step: its name and the map its call instruction calls.
 */
public class VWSubmapStepGeneralTab extends VWGeneralTab
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWSubmapStepGeneralTab()
	{
		super(null);
	}

	/**
	 * Creates the name field and the list of maps, and shows the step.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_paramPanel = new VWMapSelectionPanel(authPropertyData);
		super.init(authPropertyData, vwMapNode);
	}

	/**
	 * Shows another step's name and the map it calls.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		super.setSelectedStep(vwMapNode);
		if (m_paramPanel != null && vwMapNode instanceof VWCompoundStepDefinition)
			((VWMapSelectionPanel) m_paramPanel).setInstructionDefinition(((VWCompoundStepDefinition) vwMapNode).getInstructions()[0]);
	}

	/**
	 * Lets go of the list of maps and the step.
	 */
	public void releaseReferences()
	{
		((VWMapSelectionPanel) m_paramPanel).releaseReferences();
		super.releaseReferences();
	}
}
