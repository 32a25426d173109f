/*
 * Opens the Task Manager main window on a temporary installation folder and walks the local server
 * through the stopped, started, upgrading and upgraded states. Each state is set by creating or
 * deleting the marker files tmp/pe.pid and tmp/pe.upgrade, and then sending a REFRESH action to
 * the tree's root node on the event thread. The find and shownText helpers read only components
 * that are on screen, so each assertion checks what a user would see. The properties path is set
 * as a system property before getInstance and open are called, and the frame is disposed in
 * finally so a failed assertion leaves no window behind.
 */
package filenet.vw.apps.taskman;

import static filenet.vw.TestFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.apps.taskman.wfservices.VWServerNode;
import filenet.vw.apps.taskman.wfservices.VWWorkflowServicesNode;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens the main window (needs a display, e.g. xvfb-run) on an installation folder whose
 * started and upgrading markers the test sets.
 */
class VWTaskCoreTest
{
	/**
	 * Depth-first walk that adds a component only when it is of the type and isShowing is true, so
	 * hidden tabs and panels are left out. The list passed in is filled and returned, which lets
	 * callers write find(...).get(0).
	 */
	private static <T> List<T> find(Component c, Class<T> type, List<T> found)
	{
		if (type.isInstance(c) && c.isShowing())
			found.add(type.cast(c));
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
				find(child, type, found);
		}
		return found;
	}

	/**
	 * Joins the text of every showing JTextArea under c in walk order, with no separator between
	 * areas.
	 */
	private static String shownText(Component c)
	{
		StringBuilder text = new StringBuilder();
		for (JTextArea area : find(c, JTextArea.class, new ArrayList<>()))
			text.append(area.getText());
		return text.toString();
	}

	@Test
	void treeShowsTheServiceNodesAndTheSelectedNodesPanelFollowsTheInstallation(@TempDir Path dir) throws Exception
	{
		Path props = dir.resolve("taskman.properties");
		Files.writeString(props, "TaskManager.ProcessService.FnswLoc=" + dir + "/\n");
		System.setProperty("TaskManager.Properties", props.toString());
		// tmp must exist before the test creates pe.pid and pe.upgrade with Files.createFile,
		// which fails when the parent folder is missing.
		Files.createDirectories(dir.resolve("tmp"));

		VWTaskCore core = VWTaskCore.getInstance();
		core.open();
		try
		{
			// The first showing JTree under the frame is taken as the service tree.
			JTree tree = find(core.getMainFrame(), JTree.class, new ArrayList<>()).get(0);
			VWWorkflowServicesNode root = (VWWorkflowServicesNode) tree.getModel().getRoot();
			assertEquals(VWResource.ProcessEngine, root.getName());
			// While the server is stopped, the root has only the Servers folder, and the Language
			// Packs and Regions folders are absent.
			assertEquals(1, root.getChildCount());
			VWTaskBaseNode folder = root.findChildNode(VWResource.Servers);
			VWServerNode server = root.getLocalServer();
			assertSame(folder, server.getParent());
			assertTrue(tree.isExpanded(new TreePath(folder.getPath())));
			assertTrue(shownText(core.getMainFrame()).contains(server.getName() + ": " + VWResource.Stopped));

			// the stopped server's panel shows the message instead of its properties
			onEdt(() -> tree.setSelectionPath(new TreePath(server.getPath())));
			assertTrue(shownText(core.getMainFrame()).contains(VWResource.PEPropertiesNotAvailableMsg));

			// started: the properties tabs, without values to edit, and the two folders
			Files.createFile(dir.resolve("tmp/pe.pid"));
			ActionEvent refresh = new ActionEvent(tree, 0, VWTaskActionCommand.REFRESH);
			onEdt(() -> root.actionPerformed(refresh));
			JTabbedPane tabs = find(server.getContentPane(), JTabbedPane.class, new ArrayList<>()).get(0);
			assertEquals(2, tabs.getTabCount());
			assertEquals(VWResource.Advanced, tabs.getTitleAt(1));
			assertFalse(shownText(core.getMainFrame()).contains(VWResource.PEPropertiesNotAvailableMsg));
			assertNotNull(root.findChildNode(VWResource.LanguagePacks));
			assertNotNull(root.findChildNode(VWResource.Regions));
			// With the Servers folder expanded and both new folders present, the tree shows five
			// rows.
			assertEquals(5, tree.getRowCount());

			// upgrading: the folders go and the panel tells of the upgrade
			Files.createFile(dir.resolve("tmp/pe.upgrade"));
			onEdt(() -> root.actionPerformed(refresh));
			// pe.upgrade is added next to pe.pid, so the server still counts as started but the
			// root reports an upgrade.
			assertTrue(root.isUpgrading());
			assertNull(root.findChildNode(VWResource.LanguagePacks));
			assertTrue(shownText(server.getContentPane()).contains(VWResource.ProcessEngineIsUpgradingMsg));

			// upgraded: the properties and the folders are back
			Files.delete(dir.resolve("tmp/pe.upgrade"));
			onEdt(() -> root.actionPerformed(refresh));
			assertFalse(root.isUpgrading());
			// The tabbed pane is looked up again instead of reusing tabs, and it must again hold
			// the two property tabs.
			assertEquals(2, find(server.getContentPane(), JTabbedPane.class, new ArrayList<>()).get(0).getTabCount());
			assertNotNull(root.findChildNode(VWResource.LanguagePacks));
		}
		finally
		{
			// Disposal runs on the event thread, and in finally, so the frame is closed even after
			// a failed assertion.
			onEdt(() -> core.getMainFrame().dispose());
		}
	}
}
