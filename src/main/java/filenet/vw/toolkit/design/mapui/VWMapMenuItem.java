package filenet.vw.toolkit.design.mapui;

import filenet.vw.toolkit.utils.mapui.VWMap;

import javax.swing.JRadioButtonMenuItem;

/**
 * A map of the maps menu.
 */
public class VWMapMenuItem extends JRadioButtonMenuItem
{
	private static final long serialVersionUID = 464L;

	private VWMap m_map;

	/**
	 * Creates the item of a map, showing its name.
	 *
	 * @param map The map.
	 */
	public VWMapMenuItem(VWMap map)
	{
		super(map.getName());
		m_map = map;
	}

	/**
	 * Returns the map.
	 *
	 * @return The map.
	 */
	public VWMap getMap()
	{
		return m_map;
	}
}
