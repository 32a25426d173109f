package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.wfservices.VWWorkflowServicesNode;

/**
 * Loads the task manager: VWTaskApplication creates it, in this class loader or in the
 * VWTaskClassLoader of the extended class path, and it opens the main window, or in auto mode
 * starts (-autostart) or stops (-autostop) the local process service without one.
 */
public class VWTaskManagerLoader
{
	/**
	 * Loads the task manager.
	 *
	 * @throws Exception when the main window can't be opened, or the service started or stopped.
	 */
	public VWTaskManagerLoader() throws Exception
	{
		if (!VWTaskCore.getInstance().isAutoMode())
			VWTaskCore.getInstance().open();
		else if (Boolean.getBoolean("TaskManager.AutoStart"))
			new VWWorkflowServicesNode(System.getProperty("TaskManager.Properties")).start();
		else
			new VWWorkflowServicesNode(System.getProperty("TaskManager.Properties")).stop();
	}
}
