package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a resume timer instruction: the timer's name.
 */
public class VWResumeTimerParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWResumeTimerParamPanel()
	{
		super(new String[] { VWResource.s_timerName });
	}
}
