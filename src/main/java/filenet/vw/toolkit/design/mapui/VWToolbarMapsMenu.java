package filenet.vw.toolkit.design.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.mapui.VWMap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

/**
 * The map toolbar's Maps menu: the workflow's maps, the selected one marked. Choosing a map
 * selects it in the toolbar.
 */
public class VWToolbarMapsMenu extends VWPopupMenu implements ActionListener
{
	private static final long serialVersionUID = 464L;

	private IVWProcessCanvasPanel m_processCanvasPanel;
	private VWDesignerMapToolbar m_mapToolbar;
	private ButtonGroup m_buttonGroup = new ButtonGroup();

	/**
	 * Creates the menu.
	 *
	 * @param processCanvasPanel The canvas, whose map stays selected when the menu is filled again.
	 * @param mapToolbar The toolbar that selects the chosen maps.
	 */
	public VWToolbarMapsMenu(IVWProcessCanvasPanel processCanvasPanel, VWDesignerMapToolbar mapToolbar)
	{
		m_processCanvasPanel = processCanvasPanel;
		m_mapToolbar = mapToolbar;
	}

	/**
	 * Fills the menu with maps and marks the selected one: the map the canvas shows, else the
	 * first.
	 *
	 * @param maps The maps, as VWMap objects.
	 * @return The selected map, or null for no maps.
	 */
	public VWMap initMapsMenu(Vector maps)
	{
		removeItems();
		VWMapDefinition currentMap = (m_processCanvasPanel == null) ? null : m_processCanvasPanel.getCurrentMap();
		VWMapMenuItem selectedItem = null;
		for (int i = 0; maps != null && i < maps.size(); i++)
		{
			VWMapMenuItem mapMenuItem = new VWMapMenuItem((VWMap) maps.elementAt(i));
			mapMenuItem.addActionListener(this);
			m_buttonGroup.add(mapMenuItem);
			add(mapMenuItem);
			if (selectedItem == null || (currentMap != null && VWStringUtils.compare(currentMap.getName(), mapMenuItem.getMap().getName()) == 0))
				selectedItem = mapMenuItem;
		}
		if (selectedItem == null)
			return null;
		selectedItem.setSelected(true);
		return selectedItem.getMap();
	}

	/**
	 * Returns the item of a map.
	 *
	 * @param mapName The map's name.
	 * @return The item, or null when the menu has no such map.
	 */
	public VWMapMenuItem findMapMenuItem(String mapName)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			VWMapMenuItem mapMenuItem = (VWMapMenuItem) getComponent(i);
			if (VWStringUtils.compare(mapMenuItem.getMap().getName(), mapName) == 0)
				return mapMenuItem;
		}
		return null;
	}

	/**
	 * Returns the selected map.
	 *
	 * @return The map, or null when none is selected.
	 */
	public VWMap getSelectedMap()
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			VWMapMenuItem mapMenuItem = (VWMapMenuItem) getComponent(i);
			if (mapMenuItem.isSelected())
				return mapMenuItem.getMap();
		}
		return null;
	}

	/**
	 * Empties the menu and lets the canvas and the toolbar go.
	 */
	public void releaseReferences()
	{
		removeItems();
		m_processCanvasPanel = null;
		m_mapToolbar = null;
	}

	/**
	 * Selects the chosen map in the toolbar.
	 *
	 * @param event The event of the map's item.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (m_mapToolbar != null)
			m_mapToolbar.selectMap(((VWMapMenuItem) event.getSource()).getMap());
	}

	private void removeItems()
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			VWMapMenuItem mapMenuItem = (VWMapMenuItem) getComponent(i);
			mapMenuItem.removeActionListener(this);
			m_buttonGroup.remove(mapMenuItem);
		}
		removeAll();
	}
}
