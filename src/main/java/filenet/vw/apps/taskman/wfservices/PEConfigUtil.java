package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

/**
 * The farm and per-server properties of the Process Engine, which are read from and saved to the
 * running server through its VWIOR port. That port is not connected yet, so it answers that no
 * properties are available: null for reads, an error for saves.
 */
public class PEConfigUtil
{
	/**
	 * Creates the helper of a workflow services node.
	 *
	 * @param node The node.
	 */
	public PEConfigUtil(VWWorkflowServicesNode node)
	{
	}

	/**
	 * Takes the VWIOR port of the running server, where the properties are read from.
	 *
	 * @param iorPort The VWIOR port.
	 * @throws Exception when the server can't be reached.
	 */
	public void refresh(String iorPort) throws Exception
	{
	}

	/**
	 * Forgets the server and its properties.
	 */
	public void clear()
	{
	}

	/**
	 * Tells whether the server reports that its software is being upgraded.
	 *
	 * @return false: no server reports it through the unconnected VWIOR port.
	 */
	public boolean isUpgrading()
	{
		return false;
	}

	/**
	 * Returns the farm's properties.
	 *
	 * @return null: none are available.
	 */
	public PEProperties getFarmProperties()
	{
		return null;
	}

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return null: none are available.
	 */
	public PEProperties getServerProperties(String serverName)
	{
		return null;
	}

	/**
	 * Saves a server's properties on the running server.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties.
	 * @throws VWException always: no server properties are available.
	 */
	public void setServerProperties(String serverName, PEProperties properties) throws VWException
	{
		throw new VWException("taskman.PEPropertiesNotAvailable", VWResource.PEPropertiesNotAvailableMsg);
	}
}
