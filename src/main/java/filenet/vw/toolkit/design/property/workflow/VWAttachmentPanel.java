package filenet.vw.toolkit.design.property.workflow;

/**
 * The attachments tab: the workflow's attachment fields with their initial values and descriptions.
 */
public class VWAttachmentPanel extends VWFieldPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWAttachmentPanel()
	{
		super(32);
	}
}
