package filenet.vw.base.logging;

import java.io.FileOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * A named logger of the programs. All of them log below the "filenet" logger, whose level and
 * file are taken from the PELogLevel and PELogFile system properties whenever those change. The
 * file is appended to without a lock, so that programs that relaunch themselves log to the same
 * file from both processes.
 */
public class Logger
{
	private static final java.util.logging.Logger s_root = java.util.logging.Logger.getLogger("filenet");
	private static String s_level = null;
	private static String s_file = null;
	private static Handler s_fileHandler = null;

	private java.util.logging.Logger m_logger;

	private Logger(java.util.logging.Logger logger)
	{
		m_logger = logger;
	}

	/**
	 * Returns the logger of a name, after applying the PELogLevel and PELogFile properties.
	 *
	 * @param name The logger's name.
	 * @return The logger.
	 */
	public static synchronized Logger getLogger(String name)
	{
		String level = System.getProperty("PELogLevel");
		if (level != null && !level.equals(s_level))
		{
			s_root.setLevel(java.util.logging.Level.parse(level));
			s_level = level;
		}
		String file = System.getProperty("PELogFile");
		if (file != null && !file.equals(s_file))
		{
			try
			{
				Handler handler = new StreamHandler(new FileOutputStream(file, true), new SimpleFormatter())
				{
					public synchronized void publish(LogRecord record)
					{
						super.publish(record);
						flush();
					}
				};
				handler.setLevel(java.util.logging.Level.ALL);
				if (s_fileHandler != null)
				{
					s_root.removeHandler(s_fileHandler);
					s_fileHandler.close();
				}
				s_root.addHandler(handler);
				s_fileHandler = handler;
				s_file = file;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return new Logger(java.util.logging.Logger.getLogger(name));
	}

	/**
	 * Tells whether finest messages are logged.
	 *
	 * @return true when they are.
	 */
	public boolean isFinest()
	{
		return m_logger.isLoggable(java.util.logging.Level.FINEST);
	}

	/**
	 * Logs a finest message.
	 *
	 * @param message The message.
	 */
	public void finest(String message)
	{
		m_logger.finest(message);
	}

	/**
	 * Logs a finest message of a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 */
	public void finest(String className, String method, String message)
	{
		m_logger.logp(java.util.logging.Level.FINEST, className, method, message);
	}

	/**
	 * Logs a finer message of a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 */
	public void finer(String className, String method, String message)
	{
		m_logger.logp(java.util.logging.Level.FINER, className, method, message);
	}

	/**
	 * Logs a fine message of a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 */
	public void fine(String className, String method, String message)
	{
		m_logger.logp(java.util.logging.Level.FINE, className, method, message);
	}

	/**
	 * Logs a severe message of a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 */
	public void severe(String className, String method, String message)
	{
		m_logger.logp(java.util.logging.Level.SEVERE, className, method, message);
	}

	/**
	 * Logs a message of a method at a level.
	 *
	 * @param level The level.
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 */
	public void log(Level level, String className, String method, String message)
	{
		m_logger.logp(level, className, method, message);
	}

	/**
	 * Logs a message of a method at a level, with an exception.
	 *
	 * @param level The level.
	 * @param className The class name.
	 * @param method The method name.
	 * @param message The message.
	 * @param t The exception.
	 */
	public void log(Level level, String className, String method, String message, Throwable t)
	{
		m_logger.logp(level, className, method, message, t);
	}

	/**
	 * Logs the entry into a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 */
	public void entering(String className, String method)
	{
		m_logger.entering(className, method);
	}

	/**
	 * Logs the return from a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 */
	public void exiting(String className, String method)
	{
		m_logger.exiting(className, method);
	}

	/**
	 * Logs an exception thrown by a method.
	 *
	 * @param className The class name.
	 * @param method The method name.
	 * @param t The exception.
	 */
	public void throwing(String className, String method, Throwable t)
	{
		m_logger.throwing(className, method, t);
	}

	/**
	 * Adds a handler that gets this logger's messages.
	 *
	 * @param handler The handler.
	 */
	public void addHandler(Handler handler)
	{
		m_logger.addHandler(handler);
	}
}
