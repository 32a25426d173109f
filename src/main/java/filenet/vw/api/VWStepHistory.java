package filenet.vw.api;

import java.util.Date;
import java.util.Vector;

/**
 * The history of one step of a workflow's map, as VWWorkflowHistory reads it from the event log:
 * each time the work came to the step (an occurrence), when it came and when it left, the users
 * it was with, and the response and comments it left with.
 * <p>
 * Log elements count by their event type: 500 (the work is queued at the step) starts an
 * occurrence; 405 and 407 (the work is reassigned or delegated) add their user to it; any other
 * one (352 a participant completes the step, 140 the launch, 170 and the system instructions that
 * the server carries out, one for each work order of the step) adds its user, response and
 * comments and ends the occurrence at its time. An element that comes before any 500 starts the
 * first occurrence.
 */
public class VWStepHistory extends VWMLABase
{
	private static final int EVENT_QUEUED = 500;
	private static final int EVENT_REASSIGNED = 405;
	private static final int EVENT_DELEGATED = 407;

	private VWWorkflowHistory m_history;
	private int m_stepId;
	private Vector m_occurrences = new Vector();

	/** An occurrence of the step: its dates, the ids of its users, its response and comments. */
	private static class Occurrence
	{
		Date m_received;
		Date m_completed;
		Vector m_userIds = new Vector();
		String m_response;
		String m_comments;
	}

	/**
	 * Creates the history of the step that holds a work order of the history's map.
	 */
	VWStepHistory(VWWorkflowHistory history, int workOrderId)
	{
		m_history = history;
		m_stepId = history.convertWorkOrderIdToStepId(workOrderId);
	}

	/**
	 * Returns the step's id in its map.
	 *
	 * @return The id, or -1 when the workflow's definition could not be had.
	 */
	public int getStepId()
	{
		return m_stepId;
	}

	/**
	 * Returns the step's name in the workflow's definition.
	 *
	 * @return The name, or null when the definition has no such step.
	 */
	public String getStepName()
	{
		VWMapDefinition map = m_history.getMapDefinition();
		VWMapNode[] steps = (map == null) ? new VWMapNode[0] : map.getSteps();
		for (int i = 0; i < steps.length; i++)
		{
			if (steps[i].getStepId() == m_stepId)
				return translateStr(steps[i].getName());
		}
		return null;
	}

	/**
	 * Returns how many times the work came to the step.
	 *
	 * @return The number of occurrences, the first one numbered 0.
	 */
	public int getOccurrenceCount()
	{
		return m_occurrences.size();
	}

	/**
	 * Returns when the work came to the step.
	 *
	 * @param occurrence The occurrence's number.
	 * @return The date.
	 */
	public Date getReceivedDate(int occurrence)
	{
		return occurrence(occurrence).m_received;
	}

	/**
	 * Returns when the work left the step.
	 *
	 * @param occurrence The occurrence's number.
	 * @return The date, or null while the work is still at the step.
	 */
	public Date getCompletedDate(int occurrence)
	{
		return occurrence(occurrence).m_completed;
	}

	/**
	 * Returns the users that the work was with at the step, in the order it came to them.
	 *
	 * @param occurrence The occurrence's number.
	 * @return The participants.
	 * @throws VWException The server can't name a user.
	 */
	public VWParticipant[] getParticipants(int occurrence) throws VWException
	{
		Vector ids = occurrence(occurrence).m_userIds;
		VWParticipant[] participants = new VWParticipant[ids.size()];
		for (int i = 0; i < participants.length; i++)
			participants[i] = m_history.getSession().convertIdToUserNamePx(((Integer) ids.elementAt(i)).longValue());
		return participants;
	}

	/**
	 * Returns the response that the work left the step with.
	 *
	 * @param occurrence The occurrence's number.
	 * @return The response, or null.
	 */
	public String getResponse(int occurrence)
	{
		return translateStr(occurrence(occurrence).m_response);
	}

	/**
	 * Returns the comments that the work left the step with.
	 *
	 * @param occurrence The occurrence's number.
	 * @return The comments, or null.
	 */
	public String getComments(int occurrence)
	{
		return occurrence(occurrence).m_comments;
	}

	/**
	 * Adds a log element of the step, the elements coming in the order of their times.
	 */
	void addLogElement(VWLogElement elem) throws VWException
	{
		Date time = elem.getTimeStamp();
		if (time != null)
			m_history.updateReceivingTime(time.getTime());
		int type = elem.getEventType();
		Occurrence o = m_occurrences.isEmpty() ? null : (Occurrence) m_occurrences.lastElement();
		if (type == EVENT_QUEUED || o == null)
		{
			o = new Occurrence();
			o.m_received = time;
			m_occurrences.addElement(o);
		}
		Object user = elem.getFieldValue("F_UserId");
		if (user instanceof Integer && !o.m_userIds.contains(user))
			o.m_userIds.addElement(user);
		if (type != EVENT_QUEUED && type != EVENT_REASSIGNED && type != EVENT_DELEGATED)
		{
			o.m_completed = time;
			Object v = elem.getFieldValue("F_Response");
			o.m_response = (v instanceof String) ? (String) v : null;
			v = elem.getFieldValue("F_Comment");
			o.m_comments = (v instanceof String) ? (String) v : null;
		}
	}

	/**
	 * Reads the step's elements from the event log anew.
	 */
	void doRefresh() throws VWException
	{
		VWWorkflowHistory fresh = new VWWorkflowHistory(m_history.getSession(), m_history.getInstructionSheetId(),
			m_history.getWorkflowNumber(), m_history.getEventLogName(), m_history.m_process);
		m_occurrences.clear();
		while (fresh.hasNext())
		{
			VWStepHistory step = fresh.next();
			if (step.getStepId() == m_stepId)
				m_occurrences.addAll(step.m_occurrences);
		}
	}

	private Occurrence occurrence(int occurrence)
	{
		return (Occurrence) m_occurrences.elementAt(occurrence);
	}
}
