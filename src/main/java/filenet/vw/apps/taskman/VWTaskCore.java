package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.apps.taskman.wfservices.VWWorkflowServicesNode;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The task manager's core: its main window, with the tree of nodes at the left, the selected
 * node's content pane at the right, a message pane below, and the menus and toolbar whose
 * actions go to the selected node.
 */
public class VWTaskCore implements ActionListener, TreeSelectionListener
{
	private static VWTaskCore s_instance = null;

	private static Logger logger = Logger.getLogger("filenet.vw.apps.taskman");
	private static final String m_className = VWTaskCore.class.getName();

	private JFrame m_mainFrame = null;
	private DefaultTreeModel m_treeModel = null;
	private JTree m_tree = null;
	private VWTaskBaseNode m_selectedNode = null;
	private JPanel m_contentArea = null;
	private JTextArea m_messageArea = null;
	private JSplitPane m_messageSplit = null;
	private JScrollPane m_messagePane = null;
	private JMenu m_actionMenu = null;
	private JButton m_startButton = null;
	private JButton m_stopButton = null;

	private VWTaskCore()
	{
	}

	/**
	 * Returns the task manager's core.
	 *
	 * @return The core.
	 */
	public static synchronized VWTaskCore getInstance()
	{
		if (s_instance == null)
			s_instance = new VWTaskCore();
		return s_instance;
	}

	/**
	 * Tells whether the task manager runs without a window, to start (-autostart) or stop
	 * (-autostop) the service.
	 *
	 * @return true in auto mode.
	 */
	public boolean isAutoMode()
	{
		return Boolean.getBoolean("TaskManager.AutoStart") || Boolean.getBoolean("TaskManager.AutoStop");
	}

	/**
	 * Returns the main window.
	 *
	 * @return The main window, or null before it is made.
	 */
	public JFrame getMainFrame()
	{
		return m_mainFrame;
	}

	/**
	 * Opens the main window with the workflow services node of the taskman.properties file that
	 * TaskManager.Properties names.
	 *
	 * @throws Exception when the window or the nodes can't be made.
	 */
	public void open() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try
				{
					createMainWindow();
				}
				catch (RuntimeException e)
				{
					throw e;
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
	}

	private void createMainWindow() throws Exception
	{
		logger.fine(m_className, "createMainWindow", "Opening the main window.");
		m_mainFrame = new JFrame(VWResource.TaskManager);
		m_mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		VWTaskBaseNode root = new VWWorkflowServicesNode(System.getProperty("TaskManager.Properties"));
		m_treeModel = new DefaultTreeModel(root);
		m_tree = new JTree(m_treeModel);
		m_tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			private static final long serialVersionUID = 464L;

			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (((VWTaskBaseNode) value).getIcon16() != null)
					setIcon(((VWTaskBaseNode) value).getIcon16());
				return this;
			}
		});
		m_tree.addTreeSelectionListener(this);

		m_contentArea = new JPanel(new BorderLayout());
		JSplitPane treeSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), m_contentArea);
		treeSplit.setDividerLocation(220);
		m_messageArea = new JTextArea(4, 60);
		m_messageArea.setEditable(false);
		m_messagePane = new JScrollPane(m_messageArea);
		m_messageSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeSplit, m_messagePane);
		m_messageSplit.setResizeWeight(1.0);

		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu(VWResource.File);
		addMenuItem(menu, new JMenuItem(), VWTaskActionCommand.EXIT);
		menuBar.add(menu);
		m_actionMenu = new JMenu(VWResource.Action);
		menuBar.add(m_actionMenu);
		menu = new JMenu(VWResource.View);
		addMenuItem(menu, new JMenuItem(), VWTaskActionCommand.REFRESH);
		addMenuItem(menu, new JCheckBoxMenuItem("", true), VWTaskActionCommand.VIEW_MSG_PANE);
		menuBar.add(menu);
		menu = new JMenu(VWTaskActionCommand.HELP);
		addMenuItem(menu, new JMenuItem(), VWTaskActionCommand.HELP_TOPICS);
		menuBar.add(menu);
		m_mainFrame.setJMenuBar(menuBar);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		addButton(toolBar, VWTaskActionCommand.REFRESH);
		m_startButton = addButton(toolBar, VWTaskActionCommand.START);
		m_stopButton = addButton(toolBar, VWTaskActionCommand.STOP);
		addButton(toolBar, VWTaskActionCommand.HELP);

		m_mainFrame.getContentPane().add(toolBar, BorderLayout.NORTH);
		m_mainFrame.getContentPane().add(m_messageSplit, BorderLayout.CENTER);
		m_mainFrame.setSize(800, 560);
		m_mainFrame.setLocationRelativeTo(null);

		root.refresh();

		// expand the nodes that ask for it, and select the one that asks for the focus
		TreePath selection = new TreePath(root.getPath());
		Enumeration nodes = root.preorderEnumeration();
		while (nodes.hasMoreElements())
		{
			VWTaskBaseNode node = (VWTaskBaseNode) nodes.nextElement();
			if (node.isExpandAtStartup())
				m_tree.expandPath(new TreePath(node.getPath()));
			if (node.isRequestFocusAtStartup())
				selection = new TreePath(node.getPath());
		}
		m_tree.setSelectionPath(selection);
		m_mainFrame.setVisible(true);
	}

	private void addMenuItem(JMenu menu, JMenuItem item, String command)
	{
		item.setText(command);
		item.setActionCommand(command);
		item.addActionListener(this);
		menu.add(item);
	}

	private JButton addButton(JToolBar toolBar, String command)
	{
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(this);
		toolBar.add(button);
		return button;
	}

	/**
	 * Shows the selected node's content pane and offers its actions.
	 *
	 * @param e The selection change.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath path = m_tree.getSelectionPath();
		m_selectedNode = (path == null) ? null : (VWTaskBaseNode) path.getLastPathComponent();
		m_contentArea.removeAll();
		m_actionMenu.removeAll();
		if (m_selectedNode != null)
		{
			m_contentArea.add(m_selectedNode.getContentPane(), BorderLayout.CENTER);
			String[] actions = m_selectedNode.getActions();
			for (int i = 0; i < actions.length; i++)
			{
				JMenuItem item = new JMenuItem();
				addMenuItem(m_actionMenu, item, actions[i]);
				item.setEnabled(m_selectedNode.isActionEnabled(actions[i]));
			}
		}
		m_startButton.setVisible(m_selectedNode != null && m_selectedNode.showStartIcon());
		m_startButton.setEnabled(m_startButton.isVisible() && m_selectedNode.isActionEnabled(VWTaskActionCommand.START));
		m_stopButton.setVisible(m_selectedNode != null && m_selectedNode.showStopIcon());
		m_stopButton.setEnabled(m_stopButton.isVisible() && m_selectedNode.isActionEnabled(VWTaskActionCommand.STOP));
		m_contentArea.revalidate();
		m_contentArea.repaint();
	}

	/**
	 * Handles the menus and the toolbar: Exit, the message pane and the help topics here, all
	 * other actions by the selected node.
	 *
	 * @param e The action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		if (VWStringUtils.compare(command, VWTaskActionCommand.EXIT) == 0)
			System.exit(0);
		else if (VWStringUtils.compare(command, VWTaskActionCommand.VIEW_MSG_PANE) == 0)
		{
			m_messagePane.setVisible(((JCheckBoxMenuItem) e.getSource()).isSelected());
			m_messageSplit.resetToPreferredSizes();
		}
		else if (VWStringUtils.compare(command, VWTaskActionCommand.HELP_TOPICS) == 0)
			VWHelp.displayPage("taskmanager" + File.separator + "taskman.htm");
		else if (m_selectedNode != null)
			m_selectedNode.actionPerformed(e);
	}

	/**
	 * Shows a node added to a parent in the tree.
	 *
	 * @param parent The parent node.
	 * @param index The child's index.
	 */
	public void nodeInserted(VWTaskBaseNode parent, int index)
	{
		if (m_treeModel != null)
			m_treeModel.nodesWereInserted(parent, new int[] { index });
	}

	/**
	 * Removes a node from its parent and from the tree shown.
	 *
	 * @param node The node.
	 */
	public void removeNode(VWTaskBaseNode node)
	{
		if (m_treeModel != null)
			m_treeModel.removeNodeFromParent(node);
		else
			node.removeFromParent();
	}

	/**
	 * Shows the changed name or icon of a node, and the actions it offers now if it is selected.
	 *
	 * @param node The node.
	 */
	public void nodeChanged(VWTaskBaseNode node)
	{
		if (m_treeModel != null)
			m_treeModel.nodeChanged(node);
		if (node == m_selectedNode)
			valueChanged(null);
	}

	/**
	 * Writes a message to the log and, when there is a main window, to its message pane.
	 *
	 * @param level The message's level.
	 * @param message The message.
	 */
	public void writeMessage(final Level level, final String message)
	{
		logger.log(level, m_className, "writeMessage", message);
		if (m_messageArea != null)
		{
			VWTaskUtil.performUIOperation(new Runnable()
			{
				public void run()
				{
					m_messageArea.append(new Date() + " " + level.getName() + ": " + message + "\n");
				}
			});
		}
	}

	/**
	 * Logs an error and writes its message to the message pane.
	 *
	 * @param error The error.
	 */
	public void displayError(Throwable error)
	{
		VWDebug.logException(error);
		writeMessage(Level.SEVERE, (error.getMessage() != null) ? error.getMessage() : error.toString());
	}
}
