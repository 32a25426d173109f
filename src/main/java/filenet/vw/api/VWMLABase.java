package filenet.vw.api;

/**
 * The base of the classes whose strings are shown to a user in the session's language.
 */
public abstract class VWMLABase
{
	/**
	 * Returns a string as the session's language shows it. The server holds its strings in the
	 * one language they were authored in, so it is returned as it is.
	 *
	 * @param str The string, or null.
	 * @return The string to show.
	 */
	protected String translateStr(String str)
	{
		return str;
	}
}
