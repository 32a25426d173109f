package filenet.vw.toolkit.design.property.workflow;

/**
 * The workflow groups tab: the workflow's participant fields with their initial values and descriptions.
 */
public class VWWorkflowGroupPanel extends VWFieldPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWWorkflowGroupPanel()
	{
		super(64);
	}
}
