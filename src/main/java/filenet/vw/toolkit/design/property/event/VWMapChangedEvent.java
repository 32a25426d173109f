package filenet.vw.toolkit.design.property.event;

import filenet.vw.toolkit.utils.event.VWEvent;

/**
 * Tells what changed in the workflow's maps: 101 items added, 102 items removed, 103 the
 * workflow's properties, 555 the workflow's name.
 */
public class VWMapChangedEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates an event.
	 *
	 * @param source The notifier.
	 * @param nID What changed.
	 */
	public VWMapChangedEvent(Object source, int nID)
	{
		super(source, nID);
	}
}
