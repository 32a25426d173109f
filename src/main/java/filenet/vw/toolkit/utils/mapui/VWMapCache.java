package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWWorkflowDefinition;

import java.util.Vector;

/**
 * The maps of the workflow being authored, by name. A definition here has no base workflow, so
 * all its maps are its own: each can be edited and none has a base map.
 */
public class VWMapCache
{
	private VWWorkflowDefinition m_workflowDefinition;

	/**
	 * Creates the cache of a workflow's maps.
	 *
	 * @param workflowDefinition The workflow.
	 */
	public VWMapCache(VWWorkflowDefinition workflowDefinition)
	{
		m_workflowDefinition = workflowDefinition;
	}

	/**
	 * Returns the workflow's maps, the main map first.
	 *
	 * @return The maps, as VWMap objects.
	 */
	public Vector getMaps()
	{
		Vector maps = new Vector();
		VWMapDefinition[] mapDefinitions = m_workflowDefinition.getMaps();
		for (int i = 0; i < mapDefinitions.length; i++)
			maps.addElement(new VWMap(mapDefinitions[i]));
		return maps;
	}

	/**
	 * Returns whether a map can be edited: a map of the workflow can.
	 *
	 * @param mapName The map's name.
	 * @return true when it can.
	 */
	public boolean isEditable(String mapName)
	{
		return m_workflowDefinition.getMap(mapName) != null;
	}

	/**
	 * Returns the map of a base workflow that a map overrides.
	 *
	 * @param mapName The map's name.
	 * @return The base map; null, since the workflow has no base workflow.
	 */
	public VWMap getBaseMap(String mapName)
	{
		return null;
	}
}
