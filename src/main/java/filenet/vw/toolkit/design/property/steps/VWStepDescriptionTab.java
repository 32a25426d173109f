/*
 * Passes the step's description to and from the text-tab base, which shows it in a wrapping
 * multi-line area and marks the definition dirty after each write.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The tab of a step's description.
 */
public class VWStepDescriptionTab extends VWStepTextTab
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWStepDescriptionTab()
	{
		super(VWResource.s_descriptionStr, true);
	}

	protected String read(VWMapNode vwMapNode)
	{
		return vwMapNode.getDescription();
	}

	protected String write(VWMapNode vwMapNode, String text)
	{
		vwMapNode.setDescription(text);
		// Null means the text is never refused, so every edit is written and no message is shown.
		return null;
	}
}
