package filenet.vw.toolkit.utils.event;

import java.util.Vector;

/**
 * Keeps the listeners of a notifier. Listeners are told in the order they were added; a listener
 * may add or remove listeners while it is being told.
 */
public class VWEventNotifier
{
	private Vector m_listeners = new Vector();

	/**
	 * Adds a listener, once.
	 */
	protected void addListener(Object listener)
	{
		if (listener != null && !m_listeners.contains(listener))
			m_listeners.addElement(listener);
	}

	/**
	 * Removes a listener.
	 */
	protected void removeListener(Object listener)
	{
		m_listeners.removeElement(listener);
	}

	/**
	 * Returns the listeners as they are now.
	 */
	protected Object[] getListeners()
	{
		return m_listeners.toArray();
	}
}
