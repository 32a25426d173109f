package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

/**
 * The canvas that shows a map of the workflow being authored, as the map toolbar and its menus
 * see it.
 */
public interface IVWProcessCanvasPanel
{
	/**
	 * Returns the property data of the workflow the canvas shows.
	 *
	 * @return The property data.
	 */
	VWAuthPropertyData getAuthPropertyData();

	/**
	 * Shows a map.
	 *
	 * @param mapDefinition The map.
	 */
	void displayMap(VWMapDefinition mapDefinition);

	/**
	 * Returns the map the canvas shows.
	 *
	 * @return The map, or null before one is shown.
	 */
	VWMapDefinition getCurrentMap();
}
