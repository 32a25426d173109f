package filenet.vw.toolkit.design.property.dialog;

import filenet.ws.api.WSOperation;

/**
 * The owner of a web service step's panels, told by the message panel what the user chose.
 */
public interface IVWWebServiceParamPanel
{
	/**
	 * Tells the web service operation chosen.
	 *
	 * @param operation The operation.
	 */
	public void setOperation(WSOperation operation);

	/**
	 * Shows the correlation sets in basic mode.
	 */
	public void switchCSPanelBasicMode();

	/**
	 * Shows the correlation sets in advanced mode.
	 */
	public void switchCSPanelAdvancedMode();

	/**
	 * Shows the correlation sets of the instruction again, after the operation changed.
	 */
	public void reinitializeCorrelationParamList();
}
