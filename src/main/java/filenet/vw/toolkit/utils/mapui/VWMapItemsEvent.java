package filenet.vw.toolkit.utils.mapui;

import java.util.EventObject;

/**
 * Names the items (steps, routes, text annotations, associations) added to or removed from a map.
 */
public class VWMapItemsEvent extends EventObject
{
	private static final long serialVersionUID = 464L;

	private Object[] m_items;

	/**
	 * Creates an event.
	 *
	 * @param source The map view the items were added to or removed from.
	 * @param items The items.
	 */
	public VWMapItemsEvent(Object source, Object[] items)
	{
		super(source);
		m_items = items;
	}

	/**
	 * Returns the items.
	 *
	 * @return The items.
	 */
	public Object[] getItems()
	{
		return m_items;
	}
}
