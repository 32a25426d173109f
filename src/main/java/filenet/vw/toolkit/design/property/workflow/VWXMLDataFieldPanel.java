package filenet.vw.toolkit.design.property.workflow;

/**
 * The XML data fields tab: the workflow's XML fields with their initial values and descriptions.
 */
public class VWXMLDataFieldPanel extends VWFieldPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the tab.
	 */
	public VWXMLDataFieldPanel()
	{
		super(128);
	}
}
