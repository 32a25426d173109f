package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

/**
 * The thread group the task manager's threads run in; exceptions nothing caught are logged.
 */
public class VWTaskThreadGroup extends ThreadGroup
{
	private static VWTaskThreadGroup s_instance = null;

	private VWTaskThreadGroup()
	{
		super(VWTaskThreadGroup.class.getName());
	}

	/**
	 * Returns the task manager's thread group.
	 *
	 * @return The thread group.
	 */
	public static synchronized VWTaskThreadGroup getInstance()
	{
		if (s_instance == null)
			s_instance = new VWTaskThreadGroup();
		return s_instance;
	}

	/**
	 * Logs an exception that a thread of the group did not catch.
	 *
	 * @param t The thread.
	 * @param e The exception.
	 */
	public void uncaughtException(Thread t, Throwable e)
	{
		VWDebug.logException(e);
	}
}
