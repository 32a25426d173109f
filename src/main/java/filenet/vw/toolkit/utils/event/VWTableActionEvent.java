package filenet.vw.toolkit.utils.event;

/**
 * Tells about an action posted to the designer's tables.
 */
public class VWTableActionEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates an event.
	 *
	 * @param source The notifier.
	 * @param nID The action.
	 */
	public VWTableActionEvent(Object source, int nID)
	{
		super(source, nID);
	}
}
