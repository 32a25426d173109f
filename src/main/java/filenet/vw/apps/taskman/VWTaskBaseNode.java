package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A node of the task manager's tree: it has a name, a type, icons, settings read from a
 * properties file, a content pane shown when it is selected, and the actions offered for it in
 * the menus and the toolbar.
 */
public abstract class VWTaskBaseNode extends DefaultMutableTreeNode implements ActionListener
{
	private static final long serialVersionUID = 464L;

	private String m_name;
	private String m_propertiesPath;
	private String m_basePropertyKey;
	private int m_type;
	private ImageIcon m_icon32 = null;
	private ImageIcon m_icon16 = null;
	private boolean m_bExpandAtStartup = false;
	private boolean m_bRequestFocusAtStartup = false;
	private VWTaskContentPane m_contentPane = null;

	/**
	 * Creates a node.
	 *
	 * @param name The node's name, shown in the tree.
	 * @param propertiesPath The path of the properties file its settings are read from.
	 * @param basePropertyKey The key its settings' names begin with.
	 * @param type The node's type.
	 */
	public VWTaskBaseNode(String name, String propertiesPath, String basePropertyKey, int type)
	{
		m_name = name;
		m_propertiesPath = propertiesPath;
		m_basePropertyKey = basePropertyKey;
		m_type = type;
	}

	/**
	 * Returns the node's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the node's name, shown in the tree.
	 *
	 * @return The name.
	 */
	public String toString()
	{
		return m_name;
	}

	/**
	 * Returns the node's type.
	 *
	 * @return The type.
	 */
	public int getType()
	{
		return m_type;
	}

	/**
	 * Returns the path of the properties file the node's settings are read from.
	 *
	 * @return The path.
	 */
	public String getPropertyFilePath()
	{
		return m_propertiesPath;
	}

	/**
	 * Returns a setting of the node's properties file.
	 *
	 * @param key The setting's name.
	 * @return Its value, or null when it is not set.
	 * @throws Exception when the file can't be read.
	 */
	public String getProperty(String key) throws Exception
	{
		return VWTaskProperties.getInstance(m_propertiesPath).getProperty(key);
	}

	/**
	 * Sets the 32x32 icon shown in the node's panels.
	 *
	 * @param icon The icon.
	 */
	public void setIcon32(ImageIcon icon)
	{
		m_icon32 = icon;
	}

	/**
	 * Returns the 32x32 icon.
	 *
	 * @return The icon.
	 */
	public ImageIcon getIcon32()
	{
		return m_icon32;
	}

	/**
	 * Sets the 16x16 icon shown in the tree.
	 *
	 * @param icon The icon.
	 */
	public void setIcon16(ImageIcon icon)
	{
		m_icon16 = icon;
	}

	/**
	 * Returns the 16x16 icon.
	 *
	 * @return The icon.
	 */
	public ImageIcon getIcon16()
	{
		return m_icon16;
	}

	/**
	 * Sets whether the node is expanded when the main window opens.
	 *
	 * @param bExpand true to expand it.
	 */
	public void setExpandAtStartup(boolean bExpand)
	{
		m_bExpandAtStartup = bExpand;
	}

	/**
	 * Tells whether the node is expanded when the main window opens.
	 *
	 * @return true when it is.
	 */
	public boolean isExpandAtStartup()
	{
		return m_bExpandAtStartup;
	}

	/**
	 * Sets whether the node is selected when the main window opens.
	 *
	 * @param bRequestFocus true to select it.
	 */
	public void setRequestFocusAtStartup(boolean bRequestFocus)
	{
		m_bRequestFocusAtStartup = bRequestFocus;
	}

	/**
	 * Tells whether the node is selected when the main window opens.
	 *
	 * @return true when it is.
	 */
	public boolean isRequestFocusAtStartup()
	{
		return m_bRequestFocusAtStartup;
	}

	/**
	 * Returns the pane shown when the node is selected, made on the first call.
	 *
	 * @return The content pane.
	 */
	public VWTaskContentPane getContentPane()
	{
		if (m_contentPane == null)
			m_contentPane = new VWTaskContentPane(this);
		return m_contentPane;
	}

	/**
	 * Tells whether the node's property panel holds changes not yet applied or reset.
	 *
	 * @return true when it does.
	 */
	public boolean isDirty()
	{
		return m_contentPane != null && m_contentPane.isDirty();
	}

	/**
	 * Adds a child node, also to the tree shown.
	 *
	 * @param child The child node.
	 */
	public void add(MutableTreeNode child)
	{
		super.add(child);
		VWTaskCore.getInstance().nodeInserted(this, getIndex(child));
	}

	/**
	 * Removes the node from its parent, also in the tree shown.
	 */
	public void delete()
	{
		VWTaskCore.getInstance().removeNode(this);
	}

	/**
	 * Returns the child nodes.
	 *
	 * @return The child nodes.
	 */
	public VWTaskBaseNode[] getChildNodes()
	{
		ArrayList nodes = new ArrayList();
		Enumeration e = children();
		while (e.hasMoreElements())
			nodes.add(e.nextElement());
		return (VWTaskBaseNode[]) nodes.toArray(new VWTaskBaseNode[0]);
	}

	/**
	 * Finds a child node by its name.
	 *
	 * @param name The name.
	 * @return The child, or null when there is none of that name.
	 */
	public VWTaskBaseNode findChildNode(String name)
	{
		VWTaskBaseNode[] children = getChildNodes();
		for (int i = 0; i < children.length; i++)
		{
			if (VWStringUtils.compare(children[i].getName(), name) == 0)
				return children[i];
		}
		return null;
	}

	/**
	 * Finds a child node by its type, and its name if one is given.
	 *
	 * @param type The node type.
	 * @param name The name, or null for any.
	 * @param bDeep Whether to look at the children's descendants too.
	 * @return The first node found, or null.
	 */
	public VWTaskBaseNode findChildNode(int type, String name, boolean bDeep)
	{
		VWTaskBaseNode[] children = getChildNodes();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i].getType() == type && (name == null || VWStringUtils.compare(children[i].getName(), name) == 0))
				return children[i];
			VWTaskBaseNode found = bDeep ? children[i].findChildNode(type, name, true) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Refreshes the node; by default its children.
	 */
	public void refresh()
	{
		refreshChildren();
	}

	/**
	 * Refreshes the child nodes.
	 */
	public void refreshChildren()
	{
		VWTaskBaseNode[] children = getChildNodes();
		for (int i = 0; i < children.length; i++)
			children[i].refresh();
	}

	/**
	 * Writes a message to the main window's message pane and the log.
	 *
	 * @param level The message's level.
	 * @param message The message.
	 */
	public void writeMessage(Level level, String message)
	{
		VWTaskCore.getInstance().writeMessage(level, message);
	}

	/**
	 * Shows an error in the main window's message pane and logs it.
	 *
	 * @param error The error.
	 */
	public void displayError(Exception error)
	{
		VWTaskCore.getInstance().displayError(error);
	}

	/**
	 * Writes the node in task manager XML format: an element with its name and settings key,
	 * holding its children.
	 *
	 * @param theBuffer The buffer to append to.
	 * @throws VWException when a child can't be written.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException
	{
		theBuffer.append("<Node name=\"").append(m_name).append("\" key=\"").append(m_basePropertyKey).append("\">");
		Enumeration e = children();
		while (e.hasMoreElements())
			((VWTaskBaseNode) e.nextElement()).toXML(theBuffer);
		theBuffer.append("</Node>");
	}

	/**
	 * Shows the node's help page; by default the task manager's.
	 */
	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "taskman.htm");
	}

	/**
	 * Handles the Refresh and Help actions.
	 *
	 * @param e The action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (VWStringUtils.compare(e.getActionCommand(), VWTaskActionCommand.REFRESH) == 0)
			refresh();
		else if (VWStringUtils.compare(e.getActionCommand(), VWTaskActionCommand.HELP) == 0)
			displayHelp();
	}

	/**
	 * Returns the actions offered for the node in the Action menu.
	 *
	 * @return The actions; by default Help.
	 */
	public String[] getActions()
	{
		return new String[] { VWTaskActionCommand.HELP };
	}

	/**
	 * Tells whether an action can be taken now.
	 *
	 * @param action The action.
	 * @return true; nodes may say otherwise.
	 */
	public boolean isActionEnabled(String action)
	{
		return true;
	}

	/**
	 * Tells whether the toolbar shows Start for the node.
	 *
	 * @return false; nodes that can be started say otherwise.
	 */
	public boolean showStartIcon()
	{
		return false;
	}

	/**
	 * Tells whether the toolbar shows Stop for the node.
	 *
	 * @return false; nodes that can be stopped say otherwise.
	 */
	public boolean showStopIcon()
	{
		return false;
	}
}
