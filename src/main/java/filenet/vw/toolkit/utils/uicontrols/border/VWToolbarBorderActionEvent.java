package filenet.vw.toolkit.utils.uicontrols.border;

import filenet.vw.toolkit.utils.event.VWEvent;

/**
 * Tells that a button of a toolbar border was clicked: 1 move up, 2 move down, 268435456 delete.
 */
public class VWToolbarBorderActionEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates an event.
	 *
	 * @param source The toolbar border.
	 * @param nID The clicked button's control flag.
	 */
	public VWToolbarBorderActionEvent(Object source, int nID)
	{
		super(source, nID);
	}
}
