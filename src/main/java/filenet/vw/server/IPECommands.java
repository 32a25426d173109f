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
	 * Returns the workflows in the tracker queue that the session's user tracks.
	 *
	 * @return One {workflow number, workflow name, subject} row a workflow.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	String[][] fetchTrackedWorkflows() throws VWException;

	/**
	 * Returns the info fields of the session's user.
	 *
	 * @return One {name, value} row a field.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	String[][] fetchUserInfo() throws VWException;

	/**
	 * Replaces the info fields of the session's user.
	 *
	 * @param fields One {name, value} row a field.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	void saveUserInfo(String[][] fields) throws VWException;
}
