package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameter of a delay instruction: the minutes to wait, a number or an expression. A
 * negative number is refused.
 */
public class VWDelayParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWDelayParamPanel()
	{
		super(new String[] { VWResource.s_delay });
	}

	protected String refuse(int nIndex, String value)
	{
		try
		{
			return (Double.parseDouble(value.trim()) < 0) ? VWResource.s_negativeNumber.toString(value) : null;
		}
		catch (NumberFormatException ex)
		{
			// an expression, worked out when the step runs
			return null;
		}
	}
}
