package filenet.vw.toolkit.utils.event;

/**
 * Tells its listeners about changes that property panels make to map items.
 */
public class VWPropertyChangeEventNotifier extends VWEventNotifier
{
	/**
	 * Adds a listener.
	 *
	 * @param listener The listener.
	 */
	public void addPropertyChangeListener(IVWPropertyChangeListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener The listener.
	 */
	public void removePropertyChangeListener(IVWPropertyChangeListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Tells the listeners about a change.
	 *
	 * @param source The panel that made the change.
	 * @param nID The kind of change.
	 */
	public void notifyPropertyChange(IVWPropertyChangeSource source, int nID)
	{
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((IVWPropertyChangeListener) listeners[i]).propertyChange(new VWPropertyChangeEvent(source, nID));
	}
}
