package filenet.vw.sysutils;

/**
 * Tells which operating system the programs run on.
 */
public class OperatingSystem
{
	/**
	 * Tells whether the operating system is Windows.
	 *
	 * @return true on Windows.
	 */
	public static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}
}
