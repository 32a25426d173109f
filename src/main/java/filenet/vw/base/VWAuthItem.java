package filenet.vw.base;

/**
 * A user name with its password, as decoded from a stored credential.
 */
public class VWAuthItem
{
	private String m_name;
	private String m_password;

	/**
	 * Creates the pair.
	 *
	 * @param name The user name.
	 * @param password The password.
	 */
	public VWAuthItem(String name, String password)
	{
		m_name = name;
		m_password = password;
	}

	/**
	 * Returns the user name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the password.
	 *
	 * @return The password.
	 */
	public String getPassword()
	{
		return m_password;
	}
}
