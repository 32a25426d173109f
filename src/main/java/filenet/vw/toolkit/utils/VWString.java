package filenet.vw.toolkit.utils;

import java.text.MessageFormat;

/**
 * A user interface string with {0}-style places for arguments.
 */
public class VWString
{
	private String m_pattern;

	/**
	 * Creates a string.
	 *
	 * @param pattern The text, with {0} standing for the argument.
	 */
	public VWString(String pattern)
	{
		m_pattern = pattern;
	}

	/**
	 * Returns the text with the argument filled in.
	 *
	 * @param arg The argument.
	 * @return The text.
	 */
	public String toString(Object arg)
	{
		return MessageFormat.format(m_pattern, new Object[] { arg });
	}

	/**
	 * Returns the text as it is.
	 *
	 * @return The text.
	 */
	public String toString()
	{
		return m_pattern;
	}
}
