package filenet.vw.api;

import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;

/**
 * A user's session with the process engine server: logon, the server's queues, logoff.
 */
public class VWSession
{
	/**
	 * fetchQueueNames flag: the process queues.
	 */
	public static final int QUEUE_PROCESS = 1;

	/**
	 * fetchQueueNames flag: the user-centric queues (the users' inboxes).
	 */
	public static final int QUEUE_USER_CENTRIC = 2;

	/**
	 * fetchQueueNames flag: the system queues.
	 */
	public static final int QUEUE_SYSTEM = 4;

	private IPECommands m_commands = null;

	/**
	 * Creates a session that is not logged on.
	 */
	public VWSession()
	{
	}

	/**
	 * Takes the content engine URI of this session, in place of the filenet.pe.bootstrap.ceuri
	 * property. The session logs on to the process engine server alone and never asks the content
	 * engine, so the URI is not kept.
	 *
	 * @param ceURI The content engine URI.
	 */
	public void setBootstrapCEURI(String ceURI)
	{
	}

	/**
	 * Logs on to the server of a connection point.
	 *
	 * @param userName The user name.
	 * @param password The password.
	 * @param connectionPoint The connection point: its name, a VWIOR address host:port, or an http
	 *            router URL.
	 * @throws VWException The connection point is missing, or the server can't be reached or
	 *             refuses the logon.
	 */
	public void logon(String userName, String password, String connectionPoint) throws VWException
	{
		IPECommands commands = PECommandsFactory.getPECommands(null, userName, password, connectionPoint);
		commands.checkLogon();
		m_commands = commands;
	}

	/**
	 * Logs off. The session is no longer logged on afterwards, even if the server could not be
	 * told.
	 *
	 * @throws VWException The server can't be reached or refuses.
	 */
	public void logoff() throws VWException
	{
		IPECommands commands = m_commands;
		m_commands = null;
		if (commands != null)
			commands.logoff();
	}

	/**
	 * Returns the names of the server's queues of the given kinds.
	 *
	 * @param queueFlags QUEUE_PROCESS, QUEUE_USER_CENTRIC, QUEUE_SYSTEM or a sum of them.
	 * @return The queue names, in alphabetical order.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[] fetchQueueNames(int queueFlags) throws VWException
	{
		return getCommands().fetchQueueNames(queueFlags);
	}

	/**
	 * Checks that this session is logged on.
	 *
	 * @throws VWException The session is not logged on.
	 */
	public void checkSession() throws VWException
	{
		if (m_commands == null)
			throw new VWException("vw.api.VWSession.notLoggedOn", "The session is not logged on.");
	}

	/**
	 * Fetches the first work item of a queue that this session's user holds, such as the first
	 * item of the user's inbox, locked for the user unless the user may only view it.
	 *
	 * @param queueName The queue's name, e.g. Inbox.
	 * @return The work item's step element, or null when the user holds none in the queue.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public VWStepElement fetchStepElement(String queueName) throws VWException
	{
		IPECommands commands = getCommands();
		String[][] rows = commands.fetchStepElement(queueName);
		return rows.length == 0 ? null : new VWStepElement(commands, rows);
	}

	/**
	 * Opens an event log of the server; its definition and elements are fetched as they are
	 * asked for.
	 *
	 * @param name The log's name.
	 * @return The log.
	 * @throws VWException The session is not logged on.
	 */
	public VWLog fetchEventLog(String name) throws VWException
	{
		checkSession();
		return new VWLog(this, name);
	}

	/**
	 * Returns the user that an id of the server stands for, as event log elements name users.
	 *
	 * @param id The user's id.
	 * @return The user as a participant.
	 * @throws VWException The server knows no user of that id, or can't be reached.
	 */
	public VWParticipant convertIdToUserNamePx(long id) throws VWException
	{
		return new VWParticipant(getCommands().convertIdToUserName(id));
	}

	/**
	 * Finds a workflow that the server holds by its number.
	 *
	 * @param workflowNumber The workflow's number, 32 hexadecimal digits.
	 * @return The workflow.
	 * @throws VWException The number is not a workflow number, the server holds no workflow of
	 *             that number, or can't be reached.
	 */
	public VWProcess fetchProcess(String workflowNumber) throws VWException
	{
		String[] process = getCommands().fetchProcess(new VWWorkObjectNumber(workflowNumber).toString());
		return new VWProcess(this, process[0], process[1]);
	}

	/**
	 * Returns the commands of this session, which must be logged on.
	 */
	IPECommands getCommands() throws VWException
	{
		checkSession();
		return m_commands;
	}

	/**
	 * Returns the logged-on user's info, read from the server.
	 *
	 * @return The user's info.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public VWUserInfo fetchCurrentUserInfo() throws VWException
	{
		IPECommands commands = getCommands();
		return new VWUserInfo(commands, commands.fetchUserInfo());
	}

	/**
	 * Returns the workflows in the tracker queue that the logged-on user tracks.
	 *
	 * @return One {workflow number, workflow name, subject} row a workflow.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[][] fetchTrackedWorkflows() throws VWException
	{
		return getCommands().fetchTrackedWorkflows();
	}
}
