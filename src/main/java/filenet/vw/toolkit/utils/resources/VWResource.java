package filenet.vw.toolkit.utils.resources;

/**
 * The user interface strings of the toolkit's utilities and shared controls. A hot key follows an &amp;.
 */
public class VWResource
{
	/** The settings menu. */
	public static final String s_settings_withHK = "&Settings";
	/** The look and feel menu. */
	public static final String s_lookAndFeel_withHK = "&Look and Feel";
	/** A program window's title: the program's, the user's and the connection point's names. */
	public static final String s_windowTitle = "{0} - {1} on {2}";
	/** The name of the programs' own Metal theme. */
	public static final String s_themeName = "Steel Blue";
	/** Told when the user argument is missing. */
	public static final String s_missingUser = "The user name is missing. Usage: -user name -password password -connectionPoint name";
	/** Shown on the splash window while the program starts. */
	public static final String s_starting = "Starting...";
	/** Texts of the toolbar border's move up, move down and delete buttons. */
	public static final String s_moveUp = "Move Up", s_moveDown = "Move Down", s_delete = "Delete";
}
