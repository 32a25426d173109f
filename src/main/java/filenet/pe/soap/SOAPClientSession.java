package filenet.pe.soap;

import filenet.vw.api.VWException;
import filenet.vw.server.IPECommands;
import filenet.vw.soap.VWSOAPRouterURL;

/**
 * A session with the process engine server through its SOAP router. Only what PECommandsFactory
 * calls is here; the SOAP calls come with the SOAP router's issue, and until then the constructor
 * refuses, so that PECommandsFactory falls back to an ORB session.
 */
public class SOAPClientSession implements IPECommands
{
	/**
	 * Opens a SOAP session.
	 *
	 * @param token The logon token, or the user name.
	 * @param routerURL The router's URL.
	 * @throws VWException Always, until SOAP sessions are brought in.
	 */
	public SOAPClientSession(String token, VWSOAPRouterURL routerURL) throws VWException
	{
		throw new VWException("soap.session.unavailable", "SOAP sessions are not available in this build.");
	}

	/**
	 * Not reached: no SOAP session can be opened yet.
	 */
	public void logoff() throws VWException
	{
	}

	/**
	 * Not reached: no SOAP session can be opened yet.
	 *
	 * @param queueFlags A mask of queue kinds.
	 * @return No names.
	 */
	public String[] fetchQueueNames(int queueFlags) throws VWException
	{
		return new String[0];
	}

	/** Not reached: no SOAP session can be opened yet. */
	public String[][] fetchLogDefinition(String logName) throws VWException
	{
		return new String[0][];
	}

	/** Not reached: no SOAP session can be opened yet. */
	public String[][] fetchLogElements(String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWException
	{
		return new String[0][];
	}

	/** Not reached: no SOAP session can be opened yet. */
	public String[] fetchProcess(String workflowNumber) throws VWException
	{
		return new String[0];
	}

	/** Not reached: no SOAP session can be opened yet. */
	public String[][] fetchWorkflowDefinition(String workflowNumber) throws VWException
	{
		return new String[0][];
	}

	/** Not reached: no SOAP session can be opened yet. */
	public String convertIdToUserName(long id) throws VWException
	{
		return null;
	}

	/**
	 * Not reached: no SOAP session can be opened yet.
	 *
	 * @return No rows.
	 */
	public String[][] fetchTrackedWorkflows() throws VWException
	{
		return new String[0][];
	}

	/**
	 * Not reached: no SOAP session can be opened yet.
	 *
	 * @return No rows.
	 */
	public String[][] fetchUserInfo() throws VWException
	{
		return new String[0][];
	}

	/**
	 * Not reached: no SOAP session can be opened yet.
	 */
	public void saveUserInfo(String[][] fields) throws VWException
	{
	}
}
