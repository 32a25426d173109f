package filenet.vw.toolkit.utils.event;

/**
 * Listens for changes that property panels make to map items.
 */
public interface IVWPropertyChangeListener
{
	/**
	 * Called when a property panel has changed items.
	 *
	 * @param event The event; its source is the IVWPropertyChangeSource that made the change.
	 */
	public void propertyChange(VWPropertyChangeEvent event);
}
