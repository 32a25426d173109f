package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * The property pane's menu of the current map's steps, routes, text annotations and
 * associations; choosing one shows its properties.
 */
public class VWPropertyActionMenu extends JPopupMenu implements ActionListener
{
	private static final long serialVersionUID = 464L;

	private VWDesignerPropertyPane m_propertyPane;

	/**
	 * Creates the menu.
	 *
	 * @param propertyPane The pane that shows the chosen item's properties.
	 */
	public VWPropertyActionMenu(VWDesignerPropertyPane propertyPane)
	{
		m_propertyPane = propertyPane;
	}

	/**
	 * Fills the menu with the items of a map.
	 *
	 * @param mapName The map's name; null for the workflow's main map.
	 */
	public void setMap(String mapName)
	{
		removeAll();
		VWWorkflowDefinition workflowDefinition = m_propertyPane.getAuthPropertyData().getWorkflowDefinition();
		VWMapDefinition map = (mapName == null) ? workflowDefinition.getMaps()[0] : workflowDefinition.getMap(mapName);
		if (map == null)
			return;

		Object[][] itemGroups = { map.getSteps(), map.getRoutes(), map.getTextAnnotations(), map.getAssociations() };
		for (int nGroup = 0; nGroup < itemGroups.length; nGroup++)
		{
			if (nGroup > 0 && itemGroups[nGroup].length > 0 && getComponentCount() > 0)
				addSeparator();
			for (int i = 0; i < itemGroups[nGroup].length; i++)
			{
				VWPropertyMenuItem menuItem = new VWPropertyMenuItem(itemGroups[nGroup][i]);
				menuItem.addActionListener(this);
				add(menuItem);
			}
		}
	}

	/**
	 * Shows the properties of the chosen item.
	 *
	 * @param event The event of the chosen menu item.
	 */
	public void actionPerformed(ActionEvent event)
	{
		m_propertyPane.displayProperties((VWPropertyMenuItem) event.getSource());
	}
}
