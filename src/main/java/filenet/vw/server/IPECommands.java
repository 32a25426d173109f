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

	// Event logs and workflows (VWLog, VWProcess). Values of log fields travel as text: a type
	// letter, a colon and the value (i: integer, s: string, b: boolean, f: number, t: time in
	// milliseconds), or "" for none.

	/**
	 * Returns the indexes of an event log.
	 *
	 * @param logName The log's name.
	 * @return One row per index: its name, then the names of its fields.
	 * @throws VWException The server has no such log, or can't be reached.
	 */
	String[][] fetchLogDefinition(String logName) throws VWException;

	/**
	 * Returns a page of the elements of an event log that a query selects, in the order of the
	 * index's keys.
	 *
	 * @param logName The log's name.
	 * @param indexName The index's name.
	 * @param firstValues The lowest key's first values, typed; empty for no lower bound.
	 * @param lastValues The highest key's first values, typed; empty for no upper bound.
	 * @param queryFlags 32: the lowest key is included; 64: the highest key is included.
	 * @param filter The condition on the fields, with :a to :h for the substitution values; ""
	 *            for none.
	 * @param substitutionValues The values of :a, :b and onwards, typed.
	 * @param offset The number of selected elements to pass over.
	 * @param count The most elements to return.
	 * @return The names of the log's fields, then one row of typed values per element.
	 * @throws VWException The log, index or filter is refused, or the server can't be reached.
	 */
	String[][] fetchLogElements(String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWException;

	/**
	 * Returns a workflow that the server holds.
	 *
	 * @param workflowNumber The workflow's number.
	 * @return Its number as the server writes it, and the name of its event log.
	 * @throws VWException The server holds no such workflow, or can't be reached.
	 */
	String[] fetchProcess(String workflowNumber) throws VWException;

	/**
	 * Returns the definition of a workflow as it was transferred to the server.
	 *
	 * @param workflowNumber The workflow's number.
	 * @return {"workflow", name}, then for each map {"map", map id, name} followed by its steps,
	 *         {"step", step id, name, ids of the other work orders the step holds}.
	 * @throws VWException The server holds no such workflow, or can't be reached.
	 */
	String[][] fetchWorkflowDefinition(String workflowNumber) throws VWException;

	/**
	 * Returns the name of the user of an id.
	 *
	 * @param id The user's id.
	 * @return The name.
	 * @throws VWException The server knows no such user, or can't be reached.
	 */
	String convertIdToUserName(long id) throws VWException;

	// Configuration of the farm and its servers, without a logon; properties as "name=value".

	/**
	 * Returns the farm's properties.
	 *
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	String[] getFarmProperties() throws VWException;

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	String[] getServerProperties(String serverName) throws VWException;

	/**
	 * Saves properties of a server; its other properties keep their values.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties, each "name=value".
	 * @throws VWException The server can't be reached or refuses a property.
	 */
	void setServerProperties(String serverName, String[] properties) throws VWException;

	/**
	 * Tells whether the server's software is being upgraded.
	 *
	 * @return true while it is.
	 * @throws VWException The server can't be reached.
	 */
	boolean isUpgrading() throws VWException;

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
