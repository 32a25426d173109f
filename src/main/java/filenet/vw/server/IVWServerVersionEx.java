package filenet.vw.server;

import filenet.vw.api.VWException;

/**
 * <p>
 * Title: Process Engine Client Library
 * </p>
 * <p>
 * Description: This interface allows the implenting class to check the
 * compatibility of the server and client versions.
 * </p>
 * 
 */
public interface IVWServerVersionEx {

	/**
	 * The Build Version of the Client that an class implementing this interface
	 * should implement
	 */
	public String buildVersion = "4.5.1.0";

	/**
	 * Throws an exception, if the server is of an older or incompatiable
	 * version
	 * 
	 * @param serverVersion
	 *            The version of the server to check
	 * @throws VWException
	 */
	void checkServerVersion(String serverVersion) throws VWException;

}
