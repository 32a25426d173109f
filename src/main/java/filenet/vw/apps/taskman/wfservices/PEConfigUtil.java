package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The farm and per-server properties of the Process Engine, which are read from and saved to the
 * running server through its VWIOR port on this machine. Until a refresh reaches the server, and
 * after a clear, no properties are available: null for reads, an error for saves.
 */
public class PEConfigUtil
{
	private VWWorkflowServicesNode m_node;
	private IPECommands m_commands = null;
	private HashMap m_farmProperties = null;
	private HashMap m_serverProperties = new HashMap();
	private boolean m_bUpgrading = false;

	/**
	 * Creates the helper of a workflow services node.
	 *
	 * @param node The node.
	 */
	public PEConfigUtil(VWWorkflowServicesNode node)
	{
		m_node = node;
	}

	/**
	 * Reads the farm's properties, those of the node's servers and the upgrading flag from the
	 * server whose VWIOR port on this machine is given.
	 *
	 * @param iorPort The VWIOR port.
	 * @throws Exception when the server can't be reached.
	 */
	public void refresh(String iorPort) throws Exception
	{
		clear();
		IPECommands commands = PECommandsFactory.getPECommandsFromURL("localhost:" + (iorPort == null ? "" : iorPort.trim()));
		HashMap farmProperties = toMap(commands.getFarmProperties());
		HashMap serverProperties = new HashMap();
		VWServerNode[] servers = m_node.getServers();
		for (int i = 0; i < servers.length; i++)
			serverProperties.put(servers[i].getPEServerName(), toMap(commands.getServerProperties(servers[i].getPEServerName())));
		m_bUpgrading = commands.isUpgrading();
		m_commands = commands;
		m_farmProperties = farmProperties;
		m_serverProperties = serverProperties;
	}

	private static HashMap toMap(String[] properties)
	{
		HashMap map = new HashMap();
		for (int i = 0; i < properties.length; i++)
		{
			int eq = properties[i].indexOf('=');
			map.put(properties[i].substring(0, eq), properties[i].substring(eq + 1));
		}
		return map;
	}

	/**
	 * Forgets the server and its properties.
	 */
	public void clear()
	{
		m_commands = null;
		m_farmProperties = null;
		m_serverProperties = new HashMap();
		m_bUpgrading = false;
	}

	/**
	 * Tells whether the server reports that its software is being upgraded.
	 *
	 * @return The flag read by the last refresh; false when none reached the server.
	 */
	public boolean isUpgrading()
	{
		return m_bUpgrading;
	}

	/**
	 * Returns the farm's properties.
	 *
	 * @return A copy of them, or null when none are available.
	 */
	public PEProperties getFarmProperties()
	{
		return (m_farmProperties == null) ? null : new PEProperties(m_farmProperties);
	}

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return A copy of them, or null when none are available.
	 */
	public PEProperties getServerProperties(String serverName)
	{
		Map properties = (Map) m_serverProperties.get(serverName);
		return (properties == null) ? null : new PEProperties(properties);
	}

	/**
	 * Saves a server's properties on the running server.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties.
	 * @throws VWException when no server was reached, or it refuses them.
	 */
	public void setServerProperties(String serverName, PEProperties properties) throws VWException
	{
		if (m_commands == null)
			throw new VWException("taskman.PEPropertiesNotAvailable", VWResource.PEPropertiesNotAvailableMsg);
		HashMap values = properties.getAdvancedProperties(new String[0]);
		ArrayList list = new ArrayList();
		Iterator entries = values.entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			list.add(entry.getKey() + "=" + entry.getValue());
		}
		m_commands.setServerProperties(serverName, (String[]) list.toArray(new String[0]));
		m_serverProperties.put(serverName, values);
	}
}
