package filenet.vw.apps.taskman;

/**
 * Loads the task manager: VWTaskApplication creates it, in this class loader or in the
 * VWTaskClassLoader of the extended class path, and it opens the main window.
 */
public class VWTaskManagerLoader
{
	/**
	 * Loads the task manager.
	 *
	 * @throws Exception when the main window can't be opened.
	 */
	public VWTaskManagerLoader() throws Exception
	{
		VWTaskCore.getInstance().open();
	}
}
