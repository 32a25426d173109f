package com.filenet.api.collection;

import com.filenet.api.security.User;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): a set of users.
 */
public class UserSet
{
	private List<User> m_items;

	/**
	 * Creates the set.
	 *
	 * @param items The users.
	 */
	public UserSet(List<User> items)
	{
		m_items = items;
	}

	/**
	 * Returns an iterator over the users.
	 *
	 * @return The iterator.
	 */
	public Iterator<User> iterator()
	{
		return m_items.iterator();
	}
}
