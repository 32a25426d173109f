package filenet.vw.toolkit.utils;

import javax.swing.JPopupMenu;

/**
 * The toolkit's popup menu, such as the context menu of a step palette item.
 */
public class VWPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = 464L;
}
