package filenet.vw.toolkit.utils;

import javax.swing.JMenuItem;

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

	/**
	 * Creates a menu item from a user interface string, in which an ampersand marks the
	 * mnemonic letter (for example "&Delete").
	 *
	 * @param text The string.
	 * @return The menu item, or null for a null string.
	 */
	public static JMenuItem getMenuItemUsingString(String text)
	{
		if (text == null)
			return null;
		int nIndex = text.indexOf('&');
		if (nIndex < 0 || nIndex == text.length() - 1)
			return new JMenuItem(text);
		JMenuItem menuItem = new JMenuItem(text.substring(0, nIndex) + text.substring(nIndex + 1));
		menuItem.setMnemonic(text.charAt(nIndex + 1));
		menuItem.setDisplayedMnemonicIndex(nIndex);
		return menuItem;
	}
}
