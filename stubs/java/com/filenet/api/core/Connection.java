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

/**
 * Stand-in for the content engine API: a connection to the content engine, whose realms and
 * users it reads from the data file its URI names (a path, or a file: URL). The file holds one
 * user a line, realm|short name|distinguished name|id|display name|e-mail, an empty field being
 * an attribute the directory lacks (stubs/ce-directory.txt).
 */
public class Connection
{
	private List<Realm> m_realms = new ArrayList<Realm>();

	Connection(String uri)
	{
		if (uri == null)
			throw new IllegalArgumentException("No content engine URI is set.");
		LinkedHashMap<String, Realm> realms = new LinkedHashMap<String, Realm>();
		try
		{
			for (String line : Files.readAllLines(Paths.get(uri.startsWith("file:") ? uri.substring(5) : uri), StandardCharsets.UTF_8))
			{
				String[] f = line.split("\\|", -1);
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				if (f.length != 6)
					throw new IllegalArgumentException(uri + ": bad line: " + line);
				String[] attributes = new String[5];
				for (int i = 0; i < 5; i++)
					attributes[i] = f[i + 1].length() == 0 ? null : f[i + 1];
				realms.computeIfAbsent(f[0], Realm::new).users().add(new User(attributes));
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		m_realms.addAll(realms.values());
	}

	List<Realm> realms()
	{
		return m_realms;
	}
}
