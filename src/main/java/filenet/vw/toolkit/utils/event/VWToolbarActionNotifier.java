package filenet.vw.toolkit.utils.event;

/**
 * Tells its listeners about the designer's toolbar actions.
 */
public class VWToolbarActionNotifier extends VWEventNotifier
{
	/**
	 * Adds a listener.
	 *
	 * @param listener The listener.
	 */
	public void addToolbarActionListener(IVWToolbarActionListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener The listener.
	 */
	public void removeToolbarActionListener(IVWToolbarActionListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Tells the listeners about an action with a parameter.
	 *
	 * @param source The object that performed the action.
	 * @param nID The action.
	 * @param param The action's parameter.
	 */
	public void notifyToolbarAction(Object source, int nID, Object param)
	{
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((IVWToolbarActionListener) listeners[i]).toolbarActionPerformed(new VWToolbarActionEvent(source, nID, param));
	}

	/**
	 * Tells the listeners about an action without a parameter.
	 *
	 * @param source The object that performed the action.
	 * @param nID The action.
	 */
	public void notifyToolbarAction(Object source, int nID)
	{
		notifyToolbarAction(source, nID, null);
	}
}
