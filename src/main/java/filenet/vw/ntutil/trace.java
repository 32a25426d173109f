package filenet.vw.ntutil;

import filenet.vw.base.logging.Logger;

/**
 * The trace of the filenet.vw.ntutil classes, logged as finest messages of the
 * "filenet.vw.ntutil" logger (shown with PELogLevel=FINEST).
 */
public class trace
{
	private static Logger logger = Logger.getLogger("filenet.vw.ntutil");

	/**
	 * Traces a message.
	 *
	 * @param message The message.
	 */
	public static void println(String message)
	{
		logger.finest(message);
	}
}
