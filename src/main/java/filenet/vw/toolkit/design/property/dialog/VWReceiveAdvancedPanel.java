package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.Frame;

/**
 * The advanced parameter of a receive step: the field that takes the received message, the
 * instruction's third expression.
 */
public class VWReceiveAdvancedPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 *
	 * @param parent The frame of the panel's dialogs.
	 * @param authPropertyData The property data.
	 */
	public VWReceiveAdvancedPanel(Frame parent, VWAuthPropertyData authPropertyData)
	{
		super(new String[] { VWResource.s_messageField });
		init(authPropertyData, 2);
	}
}
