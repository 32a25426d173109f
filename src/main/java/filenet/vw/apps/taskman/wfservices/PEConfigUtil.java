package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.util.HashMap;

/**
 * Holds the farm and per-server properties of the Process Engine, which are read from and saved
 * to the running server through its VWIOR port. While the local process service is stopped the
 * node clears it, and it then answers that no properties are available: null for reads, an
 * error for saves.
 */
public class PEConfigUtil
{
	private VWWorkflowServicesNode m_node;
	private String m_iorPort = null;
	private PEProperties m_farmProperties = null;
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
	 * Forgets the properties read before and takes the VWIOR port of the running server, where
	 * the properties are read from.
	 *
	 * @param iorPort The VWIOR port.
	 * @throws Exception when the server can't be reached.
	 */
	public void refresh(String iorPort) throws Exception
	{
		clear();
		m_iorPort = iorPort;
	}

	/**
	 * Forgets the server and its properties.
	 */
	public void clear()
	{
		m_iorPort = null;
		m_farmProperties = null;
		m_serverProperties.clear();
		m_bUpgrading = false;
	}

	/**
	 * Tells whether the server reports that its software is being upgraded.
	 *
	 * @return true when it does.
	 */
	public boolean isUpgrading()
	{
		return m_bUpgrading;
	}

	/**
	 * Returns the farm's properties.
	 *
	 * @return The properties, or null when none are available.
	 */
	public PEProperties getFarmProperties()
	{
		return m_farmProperties;
	}

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return The properties, or null when none are available.
	 */
	public PEProperties getServerProperties(String serverName)
	{
		return (PEProperties) m_serverProperties.get(serverName);
	}

	/**
	 * Saves a server's properties on the running server.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties.
	 * @throws VWException when no server properties are available.
	 */
	public void setServerProperties(String serverName, PEProperties properties) throws VWException
	{
		// saving goes to the running server through the VWIOR port, which is not connected
		throw new VWException("taskman.PEPropertiesNotAvailable", VWResource.PEPropertiesNotAvailableMsg);
	}
}
