/*
 * Builds a fresh installation folder in a temp directory by copying the start and stop scripts and
 * the server text file, linking target, and writing a free port into cemp.properties. It then
 * opens the main window with the local server node selected. Commands reach the node through
 * actionPerformed on the event thread. The pid file is the sign of a running server: tests wait on
 * it, and close stops the server only while the file still exists. The VWK tests read values back
 * through a new PEConfigUtil, so they check what the server saved and not what the panel shows.
 */
package filenet.vw.apps.taskman.wfservices;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.freePort;
import static filenet.vw.TestFixture.showingDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Manages a copy of the installation stand-in (stubs/fnsw, its scripts starting the server
 * stand-in on a free VWIOR port) from the main window; needs a display, e.g. xvfb-run.
 */
@Timeout(120)
class VWServerNodeTest
{
	@TempDir
	Path dir;

	/**
	 * Port the scripts' server listens on; it comes from freePort so parallel runs do not collide.
	 */
	private int port;
	/**
	 * Exists only while the server runs, and its content changes when the server is restarted.
	 */
	private Path pidFile;
	private VWWorkflowServicesNode root;
	private VWServerNode server;

	@BeforeEach
	void openOnACopyOfTheInstallation() throws Exception
	{
		Path fnsw = dir.resolve("stubs/fnsw");
		Files.createDirectories(fnsw.resolve("bin"));
		Files.createDirectories(fnsw.resolve("local"));
		Files.copy(Path.of("stubs/fnsw/bin/start.sh"), fnsw.resolve("bin/start.sh"));
		Files.copy(Path.of("stubs/fnsw/bin/stop.sh"), fnsw.resolve("bin/stop.sh"));
		Files.copy(Path.of("stubs/pe-server.txt"), dir.resolve("stubs/pe-server.txt"));
		// the scripts find the class path two levels above the installation
		Files.createSymbolicLink(dir.resolve("target"), Path.of("target").toAbsolutePath());
		port = freePort();
		// The backslash escapes the space in the key "IOR Port", as properties-file syntax
		// requires.
		Files.writeString(fnsw.resolve("local/cemp.properties"), "IOR\\ Port=" + port + "\n");
		pidFile = fnsw.resolve("tmp/pe.pid");
		Files.writeString(dir.resolve("taskman.properties"), "TaskManager.ProcessService.FnswLoc=" + fnsw + "\n");
		System.setProperty("TaskManager.Properties", dir.resolve("taskman.properties").toString());

		VWTaskCore.getInstance().open();
		JTree tree = find(VWTaskCore.getInstance().getMainFrame(), JTree.class).get(0);
		root = (VWWorkflowServicesNode) tree.getModel().getRoot();
		server = root.getLocalServer();
		// Selecting the server node on the event thread makes it build its content pane, which the
		// VWK test then searches.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(server.getPath())));
	}

	@AfterEach
	void close() throws Exception
	{
		// Stops a server that a test left running, so no server process outlives the test.
		if (Files.exists(pidFile))
			server.stop();
		SwingUtilities.invokeAndWait(() -> VWTaskCore.getInstance().getMainFrame().dispose());
		// Files.delete on a symbolic link removes only the link and leaves the real target folder
		// alone.
		Files.delete(dir.resolve("target"));
	}

	private void act(String command) throws Exception
	{
		// Runs the node's command on the event thread and waits, so the server state is settled
		// when act returns.
		SwingUtilities.invokeAndWait(() -> server.actionPerformed(new ActionEvent(this, 0, command)));
	}

	private void serves() throws IOException
	{
		// Throws IOException when nothing accepts connections on the port, which the stop test
		// expects.
		new Socket("localhost", port).close();
	}

	/** The number of VWKs that a fresh PEConfigUtil reads from the server. */
	private String savedVWKs() throws Exception
	{
		// A new PEConfigUtil refreshed against the port reads the server's current settings and
		// ignores the panel's state.
		PEConfigUtil fresh = new PEConfigUtil(root);
		fresh.refresh(String.valueOf(port));
		return fresh.getServerProperties(server.getPEServerName()).getProperty("vworbbroker.numVWKs");
	}

	@Test
	void startAndStopRunAndEndTheServerStandIn() throws Exception
	{
		act(VWTaskActionCommand.START);
		assertTrue(server.isStarted());
		serves();
		assertNotNull(root.findChildNode(VWResource.LanguagePacks));
		assertNotNull(root.findChildNode(VWResource.Regions));

		act(VWTaskActionCommand.STOP);
		assertFalse(server.isStarted());
		assertFalse(Files.exists(pidFile));
		assertThrows(IOException.class, this::serves);
		assertNull(root.findChildNode(VWResource.LanguagePacks));
		assertNull(root.findChildNode(VWResource.Regions));
	}

	@Test
	void applySavesTheNumberOfVWKsAndTheRestartedServerReadsItBack() throws Exception
	{
		act(VWTaskActionCommand.START);
		// Kept to detect the restart, which gives the pid file new content.
		String firstPid = Files.readString(pidFile);
		VWServerPropertyPanel panel = find(server.getContentPane(), VWServerPropertyPanel.class).get(0);
		VWTaskNumericProperty vwks = find(panel, VWTaskNumericProperty.class).get(0);
		assertEquals("3", vwks.getText());

		// refused by the field's check: nothing is saved
		SwingUtilities.invokeAndWait(() -> vwks.setText("three"));
		// The rejected text "three" must not reach the server, so the saved value stays 3.
		SwingUtilities.invokeAndWait(() -> panel.actionPerformed(new ActionEvent(this, 0, VWTaskActionCommand.APPLY)));
		assertEquals("3", savedVWKs());

		SwingUtilities.invokeAndWait(() -> vwks.setText("7"));
		// invokeLater, not invokeAndWait: APPLY opens a modal dialog, which would block the event
		// thread until the dialog closes.
		SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(this, 0, VWTaskActionCommand.APPLY)));
		// The OK button is matched by the look and feel's own label text.
		AbstractButton ok = find(showingDialog(), AbstractButton.class).stream()
			.filter(b -> UIManager.getString("OptionPane.okButtonText").equals(b.getText())).findFirst().get();
		SwingUtilities.invokeAndWait(ok::doClick);

		// the restart stops the server and starts it again
		for (int i = 0; i < 300 && (!Files.exists(pidFile) || Files.readString(pidFile).equals(firstPid)); i++)
			Thread.sleep(100);
		// The loop above waits up to 300 × 100 ms, that is 30 s, for a pid file with new content.
		// If it timed out, the test fails here.
		assertFalse(Files.readString(pidFile).equals(firstPid));
		assertEquals("7", savedVWKs());
	}
}
