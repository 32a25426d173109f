package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The correlation set of a receive step, its fourth expression; it can be edited in advanced
 * mode only, and the panel starts in basic mode.
 */
public class VWReceiveCorrelationSetsPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel in basic mode.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWReceiveCorrelationSetsPanel(VWAuthPropertyData authPropertyData)
	{
		this(authPropertyData, 3);
		switchToBasicMode();
	}

	/**
	 * Creates the panel, editable.
	 *
	 * @param authPropertyData The property data.
	 * @param nExpression The index of the correlation set among the instruction's expressions.
	 */
	protected VWReceiveCorrelationSetsPanel(VWAuthPropertyData authPropertyData, int nExpression)
	{
		super(new String[] { VWResource.s_correlationSet });
		init(authPropertyData, nExpression);
	}

	/**
	 * Shows the correlation set without letting it be edited.
	 */
	public void switchToBasicMode()
	{
		m_fields[0].setEnabled(false);
	}

	/**
	 * Lets the correlation set be edited.
	 */
	public void switchToAdvancedMode()
	{
		m_fields[0].setEnabled(true);
	}

	/**
	 * Shows the instruction's correlation set again.
	 */
	public void reinitialize()
	{
		if (m_instructionDef != null)
			setInstructionDefinition(m_instructionDef);
	}
}
