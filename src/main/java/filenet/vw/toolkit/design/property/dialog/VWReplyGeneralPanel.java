package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.Frame;

/**
 * The message of a reply step: the same partner link, operation and correlation mode as the
 * receive step it answers.
 */
public class VWReplyGeneralPanel extends VWReceiveGeneralPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 *
	 * @param parent The frame of the panel's dialogs.
	 * @param owner The step's panel.
	 * @param authPropertyData The property data.
	 * @param nFirstExpression The index of the partner link among the instruction's expressions.
	 */
	public VWReplyGeneralPanel(Frame parent, IVWWebServiceParamPanel owner, VWAuthPropertyData authPropertyData, int nFirstExpression)
	{
		super(parent, owner, authPropertyData, nFirstExpression);
	}
}
