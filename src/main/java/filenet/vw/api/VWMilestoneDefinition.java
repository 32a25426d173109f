package filenet.vw.api;

/**
 * A milestone of a workflow: a named point with a level and a message shown when it is reached.
 */
public class VWMilestoneDefinition
{
	private String m_name;
	private int m_nLevel;
	private String m_message;

	/**
	 * Creates a milestone; VWWorkflowDefinition.createMilestone adds one to a workflow.
	 */
	VWMilestoneDefinition(String name, int nLevel, String message)
	{
		m_name = name;
		m_nLevel = nLevel;
		m_message = message;
	}

	/**
	 * Returns the milestone's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the milestone's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the milestone's level.
	 *
	 * @return The level.
	 */
	public int getLevel()
	{
		return m_nLevel;
	}

	/**
	 * Sets the milestone's level.
	 *
	 * @param nLevel The new level.
	 */
	public void setLevel(int nLevel)
	{
		m_nLevel = nLevel;
	}

	/**
	 * Returns the milestone's message.
	 *
	 * @return The message.
	 */
	public String getMessage()
	{
		return m_message;
	}

	/**
	 * Sets the milestone's message.
	 *
	 * @param message The new message.
	 */
	public void setMessage(String message)
	{
		m_message = message;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t<Milestone");
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "Level", Integer.valueOf(m_nLevel));
		VWWorkflowDefinition.appendAttribute(buffer, "Message", m_message);
		buffer.append("/>\n");
	}
}
