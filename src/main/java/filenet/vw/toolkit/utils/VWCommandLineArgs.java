package filenet.vw.toolkit.utils;

/**
 * The command line of a program: flags given as /name or -name, each optionally followed by
 * its value.
 */
public class VWCommandLineArgs
{
	private String[] m_args;
	private boolean m_bCaseSensitive;
	private char[] m_paramBeginChars;

	/**
	 * Reads a command line whose flags begin with / or - and are case sensitive.
	 *
	 * @param args The program's arguments.
	 */
	public VWCommandLineArgs(String[] args)
	{
		this(args, true, new char[] { '/', '-' });
	}

	/**
	 * Reads a command line.
	 *
	 * @param args The program's arguments.
	 * @param bCaseSensitive Whether flag names are compared with their case.
	 * @param paramBeginChars The characters a flag begins with.
	 */
	public VWCommandLineArgs(String[] args, boolean bCaseSensitive, char[] paramBeginChars)
	{
		m_args = (args == null) ? new String[0] : args;
		m_bCaseSensitive = bCaseSensitive;
		m_paramBeginChars = paramBeginChars;
	}

	private boolean isFlag(String arg)
	{
		for (int i = 0; arg.length() > 1 && i < m_paramBeginChars.length; i++)
		{
			if (arg.charAt(0) == m_paramBeginChars[i])
				return true;
		}
		return false;
	}

	private int indexOf(String name)
	{
		for (int i = 0; i < m_args.length; i++)
		{
			if (isFlag(m_args[i]))
			{
				String flag = m_args[i].substring(1);
				if (m_bCaseSensitive ? flag.equals(name) : flag.equalsIgnoreCase(name))
					return i;
			}
		}
		return -1;
	}

	/**
	 * Tells whether a flag is given.
	 *
	 * @param name The flag's name, without its begin character.
	 * @return true when it is given.
	 */
	public boolean isPresent(String name)
	{
		return indexOf(name) != -1;
	}

	/**
	 * Returns the value given after a flag: the next argument, whatever it begins with, so that
	 * a path such as /tmp/a.properties can be a value.
	 *
	 * @param name The flag's name.
	 * @return The value, or null when the flag or its value is missing.
	 */
	public String getParameter(String name)
	{
		return getParameter(name, null);
	}

	/**
	 * Returns the value given after a flag.
	 *
	 * @param name The flag's name.
	 * @param defaultValue The value when the flag or its value is missing.
	 * @return The value.
	 */
	public String getParameter(String name, String defaultValue)
	{
		int i = indexOf(name);
		if (i == -1 || i + 1 >= m_args.length)
			return defaultValue;
		return m_args[i + 1];
	}

	/**
	 * Returns the number given after a flag.
	 *
	 * @param name The flag's name.
	 * @param defaultValue The value when the flag or its number is missing.
	 * @return The number.
	 */
	public int getIntParameter(String name, int defaultValue)
	{
		String value = getParameter(name);
		try
		{
			return (value == null) ? defaultValue : Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}
}
