/*
 * Shows a tabbed property editor for a system step whose first instruction is the end-timer
 * action, with a dedicated parameter panel on the main tab. initUIControls builds that panel and
 * the tabs from the shared m_authPropertyData and m_currentMapNode, then passes the current node
 * to setSelectedStep. setSelectedStep forwards a new step to every existing tab and skips the
 * reload when the instruction is unchanged. displayHelpPage maps the selected tab's title to a
 * page, and releaseReferences tears the tabs down.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWEndTimerParamPanel;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel;
import filenet.vw.toolkit.design.property.steps.VWSimulationTab;
import filenet.vw.toolkit.design.property.steps.VWStepAttributesTab;
import filenet.vw.toolkit.design.property.steps.VWStepDescriptionTab;
import filenet.vw.toolkit.design.property.steps.VWStepRoutingTab;
import filenet.vw.toolkit.design.property.steps.VWStepRuleTab;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

public class VWEndTimerPropertiesPanel extends VWBaseStepPropertiesPanel
{
	/**
	 * Null before initUIControls and after releaseReferences; displayHelpPage dereferences it
	 * unchecked, so the panel must be built.
	 */
	private VWCustomTabbedPane			m_tabbedPane;
	private VWGeneralTab				m_generalTab;
	/**
	 * Receives the instruction definition directly from setSelectedStep, while the other tabs
	 * receive the whole map node.
	 */
	private VWEndTimerParamPanel		m_paramPanel;
	private VWStepRoutingTab			m_routingTab;
	/**
	 * Only built when rules are enabled, so it may stay null and each use is guarded.
	 */
	private VWStepRuleTab				m_rulesTab;
	private VWStepAttributesTab			m_attributesTab;
	/**
	 * Only built when the session enables simulation designer functionality.
	 */
	private VWSimulationTab				m_simulationTab;
	private VWStepDescriptionTab		m_descriptionTab;
	/**
	 * Instruction last pushed to the tabs; an equal instruction skips the reload.
	 */
	private VWInstructionDefinition		m_instructionDef;

	public VWEndTimerPropertiesPanel()
	{
		super();
		m_tabbedPane = null;
		m_generalTab = null;
		m_paramPanel = null;
		m_routingTab = null;
		m_rulesTab = null;
		m_attributesTab = null;
		m_simulationTab = null;
		m_descriptionTab = null;
		m_instructionDef = null;
	}
	
	public void displayHelpPage()
	{
		// The title decides the page because optional tabs shift indices: attributes is index 3
		// with rules enabled and 2 without.
		String tabTitle = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
		String helpPage = null;

		// check if the current tab is the routing tab
		if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0)
		{
			helpPage = "designer/stepproppanel_systemstep_routing.htm";	
		}
		// check if the current tab is the Rules tab
		else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0)
		{
			helpPage = "designer/stepproppanel_systemstep_rules.htm";	
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0)
		{
			helpPage = "designer/stepproppanel_systemstep_attributes.htm";	
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0)
		{
			helpPage = "designer/stepproppanel_systemstep_simulation.htm";	
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0)
		{
			helpPage = "designer/stepproppanel_systemstep_description.htm";	
		}
		// or default to the system step page
		else
		{
			// Used for the main tab, not tested above, and for any other title.
			helpPage = "designer/systeminstruction_endtimer.htm";	
		}

		VWHelp.displayPage(helpPage);
	}
	
	/**
	 * Sets the selected step map node.
	 */
	public void setSelectedStep(VWMapNode mapNode)
	{
		try
		{
			// Null nodes and non-compound nodes are ignored, so the tabs keep the previous step.
			if (mapNode != null && mapNode instanceof VWCompoundStepDefinition)
			{
				VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;
				VWInstructionDefinition[] instrDef = stepDef.getInstructions();
				if (instrDef != null && instrDef.length > 0)
				{
					// Only the first instruction is examined when deciding to refresh.
					VWInstructionDefinition instrDefinition = instrDef[0];
					// action 9 is the end-timer instruction
					if (instrDefinition != null && instrDefinition.getAction() == 9)
					{
						// m_instructionDef begins null, so per the equals contract the first
						// matching instruction always loads; the same instruction again changes
						// nothing.
						if (!instrDefinition.equals(m_instructionDef))
						{
							// Set before the tabs refresh; if a tab throws, the remaining tabs are
							// skipped and the error is only logged.
							m_instructionDef = instrDefinition;
							if (m_generalTab != null)
								m_generalTab.setSelectedStep(mapNode);
							if (m_paramPanel != null)
								m_paramPanel.setInstructionDefinition(m_instructionDef);
							if (m_routingTab != null)
								m_routingTab.setSelectedStep(mapNode);
							if (m_rulesTab != null)
								m_rulesTab.setSelectedStep(mapNode);
							if (m_attributesTab != null)
								m_attributesTab.setSelectedStep(mapNode);
							if (m_simulationTab != null)
								m_simulationTab.setSelectedStep(mapNode);
							if (m_descriptionTab != null)
								m_descriptionTab.setSelectedStep(mapNode);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Null checks make repeat calls harmless; tabs are released and nulled, the parameter panel is
	 * only dropped, and super is released last.
	 */
	public void releaseReferences() 
	{
		if (m_tabbedPane != null)
		{
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}
	
		if (m_generalTab != null)
		{
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}
	
		if (m_paramPanel != null)
		{
			m_paramPanel = null;
		}
	
		if (m_routingTab != null)
		{
			m_routingTab.releaseReferences();
			m_routingTab = null;
		}
	
		if (m_rulesTab != null)
		{
			m_rulesTab.releaseReferences();
			m_rulesTab = null;
		}
	
		if (m_attributesTab != null)
		{
			m_attributesTab.releaseReferences();
			m_attributesTab = null;
		}

		if (m_simulationTab != null)
		{
			m_simulationTab.releaseReferences();
			m_simulationTab = null;
		}
	
		if (m_descriptionTab != null)
		{
			m_descriptionTab.releaseReferences();
			m_descriptionTab = null;
		}
	
		m_instructionDef = null;
		
		super.releaseReferences();
	}
	
	/**
	 * Initialize GUI controls.
	 */
	protected void initUIControls()
	{
		// create a border layout and set it on the panel
		setLayout(new BorderLayout());

		m_tabbedPane = new VWCustomTabbedPane(0);
		m_paramPanel = new VWEndTimerParamPanel();
        m_paramPanel.init(m_authPropertyData);

		m_generalTab = new VWGeneralTab(m_paramPanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		// Order of tabs: main, routing, optional rules, attributes, optional simulation,
		// description.
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

		if (m_authPropertyData.getAreRulesEnabled() == true)
		{
			m_rulesTab = new VWStepRuleTab();
			m_rulesTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
		}
		
		m_attributesTab = new VWStepAttributesTab();
		m_attributesTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);
		
		// check if simulation designer functionality is to be displayed
		if (m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality() == true)
		{
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}
		
		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

		add(m_tabbedPane, BorderLayout.CENTER);

        // Runs once all tabs exist so the initial node reaches each one; a node that does not
        // match leaves them as init set them.
        setSelectedStep(m_currentMapNode);
	}
}
