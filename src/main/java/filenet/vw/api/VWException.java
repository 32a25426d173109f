package filenet.vw.api;

import java.text.MessageFormat;

/**
 * The exception thrown by the process engine client classes. It carries a message key and a
 * text in which {0}-style arguments are filled in.
 */
public class VWException extends Exception
{
	private static final long serialVersionUID = 464L;

	private String m_key = null;

	/**
	 * Creates an exception with a message key and its text.
	 *
	 * @param key The message key.
	 * @param text The message text.
	 */
	public VWException(String key, String text)
	{
		this(key, text, new Object[0]);
	}

	/**
	 * Creates an exception with a message key and a text with one argument.
	 *
	 * @param key The message key.
	 * @param text The message text, with {0} standing for the argument.
	 * @param arg The argument.
	 */
	public VWException(String key, String text, Object arg)
	{
		this(key, text, new Object[] { arg });
	}

	/**
	 * Creates an exception with a message key and a text with several arguments.
	 *
	 * @param key The message key.
	 * @param text The message text, with {0}, {1}, ... standing for the arguments.
	 * @param args The arguments.
	 */
	public VWException(String key, String text, Object[] args)
	{
		super(MessageFormat.format(text, args));
		m_key = key;
	}

	/**
	 * Creates an exception that wraps another one and takes its message.
	 *
	 * @param cause The exception that caused this one.
	 */
	public VWException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
		m_key = (cause instanceof VWException) ? ((VWException)cause).getKey() : null;
	}

	/**
	 * Returns the message key.
	 *
	 * @return The key, or null when this exception wraps another one.
	 */
	public String getKey()
	{
		return m_key;
	}
}
