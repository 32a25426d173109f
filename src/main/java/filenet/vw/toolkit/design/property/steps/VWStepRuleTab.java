package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The tab of the rule set a step runs.
 */
public class VWStepRuleTab extends VWStepTextTab
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWStepRuleTab()
	{
		super(VWResource.s_ruleSet, false);
	}

	protected String read(VWMapNode vwMapNode)
	{
		return vwMapNode.getRuleSetName();
	}

	protected String write(VWMapNode vwMapNode, String text)
	{
		vwMapNode.setRuleSetName(text.length() == 0 ? null : text);
		return null;
	}
}
