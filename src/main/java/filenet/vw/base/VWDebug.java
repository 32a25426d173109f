package filenet.vw.base;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The programs' debug log: exceptions and messages go through one VWLogger.
 */
public class VWDebug
{
	private static VWLogger s_logger = new VWLogger(System.err, VWLogger.ERROR);

	/**
	 * Logs to the standard error stream at the given level.
	 *
	 * @param level The highest level written.
	 */
	public static void init(int level)
	{
		init(System.err, level);
	}

	/**
	 * Logs to a stream at the given level.
	 *
	 * @param stream The stream.
	 * @param level The highest level written.
	 */
	public static void init(PrintStream stream, int level)
	{
		s_logger = new VWLogger(stream, level);
	}

	/**
	 * Appends the log to a file as well.
	 *
	 * @param fileName The log file's path.
	 * @param level The highest level written.
	 */
	public static void setLogFile(String fileName, int level)
	{
		try
		{
			s_logger.setLogFile(fileName, level);
		}
		catch (Exception e)
		{
			logException(e);
		}
	}

	/**
	 * Logs an exception with its stack trace.
	 *
	 * @param t The exception.
	 */
	public static void logException(Throwable t)
	{
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		s_logger.log(VWLogger.ERROR, sw.toString());
	}
}
