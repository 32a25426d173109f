package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameters of a begin timer instruction: the timer's name and when it expires.
 */
public class VWBeginTimerParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWBeginTimerParamPanel()
	{
		super(new String[] { VWResource.s_timerName, VWResource.s_expiration });
	}
}
