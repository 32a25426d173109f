package filenet.vw.toolkit.design.mapui.resources;

/**
 * The user interface strings of the designer's map toolbar.
 */
public class VWResource
{
	/** Text of the button of the maps menu. */
	public static final String s_mapsStr = "Maps";
	/** Tool tip of the new map button. */
	public static final String s_createSubmap = "Create a new submap";
	/** Tool tip of the delete map button. */
	public static final String s_deleteCurrentSubmap = "Delete the current submap";
	/** Text of the button of the steps menu. */
	public static final String s_stepsStr = "Steps";
	/** Tool tip of the help button. */
	public static final String s_help = "Help";
}
