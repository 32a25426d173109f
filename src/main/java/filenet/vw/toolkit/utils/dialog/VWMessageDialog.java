package filenet.vw.toolkit.utils.dialog;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * The programs' message dialogs.
 */
public class VWMessageDialog
{
	/**
	 * Shows a message in a modal dialog until the user closes it.
	 *
	 * @param parent The frame the dialog belongs to, or null.
	 * @param message The message.
	 * @param nMessageType The kind of message, as JOptionPane's message types: 0 error,
	 * 1 information, 2 warning, 3 question.
	 */
	public static void showOptionDialog(Frame parent, String message, int nMessageType)
	{
		JOptionPane.showMessageDialog(parent, message, parent == null ? null : parent.getTitle(), nMessageType);
	}
}
