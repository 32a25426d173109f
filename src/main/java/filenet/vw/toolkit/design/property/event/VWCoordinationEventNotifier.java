package filenet.vw.toolkit.design.property.event;

import filenet.vw.toolkit.utils.event.VWEventNotifier;

/**
 * Sends the designer's coordination events to its listeners.
 */
public class VWCoordinationEventNotifier extends VWEventNotifier
{
	/**
	 * Adds a listener.
	 *
	 * @param listener The listener.
	 */
	public void addCoordinationEventListener(IVWCoordinationEventListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener The listener.
	 */
	public void removeCoordinationEventListener(IVWCoordinationEventListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Sends an event to the listeners.
	 *
	 * @param source The sender.
	 * @param nID What happened.
	 * @param eventParam The event's parameter.
	 */
	public void sendCoordinationEvent(Object source, int nID, Object eventParam)
	{
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((IVWCoordinationEventListener) listeners[i]).handleCoordinationEvent(new VWCoordinationEvent(source, nID, eventParam));
	}
}
