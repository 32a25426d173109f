package filenet.vw.toolkit.utils.mapui;

/**
 * Listens for items added to or removed from a map.
 */
public interface IVWMapItemsListener
{
	/**
	 * Called when items were added to a map.
	 *
	 * @param event The event naming the items.
	 */
	public void itemsAdded(VWMapItemsEvent event);

	/**
	 * Called when items were removed from a map.
	 *
	 * @param event The event naming the items.
	 */
	public void itemsRemoved(VWMapItemsEvent event);
}
