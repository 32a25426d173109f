package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a return instruction: the value returned to the calling map.
 */
public class VWReturnParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWReturnParamPanel()
	{
		super(new String[] { VWResource.s_returnValue });
	}
}
