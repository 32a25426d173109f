package filenet.vw.apps.taskman;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a task manager XML file, such as the taskmaninstances.xml of the consolidated view.
 */
public class VWTaskXMLHandler
{
	private Node m_root;

	/**
	 * Reads an XML file.
	 *
	 * @param path The file's path.
	 * @throws Exception when the file can't be read or parsed.
	 */
	public VWTaskXMLHandler(String path) throws Exception
	{
		m_root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
	}

	/**
	 * Returns the file's root element.
	 *
	 * @return The root element.
	 */
	public Node getRootNode()
	{
		return m_root;
	}

	/**
	 * Returns the child elements of a name.
	 *
	 * @param parent The parent node.
	 * @param name The elements' name.
	 * @return The elements, or null when there are none.
	 */
	public static Node[] getNodesNamed(Node parent, String name)
	{
		ArrayList nodes = new ArrayList();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE && children.item(i).getNodeName().equals(name))
				nodes.add(children.item(i));
		}
		return nodes.isEmpty() ? null : (Node[]) nodes.toArray(new Node[0]);
	}

	/**
	 * Returns the first child element of a name.
	 *
	 * @param parent The parent node.
	 * @param name The element's name.
	 * @return The element, or null when there is none.
	 */
	public static Node getNodeNamed(Node parent, String name)
	{
		Node[] nodes = getNodesNamed(parent, name);
		return (nodes == null) ? null : nodes[0];
	}

	/**
	 * Returns the trimmed text of a node.
	 *
	 * @param node The node, or null.
	 * @return Its text, or "" for no node.
	 */
	public static String getXMLString(Node node)
	{
		return (node == null) ? "" : node.getTextContent().trim();
	}
}
