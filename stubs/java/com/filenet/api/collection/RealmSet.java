package com.filenet.api.collection;

import com.filenet.api.security.Realm;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): a set of realms.
 */
public class RealmSet
{
	private List<Realm> m_items;

	/**
	 * Creates the set.
	 *
	 * @param items The realms.
	 */
	public RealmSet(List<Realm> items)
	{
		m_items = items;
	}

	/**
	 * Returns an iterator over the realms.
	 *
	 * @return The iterator.
	 */
	public Iterator<Realm> iterator()
	{
		return m_items.iterator();
	}
}
