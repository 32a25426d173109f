package standin;

import filenet.pe.peorb.FileNet_PEORB.VWServerException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the configuration store of the process engine server: the farm's properties, the
 * servers' properties and the upgrading flag, kept in the server stand-in's data file (records
 * farmprop, serverprop and upgrading). Server properties of "*" hold for every server unless the
 * server has its own. Saved server properties are also written to the data file, so that they
 * outlast a restart; the upgrading flag is read from the file on each ask.
 */
class PEConfigStandIn
{
	private File m_dataFile;
	private TreeMap<String, String> m_farm = new TreeMap<String, String>();
	/** server name (* for every server) to its properties */
	private TreeMap<String, TreeMap<String, String>> m_servers = new TreeMap<String, TreeMap<String, String>>();

	PEConfigStandIn(File dataFile)
	{
		m_dataFile = dataFile;
	}

	/**
	 * Loads a farmprop, serverprop or upgrading record of the data file if it is one of these.
	 *
	 * @param f The record's fields.
	 * @return false when it is none of these.
	 */
	synchronized boolean load(String[] f)
	{
		if (f[0].equals("farmprop") && f.length == 3)
			m_farm.put(f[1], f[2]);
		else if (f[0].equals("serverprop") && f.length == 4)
			server(f[1]).put(f[2], f[3]);
		else if (!f[0].equals("upgrading") || f.length != 2)
			return false;
		return true;
	}

	private TreeMap<String, String> server(String name)
	{
		return m_servers.computeIfAbsent(name, k -> new TreeMap<String, String>());
	}

	private static String[] toArray(Map<String, String> properties)
	{
		ArrayList<String> list = new ArrayList<String>();
		for (Map.Entry<String, String> e : properties.entrySet())
			list.add(e.getKey() + "=" + e.getValue());
		return list.toArray(new String[list.size()]);
	}

	synchronized String[] getFarmProperties()
	{
		return toArray(m_farm);
	}

	private TreeMap<String, String> effective(String serverName)
	{
		TreeMap<String, String> properties = new TreeMap<String, String>(server("*"));
		properties.putAll(server(serverName));
		return properties;
	}

	synchronized String[] getServerProperties(String serverName)
	{
		return toArray(effective(serverName));
	}

	/**
	 * Saves the properties whose values change, in memory and in the data file.
	 */
	synchronized void setServerProperties(String serverName, String[] properties) throws VWServerException
	{
		TreeMap<String, String> current = effective(serverName);
		TreeMap<String, String> changed = new TreeMap<String, String>();
		for (String p : properties)
		{
			int eq = p.indexOf('=');
			if (eq < 1 || (serverName + p).matches("(?s).*[|\r\n].*") || serverName.equals("*"))
				throw new VWServerException("vw.server.badProperty", "The property " + p + " of server " + serverName + " can't be saved.");
			if (!p.substring(eq + 1).equals(current.get(p.substring(0, eq))))
				changed.put(p.substring(0, eq), p.substring(eq + 1));
		}
		try
		{
			List<String> lines = Files.readAllLines(m_dataFile.toPath(), StandardCharsets.UTF_8);
			TreeMap<String, String> added = new TreeMap<String, String>(changed);
			for (int i = 0; i < lines.size(); i++)
			{
				String[] f = lines.get(i).split("\\|", -1);
				if (f.length == 4 && f[0].equals("serverprop") && f[1].equals(serverName) && added.containsKey(f[2]))
					lines.set(i, "serverprop|" + serverName + "|" + f[2] + "|" + added.remove(f[2]));
			}
			for (Map.Entry<String, String> e : added.entrySet())
				lines.add("serverprop|" + serverName + "|" + e.getKey() + "|" + e.getValue());
			Files.write(m_dataFile.toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new VWServerException("vw.server.saveFailed", "The properties of server " + serverName + " can't be saved: " + e);
		}
		server(serverName).putAll(changed);
	}

	/**
	 * Reads the upgrading flag from the data file: true while a record upgrading|true is there.
	 */
	synchronized boolean isUpgrading()
	{
		try
		{
			return Files.readAllLines(m_dataFile.toPath(), StandardCharsets.UTF_8).contains("upgrading|true");
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
