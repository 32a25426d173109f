package com.filenet.api.core;

import com.filenet.api.collection.RealmSet;
import com.filenet.api.security.Realm;

import java.util.List;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the content engine's view of
 * all its realms.
 */
public class EntireNetwork
{
	private List<Realm> m_realms;

	EntireNetwork(List<Realm> realms)
	{
		m_realms = realms;
	}

	/** @return All realms. */
	public RealmSet get_AllRealms()
	{
		return new RealmSet(m_realms);
	}
}
