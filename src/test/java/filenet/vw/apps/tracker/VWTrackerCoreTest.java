/*
 * Starts the PE server once for the class and, in each test, logs a user on with command-line
 * style arguments and opens VWTrackerCore's content in a new frame. Frames are kept so that every
 * test's windows are disposed afterwards, and the look and feel is reset to Metal because one test
 * changes the global UIManager state. The column helper reads cell text from a JTable found under
 * the frame, to check the workflow list and the step history.
 */
package filenet.vw.apps.tracker;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The tracker's content on a frame (needs a display, e.g. xvfb-run), with sessions on the PE
 * server stand-in.
 */
class VWTrackerCoreTest
{
	/**
	 * Connection point returned by startPEServer and shared by every test's logon arguments.
	 */
	static String cp;
	List<JFrame> frames = new ArrayList<>();

	@BeforeAll
	static void startServer() throws Exception
	{
		cp = startPEServer();
	}

	@AfterEach
	void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frames.forEach(JFrame::dispose));
		// Undoes the look-and-feel change of the look-and-feel test, so the next test starts under
		// Metal.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
	}

	/** Logs a user on and opens the tracker's content in a frame. */
	private JFrame open(String user, String password) throws Exception
	{
		JFrame frame = new JFrame();
		frames.add(frame);
		VWSessionInfo info = new VWSessionInfo(frame.getContentPane(), frame,
			new VWCommandLineArgs(new String[] { "-user", user, "-password", password, "-connectionPoint", cp }));
		// Logon must succeed before init, because the tracker is built from this session.
		assertEquals(true, info.verifyLogon(null));
		SwingUtilities.invokeAndWait(() ->
		{
			// The tracker is built and shown on the event thread.
			new VWTrackerCore().init(info);
			frame.setSize(600, 400);
			frame.setVisible(true);
		});
		return frame;
	}

	/** The texts of a column of the workflows' table (0) or the step history's (1). */
	private static List<String> column(JFrame frame, int tableIndex, int column)
	{
		// tableIndex is the position of the JTable in the list that find returns, with the
		// workflow table first.
		JTable table = find(frame.getContentPane(), JTable.class).get(tableIndex);
		List<String> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add((String) table.getValueAt(row, column));
		return values;
	}

	@Test
	void listsTheTrackedWorkflowsOfTheLoggedOnUser() throws Exception
	{
		// Each user sees only their own tracked workflows: names in column 0 for the first user,
		// the values of column 2 for the second.
		assertEquals(List.of("Water damage in the kitchen", "Team lunch"), column(open("alice", "alice1"), 0, 0));
		assertEquals(List.of("8c1e6f2a4b5d4e7f9a0b1c2d3e4f5a62", "5d52fcb426855ac07a4123c08346c3e6"), column(open("bob", "bob1"), 0, 2));
	}

	@Test
	void selectingAWorkflowShowsItsStepHistory() throws Exception
	{
		JFrame frame = open("alice", "alice1");
		SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), JTable.class).get(0).setRowSelectionInterval(0, 0));
		assertEquals(List.of("Launch", "Review", "Approve", "Notify"), column(frame, 1, 0));
		// The participant column is empty for the last step, Notify.
		assertEquals(List.of("alice", "alice, bob", "Administrator", ""), column(frame, 1, 2));
		assertEquals("Bob's review: the estimate is fine", column(frame, 1, 6).get(1));
	}

	@Test
	void chosenLookAndFeelIsKeptOnTheServerForTheNextStart() throws Exception
	{
		// Registers a menu entry named "Windows Classic" that points at the Nimbus class, so
		// choosing it switches to Nimbus on any platform.
		UIManager.installLookAndFeel("Windows Classic", NimbusLookAndFeel.class.getName());
		JFrame frame = open("alice", "alice1");
		SwingUtilities.invokeAndWait(() -> find(frame.getJMenuBar(), JMenuItem.class).stream()
			.filter(item -> item.getText().equals("Windows Classic")).findFirst().get().doClick());
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

		// The local look and feel is reset, so the second open can show Nimbus only if the choice
		// was kept on the server.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		open("alice", "alice1");
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
	}

	@Test
	void wrongPasswordAndMissingUserFailTheLogon()
	{
		// A wrong password fails the logon, and so does a missing -user argument, without building
		// any UI.
		assertFalse(new VWSessionInfo(null, null, new VWCommandLineArgs(new String[] { "-user", "alice", "-password", "x", "-connectionPoint", cp })).verifyLogon(null));
		assertFalse(new VWSessionInfo(null, null, new VWCommandLineArgs(new String[] { "-password", "alice1", "-connectionPoint", cp })).verifyLogon(null));
	}
}
