package filenet.vw.toolkit.utils.event;

import java.util.Vector;

/**
 * A panel that changes map items and tells the property change listeners about it.
 */
public interface IVWPropertyChangeSource
{
	/**
	 * Tells the listeners that items have changed.
	 */
	public void notifyPropertyChange();

	/**
	 * Returns the items of the last change.
	 *
	 * @return The changed items.
	 */
	public Vector getItemsChanged();
}
