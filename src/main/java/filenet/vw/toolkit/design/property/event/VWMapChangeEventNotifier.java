package filenet.vw.toolkit.design.property.event;

import filenet.vw.api.VWAssociationDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.toolkit.utils.event.VWEventNotifier;

import java.util.Vector;

/**
 * Tells its listeners about changes of the workflow's maps. While the listeners of an items
 * added (101) or items removed (102) event are told, the changed steps, routes, annotations and
 * associations can be read from it.
 */
public class VWMapChangeEventNotifier extends VWEventNotifier
{
	private Object[] m_changedItems = new Object[0];

	/**
	 * Adds a listener.
	 *
	 * @param listener The listener.
	 */
	public void addMapChangedListener(IVWMapChangedListener listener)
	{
		addListener(listener);
	}

	/**
	 * Removes a listener.
	 *
	 * @param listener The listener.
	 */
	public void removeMapChangedListener(IVWMapChangedListener listener)
	{
		removeListener(listener);
	}

	/**
	 * Tells the listeners about a change.
	 *
	 * @param nID What changed, for example 555 for the workflow's name.
	 */
	public void notifyMapChange(int nID)
	{
		Object[] listeners = getListeners();
		for (int i = 0; i < listeners.length; i++)
			((IVWMapChangedListener) listeners[i]).mapChanged(new VWMapChangedEvent(this, nID));
	}

	/**
	 * Tells the listeners that items were added to a map (event 101).
	 *
	 * @param items The added items.
	 */
	public void notifyItemsAdded(Object[] items)
	{
		notifyItemsChange(101, items);
	}

	/**
	 * Tells the listeners that items were removed from a map (event 102).
	 *
	 * @param items The removed items.
	 */
	public void notifyItemsRemoved(Object[] items)
	{
		notifyItemsChange(102, items);
	}

	/**
	 * Returns the steps of the last items change.
	 *
	 * @return The steps.
	 */
	public VWMapNode[] getChangedSteps()
	{
		return (VWMapNode[]) getChanged(VWMapNode.class).toArray(new VWMapNode[0]);
	}

	/**
	 * Returns the routes of the last items change.
	 *
	 * @return The routes.
	 */
	public VWRouteDefinition[] getChangedRoutes()
	{
		return (VWRouteDefinition[]) getChanged(VWRouteDefinition.class).toArray(new VWRouteDefinition[0]);
	}

	/**
	 * Returns the text annotations of the last items change.
	 *
	 * @return The text annotations.
	 */
	public VWTextAnnotationDefinition[] getChangedTextAnnotations()
	{
		return (VWTextAnnotationDefinition[]) getChanged(VWTextAnnotationDefinition.class).toArray(new VWTextAnnotationDefinition[0]);
	}

	/**
	 * Returns the associations of the last items change.
	 *
	 * @return The associations.
	 */
	public VWAssociationDefinition[] getChangedAssociations()
	{
		return (VWAssociationDefinition[]) getChanged(VWAssociationDefinition.class).toArray(new VWAssociationDefinition[0]);
	}

	private void notifyItemsChange(int nID, Object[] items)
	{
		m_changedItems = (items == null) ? new Object[0] : items;
		notifyMapChange(nID);
	}

	private Vector getChanged(Class itemClass)
	{
		Vector changed = new Vector();
		for (int i = 0; i < m_changedItems.length; i++)
		{
			if (itemClass.isInstance(m_changedItems[i]))
				changed.addElement(m_changedItems[i]);
		}
		return changed;
	}
}
