package examples;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.apps.steps.tabbed.VWTabbedStepPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The host of a step processor: logs on to the process engine server, fetches the first work
 * item of the user's inbox and shows it in a VWTabbedStepPanel in a frame. When the panel's
 * buttons close the frame (or the user closes it) the example logs off.
 * <p>
 * Usage: examples.StepProcessorExample user password connectionPoint
 */
public class StepProcessorExample
{
	/**
	 * Runs the example; an empty inbox prints a message, a failure prints its message and exits
	 * with 1.
	 *
	 * @param args user, password, connection point
	 */
	public static void main(String[] args)
	{
		if (args.length != 3)
		{
			System.out.println("Usage: examples.StepProcessorExample user password connectionPoint");
			System.exit(2);
		}
		try
		{
			VWSession session = new VWSession();
			session.logon(args[0], args[1], args[2]);
			VWStepElement stepElement = session.fetchStepElement("Inbox");
			if (stepElement == null)
			{
				System.out.println("The inbox of " + args[0] + " is empty.");
				session.logoff();
				System.exit(0);
			}
			System.out.println("Work item " + stepElement.getWorkObjectNumber() + ", step " + stepElement.getStepName()
				+ (stepElement.getReadOnly() ? " (read-only)" : ""));
			SwingUtilities.invokeAndWait(() ->
			{
				JFrame frame = new JFrame(stepElement.getStepName() + " - " + args[0]);
				VWTabbedStepPanel panel = new VWTabbedStepPanel();
				panel.setStepElement(stepElement, frame.getContentPane());
				frame.getContentPane().add(panel);
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter()
				{
					public void windowClosed(WindowEvent e)
					{
						try
						{
							session.logoff();
						}
						catch (VWException ex)
						{
							System.out.println(ex.getMessage());
						}
						System.out.println("Step processor closed.");
						System.exit(0);
					}
				});
				frame.pack();
				frame.setVisible(true);
			});
		}
		catch (VWException e)
		{
			System.out.println(e.getMessage());
			System.exit(1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
}
