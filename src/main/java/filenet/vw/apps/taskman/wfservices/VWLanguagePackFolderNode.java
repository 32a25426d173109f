package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

/**
 * The Language Packs folder node, shown while the local process service runs.
 */
public class VWLanguagePackFolderNode extends VWTaskBaseNode
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the folder.
	 *
	 * @param serviceNode The workflow services node.
	 */
	public VWLanguagePackFolderNode(VWWorkflowServicesNode serviceNode)
	{
		super(VWResource.LanguagePacks, serviceNode.getPropertyFilePath(), "TaskManager.ProcessService", 9);
		setIcon32(VWImageLoader.createImageIcon("folder_32.gif"));
		setIcon16(VWImageLoader.createImageIcon("folder_16.gif"));
	}
}
