/*
 * Builds and drives the tabbed property editor for a compound step whose first instruction has
 * action 13, the resume timer instruction. initUIControls creates a parameter panel wrapped in the
 * main tab, adds routing, attributes and description tabs, adds the rules and simulation tabs only
 * when enabled, and then loads the current map node through setSelectedStep. setSelectedStep
 * passes a qualifying step to every tab that exists. displayHelpPage maps the selected tab's title
 * to a help page, and releaseReferences tears the tabs down before the base class does.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWResumeTimerParamPanel;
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

/**
 * Panel for viewing/modifying the properties of a resume timer step
 */
public class VWResumeTimerPropertiesPanel extends VWBaseStepPropertiesPanel
{
	// UI controls
	private VWCustomTabbedPane m_tabbedPane = null;
	/**
	 * The main tab hosts m_paramPanel, so the parameter panel has to be built and initialised
	 * before this tab is constructed.
	 */
	private VWGeneralTab m_generalTab = null;
	private VWResumeTimerParamPanel m_paramPanel = null;
	private VWStepRoutingTab m_routingTab = null;
	/**
	 * Stays null unless rules are enabled in the authoring data when initUIControls runs, so every
	 * use of it checks for null first.
	 */
	private VWStepRuleTab m_rulesTab = null;
	private VWStepAttributesTab m_attributesTab = null;
	/**
	 * Stays null unless the session shows simulation designer functionality.
	 */
	private VWSimulationTab m_simulationTab = null;
	private VWStepDescriptionTab m_descriptionTab = null;

	/**
	 * Holds the instruction last passed to the tabs. It is null until the first qualifying step
	 * arrives and again after releaseReferences, so the next qualifying step always triggers a
	 * full refresh.
	 */
	private VWInstructionDefinition m_instructionDef = null;


	public void displayHelpPage()
	{
		String tabTitle;
		
		// Help is chosen by the visible tab title rather than by index, because the optional rules
		// and simulation tabs shift the indexes. The main tab's title matches no branch and falls
		// through to the instruction's own page.
		tabTitle = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex()); 
		if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0)
		{
			VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0)
		{
			VWHelp.displayPage("designer/stepproppanel_systemstep_rules.htm");
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0)
		{
			VWHelp.displayPage("designer/stepproppanel_systemstep_attributes.htm");
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0)
		{
			VWHelp.displayPage("designer/stepproppanel_systemstep_simulation.htm");
		}
		else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0)
		{
			VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
		}
		else
		{
			VWHelp.displayPage("designer/systeminstruction_resumetimer.htm");
		}
	}


	public void setSelectedStep(VWMapNode vwMapNode)
	{
		try
		{
			// Null and non-compound nodes are ignored, and the tabs keep showing the previous
			// step.
			if (vwMapNode == null || (vwMapNode instanceof VWCompoundStepDefinition) == false)
				return;
			
			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)vwMapNode;
			
			VWInstructionDefinition[] instructions = stepDef.getInstructions();
			if (instructions == null || instructions.length <= 0)
				return;
			
			// only handle resume timer instructions (action 13)
			VWInstructionDefinition instructionDef = instructions[0];
			// Only the first instruction is examined, so a step whose first instruction has a
			// different action leaves the panel unchanged.
			if (instructionDef == null || instructionDef.getAction() != 13)
				return;

			// Reselecting the step already shown returns here without touching the tabs. The field
			// is assigned before the tabs are notified, so if a tab throws, the later tabs are
			// skipped and a repeat call with the same instruction also stops here.
			if (!instructionDef.equals(m_instructionDef))
			{
				m_instructionDef = instructionDef;

				if (m_generalTab != null)
					m_generalTab.setSelectedStep(vwMapNode);

				if(m_paramPanel != null)
					m_paramPanel.setInstructionDefinition(m_instructionDef);

				if (m_routingTab != null)
					m_routingTab.setSelectedStep(vwMapNode);
			
				if (m_rulesTab != null)
					m_rulesTab.setSelectedStep(vwMapNode);
	
				if (m_attributesTab != null)
					m_attributesTab.setSelectedStep(vwMapNode);
				
				if (m_simulationTab != null)
					m_simulationTab.setSelectedStep(vwMapNode);
				
				if (m_descriptionTab != null)
					m_descriptionTab.setSelectedStep(vwMapNode);
			}
		}
		catch (Exception ex)
		{
			// Exceptions from the tabs are logged and not rethrown, so callers never see a failed
			// refresh.
			VWDebug.logException(ex);
		}
	}


	public void releaseReferences()
	{
		// The null checks let this run before initUIControls or a second time, and they cover the
		// optional tabs that may never have been created.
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
		
		if(m_paramPanel != null)
		{
			// The parameter panel reference is only cleared here; it lives inside the general tab,
			// which was released just above.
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

		// Clearing the cached instruction stops the equality check in setSelectedStep from
		// matching a stale value.
		m_instructionDef = null;
		
		// The base class is released only after this panel's own tabs have been released.
		super.releaseReferences();
	}


	protected void initUIControls()
	{
		// layout the controls
		setLayout(new BorderLayout());

		// create a tabbed pane
		m_tabbedPane = new VWCustomTabbedPane(0);

		// The parameter panel is initialised with the authoring data before VWGeneralTab wraps it.
		m_paramPanel = new VWResumeTimerParamPanel();
		m_paramPanel.init(m_authPropertyData);
		// add the main tab
		m_generalTab = new VWGeneralTab(m_paramPanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);
		
		// add the routing tab
		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);
		
		// The rules tab is added only when the authoring data enables rules; displayHelpPage and
		// setSelectedStep both work without it.
		if (m_authPropertyData.getAreRulesEnabled())
		{
			// add the rules tab
			m_rulesTab = new VWStepRuleTab();
			m_rulesTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);	
		}
		
		// add the attributes tab
		m_attributesTab = new VWStepAttributesTab();
		m_attributesTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);
		
		if (m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality())
		{
			// add the simulation tab
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}
		
		// add the description tab
		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);
		
		// add the tabbed pane
		add(m_tabbedPane, BorderLayout.CENTER);
		
		// m_instructionDef is still null at this point, so a current node whose first instruction
		// has action 13 loads into every tab. Any other node leaves the tabs as their init calls
		// set them.
		setSelectedStep(m_currentMapNode);
	}
}
