package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The correlation set of a reply step, its third expression; the step's panel shows it in
 * advanced mode only.
 */
public class VWReplyCorrelationSetsPanel extends VWReceiveCorrelationSetsPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWReplyCorrelationSetsPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData, 2);
	}
}
