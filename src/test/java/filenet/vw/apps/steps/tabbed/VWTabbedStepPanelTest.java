package filenet.vw.apps.steps.tabbed;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.showingDialog;
import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.beans.VWButton;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VWTabbedStepPanelTest
{
	String cp;

	@BeforeEach
	void startServer() throws Exception
	{
		cp = startPEServer();
	}

	@Test
	void completeDispatchesTheItem() throws Exception
	{
		JFrame frame = new JFrame();
		List<VWButton> buttons = showFirstItem("alice", "alice1", frame);
		// item 1 may be reassigned but has no source to return to
		assertEquals("[F_Complete, F_Save, F_Cancel, F_Reassign, F_History, F_Status, F_Help]", names(buttons).toString());
		// invokeAndWait runs the click on the event thread and returns only after it, so the
		// frame's state and the inbox can be checked right away.
		SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
		assertFalse(frame.isDisplayable());
		assertEquals("2", fetchFirst("alice", "alice1").getWorkObjectNumber());
	}

	@Test
	void reassignMovesTheItemToTheOtherUsersInbox() throws Exception
	{
		List<VWButton> buttons = showFirstItem("alice", "alice1", new JFrame());
		// invokeLater keeps the test thread free while the reassign dialog shows, and
		// showingDialog polls for that dialog from this thread.
		SwingUtilities.invokeLater(() -> buttons.get(3).doClick());
		JDialog dialog = showingDialog();
		assertNotNull(dialog);
		// find returns components in tree order, so the first text field and the first button are
		// the ones used.
		List<JTextField> fields = find(dialog, JTextField.class);
		List<JButton> ok = find(dialog, JButton.class);
		SwingUtilities.invokeAndWait(() ->
		{
			fields.get(0).setText("bob");
			ok.get(0).doClick();
		});
		// An empty task queued now runs only after the events that the OK click queued, so the
		// reassignment is done before the inboxes are read.
		SwingUtilities.invokeAndWait(() -> { });
		VWStepElement bobs = fetchFirst("bob", "bob1");
		assertEquals("1", bobs.getWorkObjectNumber());
		// The reassigned item records alice, who passed it on, as its source.
		assertEquals("alice", bobs.getSourceName());
		assertEquals("2", fetchFirst("alice", "alice1").getWorkObjectNumber());
	}

	/** Shows the user's first inbox item in a panel in the frame and returns the panel's buttons. */
	private List<VWButton> showFirstItem(String user, String password, JFrame frame) throws Exception
	{
		VWStepElement stepElement = fetchFirst(user, password);
		// A list holds the result because the lambda can't assign a local variable.
		List<List<VWButton>> buttons = new ArrayList<List<VWButton>>();
		SwingUtilities.invokeAndWait(() ->
		{
			VWTabbedStepPanel panel = new VWTabbedStepPanel();
			panel.setStepElement(stepElement, frame.getContentPane());
			frame.getContentPane().add(panel);
			frame.pack();
			buttons.add(find(panel, VWButton.class));
		});
		return buttons.get(0);
	}

	private VWStepElement fetchFirst(String user, String password) throws Exception
	{
		VWSession session = new VWSession();
		session.logon(user, password, cp);
		return session.fetchStepElement("Inbox");
	}

	/**
	 * Collects parameter names in the order find returns the buttons, which is the order the
	 * expected string lists.
	 */
	private static List<String> names(List<VWButton> buttons)
	{
		List<String> names = new ArrayList<String>();
		for (VWButton b : buttons)
			names.add(b.getParameterName());
		return names;
	}
}
