package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of an end timer instruction: the timer's name.
 */
public class VWEndTimerParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWEndTimerParamPanel()
	{
		super(new String[] { VWResource.s_timerName });
	}
}
