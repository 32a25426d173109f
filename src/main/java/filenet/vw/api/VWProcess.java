package filenet.vw.api;

/**
 * A workflow as the server holds it, which VWSession.fetchProcess finds by its number: its
 * definition and the history of its maps, read from the event log it writes to.
 */
public class VWProcess
{
	private VWSession m_session;
	private String m_workflowNumber;
	private String m_eventLogName;

	VWProcess(VWSession session, String workflowNumber, String eventLogName)
	{
		m_session = session;
		m_workflowNumber = workflowNumber;
		m_eventLogName = eventLogName;
	}

	/**
	 * Returns the workflow's number.
	 *
	 * @return The number, 32 hexadecimal digits.
	 */
	public String getWorkflowNumber()
	{
		return m_workflowNumber;
	}

	/**
	 * Fetches the definition that the workflow runs, as it was transferred to the server: its
	 * maps with the ids the server gave them, and their steps with the work orders they hold.
	 *
	 * @param bIncludeSubmaps true for all the maps, false for the main map ("Workflow") alone.
	 * @return The definition.
	 * @throws VWException The server no longer has the workflow, or can't be reached.
	 */
	public VWWorkflowDefinition fetchWorkflowDefinition(boolean bIncludeSubmaps) throws VWException
	{
		// rows: {"workflow", name}, then {"map", map id, name} and its {"step", step id, name,
		// ids of the other work orders the step holds}
		String[][] rows = m_session.getCommands().fetchWorkflowDefinition(m_workflowNumber);
		VWWorkflowDefinition definition = new VWWorkflowDefinition(rows[0][1]);
		VWMapDefinition map = null;
		for (int i = 1; i < rows.length; i++)
		{
			String[] row = rows[i];
			if (row[0].equals("map"))
			{
				map = row[2].equals("Workflow") ? definition.getMap("Workflow")
					: bIncludeSubmaps ? definition.createMap(row[2]) : null;
				if (map != null)
					map.setMapId(Integer.parseInt(row[1]));
			}
			else if (map != null)
			{
				int[] workOrderIds = new int[row.length - 3];
				for (int w = 0; w < workOrderIds.length; w++)
					workOrderIds[w] = Integer.parseInt(row[w + 3]);
				map.addTransferredStep(Integer.parseInt(row[1]), row[2], workOrderIds);
			}
		}
		return definition;
	}

	/**
	 * Reads the history of one of the workflow's maps from the event log.
	 *
	 * @param mapId The map's id (its instruction sheet id); -2 for the main map.
	 * @return The history of the map's steps.
	 * @throws VWException The event log can't be read.
	 */
	public VWWorkflowHistory fetchWorkflowHistory(int mapId) throws VWException
	{
		return new VWWorkflowHistory(m_session, mapId, m_workflowNumber, m_eventLogName, this);
	}
}
