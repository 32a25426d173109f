package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWAssociationDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;

/**
 * Property tabs for diagram maps. It picks or creates the panel for the selected object and shows
 * it as a tab.
 */
public class VWDiagramPropertyPanel extends VWDesignerPropertyPane {

	/**
	 * Get panel for workflow properties
	 */
	protected VWDesignerBasePropertyPanel getWorkflowPropertiesPanel()
	{
		// Created on first use and then kept.
		if (m_workflowPropertyPanel == null)
		{
			m_workflowPropertyPanel = new VWDiagramProcessPropertyPanel(m_authPropertyData);
			updatePanelsComponentOrientation(m_workflowPropertyPanel);
		}
		
		return m_workflowPropertyPanel;
	}

	/**
	 * Steps, routes, text annotations and associations each keep their own panel list. Any other
	 * object type shows nothing.
	 */
	protected void displayTab(Object dataObject, boolean bUsePreferences)
	{
		VWDesignerBasePropertyPanel propertyPanel = null;
		VWDesignerPreferences designerPrefs = m_authPropertyData.getDesignerCoreData().getDesignerPreferences();

		if (dataObject instanceof VWMapNode)		// For Step Objects and RouteStep Objects
		{
            // See if we already contain this property panel
			propertyPanel = findPropertyPanel(m_stepPanelList, dataObject);

			// Check to see if we are suppose to reuse the same tab
			if ((propertyPanel == null) && (bUsePreferences) && (designerPrefs.getUseSameStepPropertyTab()) && (m_stepPanelList.size() > 0))
			{
				// With the preference on and no panel for this object yet, the first panel of this
				// kind is reused. One tab then serves every object of that kind in turn.
				propertyPanel = (VWDesignerBasePropertyPanel) m_stepPanelList.elementAt(0);
			}

			// Only create one if we need to
			if (propertyPanel == null)
			{
				propertyPanel = new VWDiagramStepPropertyPanel(m_authPropertyData);
				m_stepPanelList.addElement(propertyPanel);
			}
		}
		else if (dataObject instanceof VWRouteDefinition)
		{
            // See if we already contain this property panel
			propertyPanel = findPropertyPanel(m_routePanelList, dataObject);

			// Check to see if we are suppose to reuse the same tab
			if ((propertyPanel == null) && (bUsePreferences) && (designerPrefs.getUseSameRoutePropertyTab()) && (m_routePanelList.size() > 0))
				propertyPanel = (VWDesignerBasePropertyPanel) m_routePanelList.elementAt(0);

			// Only create one if we need to
			if (propertyPanel == null)
			{
				propertyPanel = new VWDiagramRoutePropertyPanel(m_authPropertyData);
				m_routePanelList.addElement(propertyPanel);
			}
		}
		else if (dataObject instanceof VWTextAnnotationDefinition)
		{
            // See if we already contain this property panel
			propertyPanel = findPropertyPanel(m_textAnnotationPanelList, dataObject);

			// Check to see if we are suppose to reuse the same tab
			if ((propertyPanel == null) && (bUsePreferences) && (designerPrefs.getUseSameTextAnnotationPropertyTab()) && (m_textAnnotationPanelList.size() > 0))
				propertyPanel = (VWDesignerBasePropertyPanel) m_textAnnotationPanelList.elementAt(0);

			// Only create one if we need to
			if (propertyPanel == null)
			{
				propertyPanel = new VWDiagramTextAnnotationPropertyPanel(m_authPropertyData);
				m_textAnnotationPanelList.addElement(propertyPanel);
			}
		}
		else if (dataObject instanceof VWAssociationDefinition)
		{
            // See if we already contain this property panel
			propertyPanel = findPropertyPanel(m_associationPanelList, dataObject);

			// Check to see if we are suppose to reuse the same tab
			if ((propertyPanel == null) && (bUsePreferences) && (designerPrefs.getUseSameAssociationPropertyTab()) && (m_associationPanelList.size() > 0))
				propertyPanel = (VWDesignerBasePropertyPanel) m_associationPanelList.elementAt(0);

			// Only create one if we need to
			if (propertyPanel == null)
			{
				propertyPanel = new VWDiagramAssociationPropertyPanel(m_authPropertyData);
				m_associationPanelList.addElement(propertyPanel);
			}
		}

		if (propertyPanel != null)
		{
			// Update component orientation to reflect locale
			updatePanelsComponentOrientation(propertyPanel);
			
			// We always need to update
			propertyPanel.setDataObject(dataObject);

			// If we haven't added this page, go ahead and add it in
			if (m_closeableTabbedPane.indexOfComponent(propertyPanel) == -1)
			{
				// addTab selects the first tab added to an empty pane and fires a change event.
				// Removing the listener keeps this pane's own handler out of that event.
				m_closeableTabbedPane.removeChangeListener(this);
				m_closeableTabbedPane.addTab(propertyPanel.getDisplayName(), propertyPanel.getIcon(), propertyPanel, propertyPanel.getToolTip());
				m_closeableTabbedPane.addChangeListener(this);
			}
			else
				updateTabInformation(dataObject);

			// We always have to change selection
			m_closeableTabbedPane.removeChangeListener(this);
			// Clearing the selection first means the next line always changes it, even when this
			// panel's tab was already selected.
			m_closeableTabbedPane.setSelectedIndex(-1);
			m_closeableTabbedPane.setSelectedComponent(propertyPanel);
			m_closeableTabbedPane.addChangeListener(this);
		}
	}
}
