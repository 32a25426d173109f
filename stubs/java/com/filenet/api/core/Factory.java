package com.filenet.api.core;

import com.filenet.api.property.PropertyFilter;
import com.filenet.api.security.Realm;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the factories of its objects.
 */
public class Factory
{
	/**
	 * Connections.
	 */
	public static class Connection
	{
		/**
		 * Connects to a content engine.
		 *
		 * @param uri The content engine's URI: the path of its data file.
		 * @return The connection.
		 */
		public static com.filenet.api.core.Connection getConnection(String uri)
		{
			return new com.filenet.api.core.Connection(uri);
		}
	}

	/**
	 * The entire network.
	 */
	public static class EntireNetwork
	{
		/**
		 * Fetches the entire network of a connection.
		 *
		 * @param connection The connection.
		 * @param filter The property filter.
		 * @return The entire network.
		 */
		public static com.filenet.api.core.EntireNetwork fetchInstance(com.filenet.api.core.Connection connection, PropertyFilter filter)
		{
			return new com.filenet.api.core.EntireNetwork(connection.realms());
		}
	}

	/**
	 * Users.
	 */
	public static class User
	{
		/**
		 * Fetches a user by long name: the distinguished name, or shortName@realmName (any case).
		 *
		 * @param connection The connection.
		 * @param name The long name.
		 * @param filter The property filter.
		 * @return The first user of that name, or null.
		 */
		public static com.filenet.api.security.User fetchInstance(com.filenet.api.core.Connection connection, String name, PropertyFilter filter)
		{
			for (Realm realm : connection.realms())
				for (com.filenet.api.security.User user : realm.users())
					if (name.equalsIgnoreCase(user.get_DistinguishedName()) || name.equalsIgnoreCase(user.get_ShortName() + "@" + realm.get_Name()))
						return user;
			return null;
		}
	}

	/**
	 * Documents.
	 */
	public static class Document
	{
		/**
		 * Returns a document without fetching it.
		 *
		 * @param connection The connection.
		 * @param id The document's id.
		 * @return The document.
		 */
		public static com.filenet.api.core.Document getInstance(com.filenet.api.core.Connection connection, String id)
		{
			return new com.filenet.api.core.Document(id);
		}
	}

	/**
	 * Content transfer elements.
	 */
	public static class ContentTransfer
	{
		/** @return A new, empty content element. */
		public static com.filenet.api.core.ContentTransfer createInstance()
		{
			return new com.filenet.api.core.ContentTransfer();
		}
	}
}
