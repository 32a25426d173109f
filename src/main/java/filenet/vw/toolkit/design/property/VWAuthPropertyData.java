package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.property.event.VWMapChangeEventNotifier;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEventNotifier;
import filenet.vw.toolkit.utils.event.VWSelectionChangeEventNotifier;
import filenet.vw.toolkit.utils.event.VWTableActionEventNotifier;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

/**
 * The data the property pane and its panels run on: the workflow definition being authored, its
 * dirty state, the notifiers of the authoring events and the designer's shared data.
 */
public class VWAuthPropertyData
{
	private VWDesignerCoreData m_designerCoreData;
	private VWWorkflowDefinition m_workflowDefinition;
	private boolean m_bIsDirty = false;
	private VWMapChangeEventNotifier m_mapChangeEventNotifier = new VWMapChangeEventNotifier();
	private VWPropertyChangeEventNotifier m_propertyChangeEventNotifier = new VWPropertyChangeEventNotifier();
	private VWSelectionChangeEventNotifier m_selectionChangeEventNotifier = new VWSelectionChangeEventNotifier();
	private VWToolbarActionNotifier m_toolbarActionNotifier = new VWToolbarActionNotifier();
	private VWTableActionEventNotifier m_tableActionEventNotifier = new VWTableActionEventNotifier();

	/**
	 * Creates the property data of a workflow definition.
	 *
	 * @param designerCoreData The designer's shared data.
	 * @param workflowDefinition The workflow definition being authored.
	 */
	public VWAuthPropertyData(VWDesignerCoreData designerCoreData, VWWorkflowDefinition workflowDefinition)
	{
		m_designerCoreData = designerCoreData;
		m_workflowDefinition = workflowDefinition;
	}

	/**
	 * Returns the designer's shared data.
	 *
	 * @return The shared data.
	 */
	public VWDesignerCoreData getDesignerCoreData()
	{
		return m_designerCoreData;
	}

	/**
	 * Returns the session information.
	 *
	 * @return The session information.
	 */
	public VWSessionInfo getSessionInfo()
	{
		return m_designerCoreData.getSessionInfo();
	}

	/**
	 * Returns the frame that is the parent of the panels' dialogs.
	 *
	 * @return The designer's frame.
	 */
	public Frame getMainContainer()
	{
		return m_designerCoreData.getParentFrame();
	}

	/**
	 * Returns the workflow definition being authored.
	 *
	 * @return The workflow definition.
	 */
	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDefinition;
	}

	/**
	 * Returns a field of the workflow definition.
	 *
	 * @param fieldName The field's name.
	 * @return The field, or null when there is none of that name.
	 */
	public VWFieldDefinition getField(String fieldName)
	{
		return (m_workflowDefinition == null) ? null : m_workflowDefinition.getField(fieldName);
	}

	/**
	 * Tells which property pane shows this data; no panel asks for it yet, so it is not kept.
	 *
	 * @param workflowPropertyPane The pane.
	 */
	public void setWorkflowPropertyPane(VWDesignerPropertyPane workflowPropertyPane)
	{
	}

	/**
	 * Returns whether the workflow definition has changed.
	 *
	 * @return true when it has.
	 */
	public boolean getIsDirty()
	{
		return m_bIsDirty;
	}

	/**
	 * Marks the workflow definition as changed.
	 */
	public void setDirty()
	{
		m_bIsDirty = true;
	}

	/**
	 * Returns whether steps can run rule sets, as the session information tells.
	 *
	 * @return true when they can.
	 */
	public boolean getAreRulesEnabled()
	{
		return getSessionInfo().getAreRulesEnabled();
	}

	/**
	 * Returns whether the current map can be edited; until the designer's map toolbar selects a
	 * map, it can.
	 *
	 * @return true when it can.
	 */
	public boolean isCurrentMapEditable()
	{
		return m_bCurrentMapEditable;
	}

	/**
	 * Sets whether the panels show the workflow properties inherited from a base workflow; none
	 * of the panels here shows inherited properties, so it is not kept.
	 *
	 * @param bShow true to show them.
	 */
	public void setShowInheritedProperties(boolean bShow)
	{
	}

	/**
	 * Shows the wait cursor over a component.
	 *
	 * @param component The component.
	 */
	public void displayWaitCursor(Component component)
	{
		component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * Shows the default cursor over a component again.
	 *
	 * @param component The component.
	 */
	public void restoreDefaultCursor(Component component)
	{
		component.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Returns the notifier of map changes.
	 *
	 * @return The notifier.
	 */
	public VWMapChangeEventNotifier getMapChangeEventNotifier()
	{
		return m_mapChangeEventNotifier;
	}

	/**
	 * Returns the notifier of the changes that property panels make.
	 *
	 * @return The notifier.
	 */
	public VWPropertyChangeEventNotifier getPropertyChangeEventNotifier()
	{
		return m_propertyChangeEventNotifier;
	}

	/**
	 * Returns the notifier of selection changes.
	 *
	 * @return The notifier.
	 */
	public VWSelectionChangeEventNotifier getSelectionChangeEventNotifier()
	{
		return m_selectionChangeEventNotifier;
	}

	/**
	 * Returns the notifier of toolbar actions.
	 *
	 * @return The notifier.
	 */
	public VWToolbarActionNotifier getToolbarActionNotifier()
	{
		return m_toolbarActionNotifier;
	}

	/**
	 * Returns the notifier of table actions.
	 *
	 * @return The notifier.
	 */
	public VWTableActionEventNotifier getTableActionEventNotifier()
	{
		return m_tableActionEventNotifier;
	}

	private boolean m_bCurrentMapEditable = true;

	/**
	 * Sets whether the current map can be edited; the map toolbar sets it when it selects a map.
	 *
	 * @param bEditable true when it can.
	 */
	public void setCurrentMapEditable(boolean bEditable)
	{
		m_bCurrentMapEditable = bEditable;
	}
}
