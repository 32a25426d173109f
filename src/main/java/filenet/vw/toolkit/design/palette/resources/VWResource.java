package filenet.vw.toolkit.design.palette.resources;

/**
 * The user interface strings of the designer's step palettes.
 */
public class VWResource
{
	/** Name of the palette that the user fills with steps. */
	public static final String s_myPaletteOption = "My Palette";
	/** Tool tip of the palette menu button. */
	public static final String s_paletteMenu = "Palette menu";
	/** The context menu item that removes a step from its palette. */
	public static final String s_deleteStr = "&Delete";
	/** Name of the palette of the calls of the workflow's submaps. */
	public static final String s_submapsPalette = "Submaps";
	/** The palette menu item that shows the step palette window. */
	public static final String s_stepPaletteWindow = "Step Palette Window";
	/** Title of the step palette window. */
	public static final String s_stepPaletteTitle = "Step Palettes";
	/** Message of a change to a palette that cannot be changed, {0} the palette's name. */
	public static final String s_paletteNotEditable = "The palette {0} cannot be changed.";
}
