package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows the programs' help pages, read from the help folder that the system property
 * filenet.vw.help.dir names (stubs/help by default), in a simple viewer window.
 */
public class VWHelp
{
	/**
	 * The system property that names the help folder.
	 */
	public static final String HELP_DIR_PROPERTY = "filenet.vw.help.dir";

	private static JFrame s_frame = null;
	private static JEditorPane s_viewer = null;
	private static Frame s_appFrame = null;

	/**
	 * Initializes the help of an application: its pages open over its frame.
	 *
	 * @param appFrame The application's frame.
	 */
	public static void init(Frame appFrame)
	{
		s_appFrame = appFrame;
	}

	/**
	 * Returns the file of a help page.
	 *
	 * @param page The page's path below the help folder.
	 * @return The file.
	 */
	private static File getPageFile(String page)
	{
		return new File(System.getProperty(HELP_DIR_PROPERTY, "stubs/help"), page);
	}

	/**
	 * Shows a help page in the viewer window.
	 *
	 * @param page The page's path below the help folder.
	 */
	public static void displayPage(final String page)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					if (s_frame == null)
					{
						s_viewer = new JEditorPane();
						s_viewer.setEditable(false);
						s_frame = new JFrame();
						s_frame.getContentPane().add(new JScrollPane(s_viewer));
						s_frame.setSize(new Dimension(600, 400));
						s_frame.setLocationRelativeTo(s_appFrame);
					}
					File file = getPageFile(page);
					s_frame.setTitle(page);
					if (file.exists())
						s_viewer.setPage(file.toURI().toURL());
					else
						s_viewer.setText(file.getPath() + " is not found.");
					s_frame.setVisible(true);
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
			}
		});
	}
}
