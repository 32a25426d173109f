package filenet.vw.base.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Stand-in for the Windows event log of a program run as a service: each record is appended as
 * a line to vweventlog.log in the temporary folder, under the event source (the service name of
 * the system property filenet.vw.base.logging.ServiceName, else the name given here).
 */
public class VWEventLogHandler extends Handler
{
	private String m_source;

	/**
	 * Creates a handler that writes to the event log.
	 *
	 * @param source The event source, used when no service name is set.
	 */
	public VWEventLogHandler(String source)
	{
		m_source = System.getProperty("filenet.vw.base.logging.ServiceName", source);
		setFormatter(new SimpleFormatter());
	}

	/**
	 * Writes a record to the event log.
	 *
	 * @param record The record.
	 */
	public synchronized void publish(LogRecord record)
	{
		if (!isLoggable(record))
			return;
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(System.getProperty("java.io.tmpdir"), "vweventlog.log"), true)))
		{
			out.println(new Date(record.getMillis()) + " " + record.getLevel() + " " + m_source + ": " + getFormatter().formatMessage(record));
		}
		catch (Exception e)
		{
			reportError(null, e, java.util.logging.ErrorManager.WRITE_FAILURE);
		}
	}

	/**
	 * Nothing is buffered.
	 */
	public void flush()
	{
	}

	/**
	 * Nothing stays open.
	 */
	public void close()
	{
	}
}
