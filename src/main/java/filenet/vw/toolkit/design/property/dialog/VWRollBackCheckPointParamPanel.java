package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a roll back checkpoint instruction: the checkpoint rolled back to.
 */
public class VWRollBackCheckPointParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWRollBackCheckPointParamPanel()
	{
		super(new String[] { VWResource.s_checkpoint });
	}
}
