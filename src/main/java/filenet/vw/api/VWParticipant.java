package filenet.vw.api;

/**
 * A user who takes part in a workflow, by the name the server knows him by.
 */
public class VWParticipant
{
	private String m_name;

	VWParticipant(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the user's name.
	 *
	 * @return The name.
	 */
	public String getParticipantName()
	{
		return m_name;
	}
}
