package filenet.vw.toolkit.design.property.event;

/**
 * Listens for changes of the workflow's maps.
 */
public interface IVWMapChangedListener
{
	/**
	 * Called when a map has changed.
	 *
	 * @param event The event telling what changed.
	 */
	public void mapChanged(VWMapChangedEvent event);
}
