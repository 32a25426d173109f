package filenet.vw.toolkit.utils.event;

/**
 * Tells that a property panel has changed map items, for example 501 for a changed name.
 */
public class VWPropertyChangeEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates an event.
	 *
	 * @param source The IVWPropertyChangeSource that made the change.
	 * @param nID The kind of change.
	 */
	public VWPropertyChangeEvent(Object source, int nID)
	{
		super(source, nID);
	}
}
