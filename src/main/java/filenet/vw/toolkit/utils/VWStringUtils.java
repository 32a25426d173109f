package filenet.vw.toolkit.utils;

import java.awt.Dimension;

import javax.swing.JMenu;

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
	 * Reads two numbers split by a comma, such as a saved size "800,600".
	 *
	 * @param s The text.
	 * @return The numbers as width and height, or null when the text is not two numbers.
	 */
	public static Dimension stringToDimension(String s)
	{
		String[] parts = (s == null) ? new String[0] : s.split(",");
		try
		{
			return (parts.length == 2) ? new Dimension(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())) : null;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Creates a menu from a text whose hot key follows an &amp;, such as "&amp;Settings".
	 *
	 * @param s The text.
	 * @return The menu, showing the text without the &amp;, with the hot key as its mnemonic.
	 */
	public static JMenu getMenuUsingString(String s)
	{
		int i = s.indexOf('&');
		JMenu menu = new JMenu((i == -1) ? s : s.substring(0, i) + s.substring(i + 1));
		if (i != -1 && i + 1 < s.length())
		{
			menu.setMnemonic(s.charAt(i + 1));
			menu.setDisplayedMnemonicIndex(i);
		}
		return menu;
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
