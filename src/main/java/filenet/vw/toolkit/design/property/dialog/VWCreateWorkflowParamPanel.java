package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameters of a create workflow instruction: the workflow to launch and its subject.
 */
public class VWCreateWorkflowParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWCreateWorkflowParamPanel()
	{
		super(new String[] { VWResource.s_workflowClass, VWResource.s_subject });
	}
}
