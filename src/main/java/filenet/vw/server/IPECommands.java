package filenet.vw.server;

import filenet.vw.api.VWException;

/**
 * The commands a client session sends to the process engine server, whatever carries them.
 */
public interface IPECommands
{
	/**
	 * Ends the session on the server.
	 *
	 * @throws VWException The server can't be reached or refuses.
	 */
	void logoff() throws VWException;

	/**
	 * Returns the names of the server's queues of the given kinds.
	 *
	 * @param queueFlags A mask of queue kinds (VWSession.QUEUE_PROCESS and the others).
	 * @return The queue names.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	String[] fetchQueueNames(int queueFlags) throws VWException;

	/**
	 * Checks that the session is logged on, logging on now where the session does not do so when
	 * it is made (the SOAP session); the ORB session has logged on when it is made.
	 *
	 * @throws VWException The server can't be reached or refuses the logon.
	 */
	default void checkLogon() throws VWException
	{
	}
}
