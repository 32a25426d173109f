package com.filenet.api.security;

import com.filenet.api.collection.UserSet;
import com.filenet.api.constants.PrincipalSearchAttribute;
import com.filenet.api.constants.PrincipalSearchSortType;
import com.filenet.api.constants.PrincipalSearchType;
import com.filenet.api.property.PropertyFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): a realm and its users.
 */
public class Realm
{
	private String m_name;
	private List<User> m_users = new ArrayList<User>();

	/**
	 * Creates an empty realm.
	 *
	 * @param name The realm's name.
	 */
	public Realm(String name)
	{
		m_name = name;
	}

	/** @return The realm's name. */
	public String get_Name()
	{
		return m_name;
	}

	/**
	 * Returns the users whose short name is the given one (any case); the search type, attribute
	 * and order have their one value.
	 *
	 * @param name The short name.
	 * @param type EXACT.
	 * @param attribute SHORT_NAME.
	 * @param order ASCENDING.
	 * @param maxCount The most users returned; 0 for all.
	 * @param filter The property filter.
	 * @return The users.
	 */
	public UserSet findUsers(String name, PrincipalSearchType type, PrincipalSearchAttribute attribute,
		PrincipalSearchSortType order, Integer maxCount, PropertyFilter filter)
	{
		List<User> found = new ArrayList<User>();
		for (User user : m_users)
			if (name.equalsIgnoreCase(user.get_ShortName()) && (maxCount.intValue() <= 0 || found.size() < maxCount.intValue()))
				found.add(user);
		return new UserSet(found);
	}

	/**
	 * The realm's users, which the connection fills.
	 *
	 * @return The users.
	 */
	public List<User> users()
	{
		return m_users;
	}
}
