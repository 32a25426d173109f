package filenet.vw.base;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Writes time-stamped messages of a level up to its own to a stream and, once set, to a log file.
 */
public class VWLogger
{
	/**
	 * Level for errors only.
	 */
	public static final int ERROR = 1;

	/**
	 * Level for errors and information.
	 */
	public static final int INFORMATION = 2;

	private PrintStream m_stream = null;
	private PrintStream m_file = null;
	private int m_level = ERROR;

	/**
	 * Creates a logger that writes to a stream.
	 *
	 * @param stream The stream, or null for none.
	 * @param level The highest level written.
	 */
	public VWLogger(PrintStream stream, int level)
	{
		m_stream = stream;
		m_level = level;
	}

	/**
	 * Appends the messages to a log file from now on.
	 *
	 * @param fileName The log file's path.
	 * @param level The highest level written.
	 * @throws Exception When the file cannot be opened.
	 */
	public synchronized void setLogFile(String fileName, int level) throws Exception
	{
		if (m_file != null)
			m_file.close();
		m_file = new PrintStream(new FileOutputStream(fileName, true), true);
		m_level = level;
	}

	/**
	 * Writes a message when its level is written.
	 *
	 * @param level The message's level.
	 * @param message The message.
	 */
	public synchronized void log(int level, String message)
	{
		if (level > m_level)
			return;
		String line = new Date() + ": " + message;
		if (m_stream != null)
			m_stream.println(line);
		if (m_file != null)
			m_file.println(line);
	}
}
