package filenet.vw.toolkit.utils.event;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tells its item listeners which designer item is selected or deselected. The selected objects
 * are the item, or the item and what goes with it (a map name, or an error type and an item
 * name for a workflow definition), or null when nothing is selected.
 */
public class VWSelectionChangeEventNotifier extends VWEventNotifier implements ItemSelectable
{
	private Object[] m_selectedObjects = null;

	/**
	 * Adds an item listener.
	 *
	 * @param listener The listener.
	 */
	public void addItemListener(ItemListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes an item listener.
	 *
	 * @param listener The listener.
	 */
	public void removeItemListener(ItemListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Returns the objects of the last change.
	 *
	 * @return The objects, or null when nothing is selected.
	 */
	public Object[] getSelectedObjects()
	{
		return m_selectedObjects;
	}

	/**
	 * Tells the listeners that an item was selected or deselected.
	 *
	 * @param nStateChange ItemEvent.SELECTED (1) or ItemEvent.DESELECTED (2).
	 * @param item The item, an Object[] of the item and what goes with it, or null for none.
	 */
	public void notifySelectionChange(int nStateChange, Object item)
	{
		if (item == null)
			m_selectedObjects = null;
		else if (item instanceof Object[])
			m_selectedObjects = (Object[]) item;
		else
			m_selectedObjects = new Object[] { item };

		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((ItemListener) listeners[i]).itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, nStateChange));
	}
}
