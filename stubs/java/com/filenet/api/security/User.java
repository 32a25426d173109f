package com.filenet.api.security;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): a user of a realm. An
 * attribute the directory lacks is null.
 */
public class User
{
	private String[] m_attributes;

	/**
	 * Creates a user.
	 *
	 * @param attributes Short name, distinguished name, id, display name and e-mail address.
	 */
	public User(String[] attributes)
	{
		m_attributes = attributes;
	}

	/** @return The short name. */
	public String get_ShortName()
	{
		return m_attributes[0];
	}

	/** @return The distinguished name. */
	public String get_DistinguishedName()
	{
		return m_attributes[1];
	}

	/** @return The id. */
	public String get_Id()
	{
		return m_attributes[2];
	}

	/** @return The display name. */
	public String get_DisplayName()
	{
		return m_attributes[3];
	}

	/** @return The e-mail address. */
	public String get_Email()
	{
		return m_attributes[4];
	}
}
