package filenet.vw.api;

import filenet.vw.server.IPECommands;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A work item at one step, as a user fetched it from a queue (locked, unless the user may only
 * view it): its step, instructions, rights and data fields, and the operations that finish or
 * hand on the step.
 */
public class VWStepElement
{
	/**
	 * The system parameter whose value is the step's instructions.
	 */
	public static final String F_STEP_DESCRIPTION = "F_StepDescription";

	private IPECommands m_commands = null;
	/** {number, queue, step name, instructions, rights, user, source} */
	private String[] m_head = null;
	private String[] m_history = null;
	private LinkedHashMap<String, String> m_fields = new LinkedHashMap<String, String>();

	/**
	 * Creates a step element from the server's rows.
	 *
	 * @param commands The session's commands.
	 * @param rows The work item: {number, queue, step name, instructions, rights, user,
	 *            source}, its history, then {name, value} a data field.
	 */
	VWStepElement(IPECommands commands, String[][] rows)
	{
		m_commands = commands;
		m_head = rows[0];
		m_history = rows[1];
		for (int i = 2; i < rows.length; i++)
			m_fields.put(rows[i][0], rows[i][1]);
	}

	/**
	 * Returns the work item's number.
	 *
	 * @return The number.
	 */
	public String getWorkObjectNumber()
	{
		return m_head[0];
	}

	/**
	 * Returns the name of the queue the work item was fetched from.
	 *
	 * @return The queue's name.
	 */
	public String getQueueName()
	{
		return m_head[1];
	}

	/**
	 * Returns the name of the step.
	 *
	 * @return The step's name.
	 */
	public String getStepName()
	{
		return m_head[2];
	}

	/**
	 * Returns the step's instructions.
	 *
	 * @return The instructions.
	 */
	public String getStepDescription()
	{
		return m_head[3];
	}

	/**
	 * Returns the user who holds the work item.
	 *
	 * @return The user's name.
	 */
	public String getParticipantName()
	{
		return m_head[5];
	}

	/**
	 * Returns the user the work item was reassigned from, to whom it can be returned.
	 *
	 * @return The user's name, or an empty string.
	 */
	public String getSourceName()
	{
		return m_head[6];
	}

	/**
	 * Tells whether the user may only view the work item (it was not locked).
	 *
	 * @return true when the step can't be completed, saved, reassigned or returned.
	 */
	public boolean getReadOnly()
	{
		return !hasRight("write");
	}

	/**
	 * Tells whether the work item may be reassigned to another user.
	 *
	 * @return true when it may.
	 */
	public boolean getCanReassign()
	{
		return hasRight("reassign");
	}

	/**
	 * Tells whether the work item may be returned to its source.
	 *
	 * @return true when it may and has a source.
	 */
	public boolean getCanReturnToSource()
	{
		return hasRight("return") && getSourceName().length() > 0;
	}

	/**
	 * Tells whether the user may view the work item's history.
	 *
	 * @return true when the user may.
	 */
	public boolean getCanViewHistory()
	{
		return hasRight("history");
	}

	/**
	 * Tells whether the user may view the work item's status.
	 *
	 * @return true when the user may.
	 */
	public boolean getCanViewStatus()
	{
		return hasRight("status");
	}

	/**
	 * Returns what was done with the work item while the server runs, oldest first.
	 *
	 * @return The history's lines.
	 */
	public String[] getHistory()
	{
		return m_history.clone();
	}

	/**
	 * Returns the names of the work item's data fields.
	 *
	 * @return The names, in the server's order.
	 */
	public String[] getParameterNames()
	{
		return m_fields.keySet().toArray(new String[m_fields.size()]);
	}

	/**
	 * Returns the value of a data field, or the instructions for F_StepDescription.
	 *
	 * @param name The parameter's name.
	 * @return The value, or null for a name the work item lacks.
	 */
	public String getParameterValue(String name)
	{
		return F_STEP_DESCRIPTION.equals(name) ? getStepDescription() : m_fields.get(name);
	}

	/**
	 * Sets the value of a data field; the server gets it with doSave or doDispatch.
	 *
	 * @param name The data field's name.
	 * @param value The value.
	 */
	public void setParameterValue(String name, String value)
	{
		m_fields.put(name, value);
	}

	/**
	 * Stores the data fields on the server and unlocks the work item.
	 *
	 * @throws VWException The work item is not locked by the user, or the server can't be reached.
	 */
	public void doSave() throws VWException
	{
		m_commands.saveStepElement(getWorkObjectNumber(), getFieldRows(), false);
	}

	/**
	 * Stores the data fields and completes the step: the work item goes on to its next step.
	 *
	 * @throws VWException The work item is not locked by the user, or the server can't be reached.
	 */
	public void doDispatch() throws VWException
	{
		m_commands.saveStepElement(getWorkObjectNumber(), getFieldRows(), true);
	}

	/**
	 * Cancels the lock: the work item stays as it is on the server, unlocked.
	 *
	 * @throws VWException The server refuses or can't be reached.
	 */
	public void doAbort() throws VWException
	{
		m_commands.unlockStepElement(getWorkObjectNumber());
	}

	/**
	 * Moves the work item to another user's inbox, unlocked.
	 *
	 * @param userName The user who gets it.
	 * @throws VWException The user is unknown, the work item may not be reassigned, or the server
	 *             can't be reached.
	 */
	public void doReassign(String userName) throws VWException
	{
		m_commands.reassignStepElement(getWorkObjectNumber(), userName);
	}

	/**
	 * Moves the work item back to its source's inbox, unlocked.
	 *
	 * @throws VWException The work item can't be returned, or the server can't be reached.
	 */
	public void doReturnToSource() throws VWException
	{
		m_commands.returnStepElement(getWorkObjectNumber());
	}

	private boolean hasRight(String right)
	{
		return Arrays.asList(m_head[4].split(",")).contains(right);
	}

	private String[][] getFieldRows()
	{
		String[][] rows = new String[m_fields.size()][];
		int i = 0;
		for (Map.Entry<String, String> field : m_fields.entrySet())
			rows[i++] = new String[] { field.getKey(), field.getValue() };
		return rows;
	}
}
