package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;

/**
 * A map of the workflow being authored, as the map toolbar lists it.
 */
public class VWMap
{
	private VWMapDefinition m_mapDefinition;

	/**
	 * Creates the entry of a map.
	 *
	 * @param mapDefinition The map.
	 */
	public VWMap(VWMapDefinition mapDefinition)
	{
		m_mapDefinition = mapDefinition;
	}

	/**
	 * Returns the map's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_mapDefinition.getName();
	}

	/**
	 * Returns the map.
	 *
	 * @return The map definition.
	 */
	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}
}
