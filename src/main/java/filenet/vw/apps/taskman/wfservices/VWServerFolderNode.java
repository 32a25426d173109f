package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

/**
 * The Servers folder node, holding the process service nodes; the first is the local one.
 */
public class VWServerFolderNode extends VWTaskBaseNode
{
	private static final long serialVersionUID = 464L;

	private VWServerNode m_localServer;

	/**
	 * Creates the folder with the local server's node.
	 *
	 * @param serviceNode The workflow services node.
	 * @param propertiesPath The path of the taskman.properties file.
	 * @throws Exception when the local installation can't be read.
	 */
	public VWServerFolderNode(VWWorkflowServicesNode serviceNode, String propertiesPath) throws Exception
	{
		super(VWResource.Servers, propertiesPath, "TaskManager.ProcessService", 7);
		setExpandAtStartup(true);
		setIcon32(VWImageLoader.createImageIcon("folder_32.gif"));
		setIcon16(VWImageLoader.createImageIcon("folder_16.gif"));
		m_localServer = new VWServerNode(serviceNode, propertiesPath);
		add(m_localServer);
	}

	/**
	 * Returns the local server's node.
	 *
	 * @return The node.
	 */
	public VWServerNode getLocalServer()
	{
		return m_localServer;
	}

	/**
	 * Tells whether the local process service is started.
	 *
	 * @return true when it is.
	 */
	public boolean isLocalServerStarted()
	{
		return m_localServer.isStarted();
	}
}
