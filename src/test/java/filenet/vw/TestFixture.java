package filenet.vw;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import standin.PEServerStandIn;

/**
 * Helpers that the tests share: a PE server stand-in, a free port, a child JVM's command, work on
 * the event thread, the components of a window, the titles of its tabs and the dialog that a piece
 * of work shows.
 */
public class TestFixture
{
	/**
	 * Starts a PE server stand-in on the sample data file and a free VWIOR port.
	 *
	 * @return Its connection point, localhost:port.
	 */
	public static String startPEServer() throws Exception
	{
		return "localhost:" + PEServerStandIn.start(new File("stubs/pe-server.txt"), 0).getLocalPort();
	}

	/** Returns a port that is free now. */
	public static int freePort() throws IOException
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	/**
	 * Returns the command that runs a main in a child JVM of this Java and class path.
	 *
	 * @param options The JVM options.
	 * @param main The class whose main runs.
	 * @param args The main's arguments.
	 */
	public static List<String> javaCommand(List<String> options, Class<?> main, String... args)
	{
		List<String> command = new ArrayList<String>();
		command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		command.addAll(options);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), main.getName()));
		command.addAll(Arrays.asList(args));
		return command;
	}

	/** Work to run on the event thread. */
	public interface Work
	{
		void run() throws Exception;
	}

	/** Runs work on the event thread and waits for it. */
	public static void onEdt(Work work) throws Exception
	{
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				work.run();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
			catch (Error e)
			{
				error[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		if (error[0] != null)
			throw error[0];
	}

	/** Returns the components of a class inside a container and its menus, in tree order. */
	public static <T> List<T> find(Container container, Class<T> type)
	{
		List<Component> children = new ArrayList<Component>(Arrays.asList(container.getComponents()));
		if (container instanceof JMenu)
			children.addAll(Arrays.asList(((JMenu) container).getMenuComponents()));
		List<T> found = new ArrayList<T>();
		for (Component component : children)
		{
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	/** Returns the titles of a tabbed pane's tabs. */
	public static List<String> titles(JTabbedPane tabs)
	{
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		return titles;
	}

	/** Waits up to ten seconds for a dialog to show and returns it, or null if none shows. */
	public static JDialog showingDialog() throws InterruptedException
	{
		for (int i = 0; i < 200; i++, Thread.sleep(50))
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing())
					return (JDialog) window;
			}
		}
		return null;
	}
}
