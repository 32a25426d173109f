package filenet.vw.toolkit.utils.event;

/**
 * Tells its listeners about actions posted to the designer's tables.
 */
public class VWTableActionEventNotifier extends VWEventNotifier
{
	/**
	 * Adds a listener.
	 *
	 * @param listener The listener.
	 */
	public void addTableActionListener(IVWTableActionListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener The listener.
	 */
	public void removeTableActionListener(IVWTableActionListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Tells the listeners about an action.
	 *
	 * @param nID The action, for example 100 to stop editing.
	 */
	public void notifyTableAction(int nID)
	{
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((IVWTableActionListener) listeners[i]).tableActionPerformed(new VWTableActionEvent(this, nID));
	}
}
