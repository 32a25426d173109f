package com.filenet.api.core;

import com.filenet.api.security.Realm;
import com.filenet.api.security.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the content engine API: a connection to the content engine, whose realms and
 * users it reads from the data file its URI names (a path, or a file: URL). The file holds one
 * user a line, realm|short name|distinguished name|id|display name|e-mail[|password], an empty
 * field being an attribute the directory lacks (stubs/ce-directory.txt). A user without a
 * password can't log on.
 */
public class Connection
{
	private List<Realm> m_realms = new ArrayList<Realm>();
	/** short name, distinguished name and short name@realm (any case) to password */
	private TreeMap<String, String> m_passwords = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	Connection(String uri)
	{
		if (uri == null)
			throw new IllegalArgumentException("No content engine URI is set.");
		LinkedHashMap<String, Realm> realms = new LinkedHashMap<String, Realm>();
		try
		{
			for (String line : Files.readAllLines(Paths.get(uri.startsWith("file:") ? uri.substring(5) : uri), StandardCharsets.UTF_8))
			{
				String[] fields = line.split("\\|", -1);
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				if (fields.length != 6 && fields.length != 7)
					throw new IllegalArgumentException(uri + ": bad line: " + line);
				String[] attributes = new String[5];
				for (int i = 0; i < 5; i++)
					attributes[i] = fields[i + 1].length() == 0 ? null : fields[i + 1];
				realms.computeIfAbsent(fields[0], Realm::new).users().add(new User(attributes));
				if (fields.length == 7)
					for (String name : new String[] { fields[1], fields[2], fields[1] + "@" + fields[0] })
						m_passwords.put(name, fields[6]);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		m_realms.addAll(realms.values());
	}

	/**
	 * Tells whether a user's password is right (for UserContext).
	 *
	 * @param userName The user's short name, distinguished name or short name@realm.
	 * @param password The password.
	 * @return Whether the user has that password.
	 */
	public boolean checkPassword(String userName, String password)
	{
		return userName != null && password != null && password.equals(m_passwords.get(userName));
	}

	List<Realm> realms()
	{
		return m_realms;
	}
}
