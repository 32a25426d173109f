package filenet.vw.ntutil;

import java.io.File;

import filenet.vw.base.VWDebug;

/**
 * Loads the native library of the filenet.vw.ntutil classes once: from the file the system
 * property filenet.vw.ntutil.library names, else as "vwntutil" from java.library.path.
 */
public class VWNTUTIL_DLL
{
	private static final String LIBRARY_NAME = "vwntutil";
	private static final String LIBRARY_PROPERTY = "filenet.vw.ntutil.library";

	private static Boolean s_loaded = null;

	/**
	 * Loads the library unless that was tried before.
	 *
	 * @return true when the library is loaded.
	 */
	public static synchronized boolean initLibrary()
	{
		if (s_loaded == null)
		{
			try
			{
				String file = System.getProperty(LIBRARY_PROPERTY);
				if (file == null)
					System.loadLibrary(LIBRARY_NAME);
				else
					System.load(new File(file).getAbsolutePath());
				s_loaded = Boolean.TRUE;
			}
			catch (Throwable t)
			{
				VWDebug.logException(t);
				s_loaded = Boolean.FALSE;
			}
		}
		return s_loaded.booleanValue();
	}
}
