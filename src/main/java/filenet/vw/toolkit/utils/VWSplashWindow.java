package filenet.vw.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The window a program shows while it starts: its title and what it is doing.
 */
public class VWSplashWindow extends JWindow
{
	private Frame m_frame;
	private JLabel m_message = new JLabel(VWResource.s_starting, SwingConstants.CENTER);

	/**
	 * Creates the splash window of a program's frame.
	 *
	 * @param frame The program's frame, whose title the window shows.
	 */
	public VWSplashWindow(Frame frame)
	{
		super(frame);
		m_frame = frame;
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.darkGray),
			BorderFactory.createEmptyBorder(30, 40, 30, 40)));
		getContentPane().add(panel);
		JLabel title = new JLabel(frame.getTitle(), SwingConstants.CENTER);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 20f));
		panel.add(title, BorderLayout.CENTER);
		panel.add(m_message, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Shows what the program is doing.
	 *
	 * @param message The text.
	 */
	public void setMessage(String message)
	{
		m_message.setText(message);
		if (SwingUtilities.isEventDispatchThread() && isShowing())
			m_message.paintImmediately(m_message.getVisibleRect());
	}

	/**
	 * Shows the window, lets the program start after a delay and closes the window when it has.
	 *
	 * @param listener The program.
	 * @param delay The time to show the window before the program starts, in milliseconds.
	 */
	public void start(final IVWSplashWindowListener listener, final int delay)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					SwingUtilities.invokeAndWait(() -> showSplash());
					Thread.sleep(delay);
					SwingUtilities.invokeAndWait(() -> listener.startProcessing());
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
				SwingUtilities.invokeLater(() -> dispose());
			}
		}, "VWSplashWindow").start();
	}

	private void showSplash()
	{
		setLocationRelativeTo(m_frame);
		setVisible(true);
		toFront();
	}
}
