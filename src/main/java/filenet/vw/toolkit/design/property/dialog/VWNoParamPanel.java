package filenet.vw.toolkit.design.property.dialog;

/**
 * The parameters panel of an instruction that has none, such as a checkpoint or the end of a branch.
 */
public class VWNoParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWNoParamPanel()
	{
		super(new String[0]);
	}
}
