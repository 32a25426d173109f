package filenet.ws.api;

/**
 * An operation of a web service's port type.
 */
public class WSOperation
{
	private String m_name;

	/**
	 * Creates an operation.
	 *
	 * @param name The operation's name.
	 */
	public WSOperation(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the operation's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}
}
