package filenet.vw.toolkit.utils.resources;

/**
 * The user interface strings of the toolkit's shared controls.
 */
public class VWResource
{
	/** Texts of the toolbar border's move up, move down and delete buttons. */
	public static final String s_moveUp = "Move Up", s_moveDown = "Move Down", s_delete = "Delete";
}
