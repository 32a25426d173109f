package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * A tab of a step's properties; the tabs panel hosts it as a JPanel.
 */
public interface IVWPropertyTab
{
	/**
	 * Creates the tab's controls and shows the step.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode);

	/**
	 * Shows another step.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode);

	/**
	 * Lets go of the tab's listeners and data; the tab is not used afterwards.
	 */
	public void releaseReferences();
}
