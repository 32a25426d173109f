package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The tab of the time a step takes in a simulation, in whole minutes; a negative time or one
 * that is no whole number is refused.
 */
public class VWSimulationTab extends VWStepTextTab
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWSimulationTab()
	{
		super(VWResource.s_duration, false);
	}

	protected String read(VWMapNode vwMapNode)
	{
		return String.valueOf(vwMapNode.getSimulationDuration());
	}

	protected String write(VWMapNode vwMapNode, String text)
	{
		try
		{
			int nMinutes = (text.trim().length() == 0) ? 0 : Integer.parseInt(text.trim());
			if (nMinutes < 0)
				return VWResource.s_negativeNumber.toString(text);
			vwMapNode.setSimulationDuration(nMinutes);
			return null;
		}
		catch (NumberFormatException ex)
		{
			return VWResource.s_notWholeNumber.toString(text);
		}
	}
}
