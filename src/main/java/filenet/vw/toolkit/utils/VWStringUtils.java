package filenet.vw.toolkit.utils;

/**
 * String helpers of the user interface.
 */
public class VWStringUtils
{
	/**
	 * Compares two strings, a null one coming before any other.
	 *
	 * @param s1 The first string.
	 * @param s2 The second string.
	 * @return Less than, equal to or greater than 0 as s1 comes before, equals or follows s2.
	 */
	public static int compare(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return (s1 == s2) ? 0 : (s1 == null ? -1 : 1);
		return s1.compareTo(s2);
	}
}
