package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;
import filenet.vw.sysutils.OperatingSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Helpers shared by the task manager's classes.
 */
public class VWTaskUtil
{
	/**
	 * The operating system type of Windows.
	 */
	public static final int OS_TYPE_WINDOWS = 1;

	/**
	 * The operating system type of the others (Unix).
	 */
	public static final int OS_TYPE_UNIX = 2;

	/**
	 * Returns the type of the operating system.
	 *
	 * @return OS_TYPE_WINDOWS or OS_TYPE_UNIX.
	 */
	public static int getOSType()
	{
		return OperatingSystem.isWindows() ? OS_TYPE_WINDOWS : OS_TYPE_UNIX;
	}

	/**
	 * Removes the slashes or backslashes a path ends with.
	 *
	 * @param path The path.
	 * @return The path without them.
	 */
	public static String removeTrailingSlash(String path)
	{
		int end = path.length();
		while (end > 1 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\'))
			end--;
		return path.substring(0, end);
	}

	/**
	 * Runs an operation on the user interface thread, later unless this is that thread.
	 *
	 * @param operation The operation.
	 */
	public static void performUIOperation(Runnable operation)
	{
		performUIOperation(operation, false);
	}

	/**
	 * Runs an operation on the user interface thread; at once if this is that thread.
	 *
	 * @param operation The operation.
	 * @param bWait Whether to wait until the operation has run.
	 */
	public static void performUIOperation(Runnable operation, boolean bWait)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread())
				operation.run();
			else if (bWait)
				SwingUtilities.invokeAndWait(operation);
			else
				SwingUtilities.invokeLater(operation);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Reads a properties file.
	 *
	 * @param file The file.
	 * @return Its properties.
	 * @throws IOException when it can't be read.
	 */
	public static Properties loadProperties(File file) throws IOException
	{
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			properties.load(in);
		}
		return properties;
	}
}
