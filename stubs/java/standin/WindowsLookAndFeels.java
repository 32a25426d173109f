package standin;

import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

/**
 * Stand-in for the look and feel of the Windows desktop, which Swing offers only on Windows: it
 * installs a look and feel named "Windows Classic" (drawn here by Swing's Nimbus look and feel)
 * and then runs the main of the program class named by its first argument with the others.
 * <p>
 * Usage: standin.WindowsLookAndFeels programClass [arguments]
 */
public class WindowsLookAndFeels
{
	/**
	 * Installs the look and feel and runs the program.
	 *
	 * @param args The program's class, then its arguments.
	 * @throws Exception The program's class or its main can't be found.
	 */
	public static void main(String[] args) throws Exception
	{
		UIManager.installLookAndFeel("Windows Classic", NimbusLookAndFeel.class.getName());
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}
}
