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

	/**
	 * Returns the first work item of a queue that the session's user holds, locked unless the
	 * user may only view it.
	 *
	 * @param queueName The queue's name.
	 * @return The work item's rows: {number, queue, step name, instructions, rights, user,
	 *         source}, its history, then {name, value} a data field; no rows when there is none.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	String[][] fetchStepElement(String queueName) throws VWException;

	/**
	 * Stores the data fields of a locked work item and unlocks it, or dispatches it.
	 *
	 * @param number The work item's number.
	 * @param fields The data fields, {name, value} a row.
	 * @param dispatch true to dispatch the work item to its next step.
	 * @throws VWException The work item is not locked by the user, or the server can't be reached.
	 */
	void saveStepElement(String number, String[][] fields, boolean dispatch) throws VWException;

	/**
	 * Unlocks a work item unchanged.
	 *
	 * @param number The work item's number.
	 * @throws VWException The work item is not the user's, or the server can't be reached.
	 */
	void unlockStepElement(String number) throws VWException;

	/**
	 * Moves a locked work item to another user's inbox.
	 *
	 * @param number The work item's number.
	 * @param userName The user who gets it.
	 * @throws VWException The user is unknown, the work item may not be reassigned or is not
	 *             locked by the user, or the server can't be reached.
	 */
	void reassignStepElement(String number, String userName) throws VWException;

	/**
	 * Moves a locked work item back to its source's inbox.
	 *
	 * @param number The work item's number.
	 * @throws VWException The work item has no source, may not be returned or is not locked by
	 *             the user, or the server can't be reached.
	 */
	void returnStepElement(String number) throws VWException;
}
