package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

/**
 * The Regions folder node, shown while the local process service runs.
 */
public class VWRegionFolderNode extends VWTaskBaseNode
{
	private static final long serialVersionUID = 464L;

	/**
	 * The folder's name.
	 */
	public static final String NAME = VWResource.Regions;

	/**
	 * Creates the folder.
	 *
	 * @param serviceNode The workflow services node.
	 * @param propertiesPath The path of the taskman.properties file.
	 */
	public VWRegionFolderNode(VWWorkflowServicesNode serviceNode, String propertiesPath)
	{
		super(NAME, propertiesPath, "TaskManager.ProcessService", 10);
		setIcon32(VWImageLoader.createImageIcon("folder_32.gif"));
		setIcon16(VWImageLoader.createImageIcon("folder_16.gif"));
	}
}
