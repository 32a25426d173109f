/*
 * Shows a workflow definition's properties as a tabbed panel. createControls builds a top-level
 * tab pane whose child panels are all initialized from the shared property data, with a Web
 * Services tab only when the session enables it. Tabs are addressed by a logical numbering: 0–7
 * for top-level tabs and 21–24 for the nested Web Services tabs. getCurrentTabIndex and showTab
 * convert between that numbering and the visible selection, and reinitialize, displayHelpPage and
 * lookupTabFromErrorType rely on the same numbers. Switching top-level tabs commits pending edits,
 * and releaseReferences detaches the listener and drops every child panel.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VWWorkflowPropPanel extends VWDesignerBasePropertyPanel implements ChangeListener
{
	// Tabs
	private static final int	TAB_GENERAL			= 0;
	private static final int	TAB_DATA_FIELDS		= 1;
	private static final int	TAB_ATTACHMENTS		= 2;
	private static final int	TAB_WFL_GROUPS		= 3;
	private static final int	TAB_SUBMAPS			= 4;
	private static final int	TAB_MILESTONES		= 5;
	private static final int	TAB_WEB_SERVICES	= 6;
	/**
	 * Logical id only: when the Web Services tab is absent, the Advanced tab actually sits at
	 * visible position 6.
	 */
	private static final int	TAB_ADVANCED		= 7;
	
	/**
	 * Keeps nested Web Services ids clear of the top-level ids; subtracting it gives the nested
	 * pane index, e.g. 23 - 21 = 2 selects the XML schema tab.
	 */
	private static final int	WS_TAB_OFFSET			= 21;	
	private static final int	TAB_WS_GENERAL			= WS_TAB_OFFSET + 0;
	private static final int	TAB_WS_PARTNER_LINKS	= WS_TAB_OFFSET + 1;		
	private static final int	TAB_WS_XML_SCHEMA		= WS_TAB_OFFSET + 2;			
	private static final int	TAB_WS_XML_DATA_FIELDS	= WS_TAB_OFFSET + 3;		

	/**
	 * All panel fields stay null until createControls runs and become null again after
	 * releaseReferences.
	 */
	private VWCustomTabbedPane		m_tabbedPane;
	private VWGeneralPanel			m_generalPanel;
	private VWFieldPanel			m_fieldPanel;
	private VWAttachmentPanel		m_attachmentPanel;
	private VWWorkflowGroupPanel	m_workflowGroupPanel;
	private VWMapPanel				m_submapPanel;
	private VWMilestonesTabPanel	m_milestonesPanel;
	private VWAdvancedTabPanel		m_advancedPanel;
	
	// WS
	private VWCustomTabbedPane		m_wsTabbedPane;
	/**
	 * These stay null unless the session displays P8 BPM functionality; a null m_wsTabbedPane is
	 * how the other methods tell that the Web Services tab is missing.
	 */
	private VWWSGeneralTabPanel		m_wsGeneralPanel;
	private VWPartnerLinksPanel		m_partnerLinksPanel;
	private VWXMLSchemaPanel		m_xmlSchemaPanel;
	private VWXMLDataFieldPanel		m_xmlDataFieldPanel;
	
	
	/**
	 * Builds no tabs itself, so every panel field is still null here.
	 */
	public VWWorkflowPropPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}
	
	/**
	 * Commits in-progress edits in each panel that supports it; the two general panels are not
	 * asked. The null checks let this run before createControls or after releaseReferences.
	 */
	public void stopEditing()
	{
		if (m_fieldPanel != null)
			m_fieldPanel.stopEditing();
		if (m_attachmentPanel != null)
			m_attachmentPanel.stopEditing();
		if (m_workflowGroupPanel != null)
			m_workflowGroupPanel.stopEditing();
		if (m_submapPanel != null)
			m_submapPanel.stopEditing();
		if (m_milestonesPanel != null)
			m_milestonesPanel.stopEditing();

		// WS Data
		if (m_partnerLinksPanel != null)
			m_partnerLinksPanel.stopEditing();
		if (m_xmlSchemaPanel != null)
			m_xmlSchemaPanel.stopEditing();
		if (m_xmlDataFieldPanel != null)
			m_xmlDataFieldPanel.stopEditing();

		if (m_advancedPanel != null)
			m_advancedPanel.stopEditing();
	}
	
	/**
	 * Returns the logical id of the selected tab, or -1 without a tab pane. Without Web Services,
	 * visible 6 becomes 7 (Advanced); with it, visible 6 plus nested selection 1 becomes 22. A
	 * nested selection outside 0–3 leaves the result at 6.
	 */
	public int getCurrentTabIndex()
	{
		int nIndex = -1;
		if (m_tabbedPane != null)
		{
			nIndex = m_tabbedPane.getSelectedIndex();
			// Without the Web Services tab, the Advanced tab sits at its position.
			if ((nIndex == TAB_WEB_SERVICES) && (m_wsTabbedPane == null))
				nIndex = TAB_ADVANCED;
			if ((nIndex == TAB_WEB_SERVICES) && (m_wsTabbedPane != null))
			{
				switch (m_wsTabbedPane.getSelectedIndex())
				{				
					case 0:
						nIndex = TAB_WS_GENERAL;
						break;

					case 1:
						nIndex = TAB_WS_PARTNER_LINKS;
						break;

					case 2:
						nIndex = TAB_WS_XML_SCHEMA;
						break;
					
					case 3:
						nIndex = TAB_WS_XML_DATA_FIELDS;
						break;

					default:
						break;
				}
			}
		}
		
		return nIndex;
	}
	
	/**
	 * Reverses getCurrentTabIndex: logical 7 selects visible 6 when Web Services is absent, and
	 * ids 21–24 pick the outer Web Services tab, then nested index id - 21. Unknown ids, and Web
	 * Services ids with no nested pane, change nothing. Only the field and attachment tabs use
	 * fieldName, and a null one is passed from reinitialize.
	 */
	public void showTab(int nTabIndex, String fieldName)
	{
		switch(nTabIndex)
		{
			case TAB_GENERAL:
			case TAB_WFL_GROUPS:
			case TAB_SUBMAPS:
			case TAB_MILESTONES:
			case TAB_WEB_SERVICES:
			case TAB_ADVANCED:
				if (m_tabbedPane != null)
					m_tabbedPane.setSelectedIndex(((nTabIndex == TAB_ADVANCED) && (m_wsTabbedPane == null)) ? TAB_WEB_SERVICES : nTabIndex);
				break;
			
			case TAB_DATA_FIELDS:
				if ((m_tabbedPane != null) && (m_fieldPanel != null))
				{
					m_tabbedPane.setSelectedIndex(nTabIndex);
					m_fieldPanel.highlightField(fieldName);
				}
				break;
				
			case TAB_ATTACHMENTS:
				if ((m_tabbedPane != null) && (m_attachmentPanel != null))
				{
					m_tabbedPane.setSelectedIndex(nTabIndex);
					m_attachmentPanel.highlightField(fieldName);
				}
				break;
				
			case TAB_WS_GENERAL:
			case TAB_WS_PARTNER_LINKS:					
			case TAB_WS_XML_SCHEMA:
			case TAB_WS_XML_DATA_FIELDS:
				if ((m_tabbedPane != null) && (m_wsTabbedPane != null))
				{
					m_tabbedPane.setSelectedIndex(TAB_WEB_SERVICES);
					m_wsTabbedPane.setSelectedIndex(nTabIndex - WS_TAB_OFFSET);
				}
				break;
		}
	}
	
	/**
	 * Maps a validation error code to a logical tab; unlisted codes fall to General. Code 4 is
	 * routed by the offending field's type: 32 to Attachments, 64 to Workflow Groups, 128 to XML
	 * Data Fields, anything else, including an unknown field, to Data Fields.
	 */
	public int lookupTabFromErrorType(int nErrorType, String itemName)
	{
		int nTabIndex;
	
		switch(nErrorType)
		{
			default:
				nTabIndex = TAB_GENERAL;
				break;
				
			case 4:
				// the tab depends on the type of the field in error
				switch(findFieldType(itemName))
				{
					case 32:
						nTabIndex = TAB_ATTACHMENTS;
						break;

					case 64:
						nTabIndex = TAB_WFL_GROUPS;
						break;

					case 128:
						nTabIndex = TAB_WS_XML_DATA_FIELDS;
						break;						
										
					default:
						nTabIndex = TAB_DATA_FIELDS;
						break;			
				}
				break;
				
			case 8:
				nTabIndex = TAB_MILESTONES;
				break;
				
			case 9:
				nTabIndex = TAB_ADVANCED;
				break;			

			case 10:
				nTabIndex = TAB_WS_PARTNER_LINKS;
				break;		

			case 11:
				nTabIndex = TAB_WS_XML_SCHEMA;
				break;		
		}

		return nTabIndex;
	}

	/**
	 * The logical id is read before removeAll discards the old tab pane, so the rebuilt panel can
	 * reopen the same tab. An exception is logged and leaves the panel as far as it was rebuilt.
	 */
	public void reinitialize() 
	{
		try
		{
			int nCurrentTabIndex = getCurrentTabIndex();

			removeAll();
			createControls();
			
			if (nCurrentTabIndex != -1)
				showTab(nCurrentTabIndex, null);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the workflow definition held by the property data, or null when there is no property
	 * data.
	 */
	public Object getDataObject() 
	{
		if (m_authPropertyData != null)
		{
			return m_authPropertyData.getWorkflowDefinition();
		}
		
		return null;
	}

	/**
	 * Ignores its argument; the child panels read and write through the property data instead.
	 */
	public void setDataObject(Object dataObj) 
	{
	}

	public String getDisplayName() 
	{
		return VWResource.s_workflowPropertiesDlgTitle;
	}

	public String getToolTip() 
	{
		return null;
	}

	public Icon getIcon() 
	{
		return null;
	}
	
	/**
	 * Builds the help page name from a fixed prefix and a suffix per logical tab, e.g. id 22 gives
	 * "designer/workflowpropertiesdialog_web_services_partner_links.htm". With id -1 or an
	 * unmapped id, it returns without showing anything.
	 */
	public void displayHelpPage()
	{
		StringBuffer helpString = new StringBuffer("designer/workflowpropertiesdialog_");
		
		switch (getCurrentTabIndex())
		{
			case TAB_GENERAL:
				helpString.append("general");
				break;
				
			case TAB_DATA_FIELDS:
				helpString.append("data_fields");
				break;
				
			case TAB_ATTACHMENTS:
				helpString.append("attachments");
				break;
				
			case TAB_WFL_GROUPS:
				helpString.append("workflow_groups");
				break;
				
			case TAB_SUBMAPS:
				helpString.append("submaps");
				break;
				
			case TAB_MILESTONES:
				helpString.append("milestones");
				break;
				
			case TAB_WEB_SERVICES:
				helpString.append("web_services");
				break;				
				
			case TAB_ADVANCED:
				helpString.append("advanced");
				break;				
				
			case TAB_WS_GENERAL:
				helpString.append("web_services_general");
				break;
				
			case TAB_WS_PARTNER_LINKS:
				helpString.append("web_services_partner_links");
				break;
				
			case TAB_WS_XML_SCHEMA:
				helpString.append("web_services_xml_schema");
				break;	
				
			case TAB_WS_XML_DATA_FIELDS:
				helpString.append("web_services_xml_data_fields");
				break;	
							
			default:
				return;
		}
		
		helpString.append(".htm");
		VWHelp.displayPage(helpString.toString());
	}
	
	/**
	 * Each tab pane drops this listener before it is released, and every field is nulled, so
	 * afterwards stopEditing does nothing and getCurrentTabIndex returns -1.
	 */
	public void releaseReferences()
	{
		if (m_tabbedPane != null)
		{
			m_tabbedPane.removeChangeListener(this);
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}
		
		if (m_generalPanel != null)
		{
			m_generalPanel.releaseReferences();
			m_generalPanel = null;
		}
		
		if (m_fieldPanel != null)
		{
			m_fieldPanel.releaseReferences();
			m_fieldPanel = null;
		}
		
		if (m_attachmentPanel != null)
		{
			m_attachmentPanel.releaseReferences();
			m_attachmentPanel = null;
		}
		
		if (m_workflowGroupPanel != null)
		{
			m_workflowGroupPanel.releaseReferences();
			m_workflowGroupPanel = null;
		}

		if (m_submapPanel != null)
		{
			m_submapPanel.releaseReferences();
			m_submapPanel = null;
		}
		
		if (m_milestonesPanel != null)
		{
			m_milestonesPanel.releaseReferences();
			m_milestonesPanel = null;
		}		
		
		// WS Data
		if (m_wsTabbedPane != null)
		{
			m_wsTabbedPane.removeChangeListener(this);
			m_wsTabbedPane.releaseReferences();
			m_wsTabbedPane = null;
		}
		
		if (m_wsGeneralPanel != null)
		{
			m_wsGeneralPanel.releaseReferences();
			m_wsGeneralPanel = null;
		}		
		
		if (m_partnerLinksPanel != null)
		{
			m_partnerLinksPanel.releaseReferences();
			m_partnerLinksPanel = null;
		}
		
		if (m_xmlSchemaPanel != null)
		{
			m_xmlSchemaPanel.releaseReferences();
			m_xmlSchemaPanel = null;
		}
		
		if (m_xmlDataFieldPanel != null)
		{
			m_xmlDataFieldPanel.releaseReferences();
			m_xmlDataFieldPanel = null;
		}	
		
		if (m_advancedPanel != null)
		{
			m_advancedPanel.releaseReferences();
			m_advancedPanel = null;
		}		
	}

	/**
	 * Registered only on the top-level pane, and the source check repeats that, so switching
	 * nested Web Services tabs commits no edits.
	 */
	public void stateChanged(ChangeEvent event)
	{
		if (event.getSource().equals(m_tabbedPane))
			stopEditing();
	}

	/**
	 * The order of addTab calls fixes the visible indices that the TAB_ constants assume. Web
	 * Services is added before Advanced, so Advanced lands at 7 with it and 6 without. The
	 * listener is added after the first selection so that setup does not trigger stopEditing. An
	 * exception is logged and keeps whatever panels were created up to that point.
	 */
	protected void createControls()
	{
		try
		{
			m_tabbedPane = new VWCustomTabbedPane(0);
			
			m_generalPanel = new VWGeneralPanel();
			m_generalPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_generalTabStr, m_generalPanel);

			m_fieldPanel = new VWFieldPanel();
			m_fieldPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_fieldsStr, m_fieldPanel);

			m_attachmentPanel = new VWAttachmentPanel();
			m_attachmentPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_attachmentsStr, m_attachmentPanel);

			m_workflowGroupPanel = new VWWorkflowGroupPanel();
			m_workflowGroupPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_workflowGroupsStr, m_workflowGroupPanel);

			m_submapPanel = new VWMapPanel();
			m_submapPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_maps, m_submapPanel);
			
			m_milestonesPanel = new VWMilestonesTabPanel();
			m_milestonesPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_milestonesStr, m_milestonesPanel);	
						
			// When this is false, every Web Services field stays null and no nested tabs exist.
			if (m_authPropertyData.getSessionInfo().getDisplayP8BPMFunctionality())
			{
				// The nested pane is wrapped in a panel with 6-pixel gaps before it becomes a
				// single top-level tab.
				JPanel wsPanel = new JPanel(new BorderLayout(6, 6));
			
				m_wsTabbedPane = new VWCustomTabbedPane(1);
				
				m_wsGeneralPanel = new VWWSGeneralTabPanel();
				m_wsGeneralPanel.init(m_authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_generalTabStr, m_wsGeneralPanel);
				
				m_partnerLinksPanel = new VWPartnerLinksPanel();
				m_partnerLinksPanel.init(m_authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_partnerLinks, m_partnerLinksPanel);
			
				m_xmlSchemaPanel = new VWXMLSchemaPanel();
				m_xmlSchemaPanel.init(m_authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_xmlSchema, m_xmlSchemaPanel);
			
				m_xmlDataFieldPanel = new VWXMLDataFieldPanel();
				m_xmlDataFieldPanel.init(m_authPropertyData);
				m_wsTabbedPane.addTab(VWResource.s_xmlDataFields, m_xmlDataFieldPanel);
				
				// Each rebuild opens the nested pane on its General tab.
				m_wsTabbedPane.setSelectedIndex(0);	
			
				wsPanel.add(m_wsTabbedPane, BorderLayout.CENTER);
				
				// Add Web Services tab
				m_tabbedPane.addTab(VWResource.s_webServicesStr, wsPanel);
			}
			
			// The Advanced tab is shown even when the web services tab is not
			
			m_advancedPanel = new VWAdvancedTabPanel();
			m_advancedPanel.init(m_authPropertyData);
			m_tabbedPane.addTab(VWResource.s_advancedTabStr, m_advancedPanel);		
		
			setLayout(new BorderLayout());
			add(m_tabbedPane, BorderLayout.CENTER);
			
			m_tabbedPane.setSelectedIndex(0);
			m_tabbedPane.addChangeListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Returns the named field's type. It returns 1 when there is no property data, the field is
	 * not found, or the lookup throws (logged), and lookupTabFromErrorType then falls to Data
	 * Fields.
	 */
	private int findFieldType(String fieldName)
	{
		if (m_authPropertyData != null)
		{
			try
			{
				VWFieldDefinition fieldDef = m_authPropertyData.getField(fieldName);
				if (fieldDef == null)
					return 1;
				else
					return fieldDef.getFieldType();						
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		
		return 1;
	}
}
