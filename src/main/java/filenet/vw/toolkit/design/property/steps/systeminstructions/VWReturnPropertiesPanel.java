/*
 * Builds and drives the tabbed property editor for a compound step whose first instruction has
 * action 14, the return instruction. initUIControls puts a return parameter panel inside the main
 * tab, adds routing, attributes and description tabs, adds the rules and simulation tabs only when
 * enabled, and finishes by loading the current node through setSelectedStep. setSelectedStep is
 * the single path by which a step reaches the tabs, and it skips the work when the same
 * instruction is reselected. displayHelpPage and releaseReferences both depend on the tab fields
 * that initUIControls fills.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWReturnParamPanel;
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
 * Panel for viewing/modifying the properties of a return step
 */
public class VWReturnPropertiesPanel extends VWBaseStepPropertiesPanel
{
	// UI controls
	private VWCustomTabbedPane m_tabbedPane = null;
	/**
	 * Wraps m_paramPanel, so the parameter panel has to be created and initialised before this
	 * tab.
	 */
	private VWGeneralTab m_generalTab = null;
	private VWReturnParamPanel m_paramPanel = null;
	private VWStepRoutingTab m_routingTab = null;
	/**
	 * Null when rules are disabled in the authoring data at build time.
	 */
	private VWStepRuleTab m_rulesTab = null;
	private VWStepAttributesTab m_attributesTab = null;
	/**
	 * Null when the session does not show simulation designer functionality.
	 */
	private VWSimulationTab m_simulationTab = null;
	private VWStepDescriptionTab m_descriptionTab = null;

	/**
	 * The instruction most recently passed to the tabs. Comparing against it lets reselecting the
	 * same step skip a full refresh, and a null value forces the next qualifying step through.
	 */
	private VWInstructionDefinition m_instructionDef = null;


	public void displayHelpPage()
	{
		String tabTitle;
		
		// Help is matched on the tab title because the optional tabs change the index of every
		// later tab. Any unmatched title, including the main tab's, gets the return instruction
		// page.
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
			VWHelp.displayPage("designer/systeminstruction_return.htm");
		}
	}


	public void setSelectedStep(VWMapNode vwMapNode)
	{
		try
		{
			// Null and non-compound nodes return silently, so the tabs keep their previous
			// contents.
			if (vwMapNode == null || (vwMapNode instanceof VWCompoundStepDefinition) == false)
				return;
			
			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)vwMapNode;
			
			VWInstructionDefinition[] instructions = stepDef.getInstructions();
			if (instructions == null || instructions.length <= 0)
				return;
			
			// only handle return instructions (action 14)
			VWInstructionDefinition instructionDef = instructions[0];
			// Only the first instruction is checked. A step whose first instruction is not action
			// 14 leaves the panel unchanged even if a return instruction appears later in the
			// step.
			if (instructionDef == null || instructionDef.getAction() != 14)
				return;

			// Reselecting the step already shown ends here. Because the field is assigned before
			// the tabs are notified, an exception from one tab leaves the later tabs unrefreshed,
			// and a repeat call with the same instruction does not retry them.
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
			// Exceptions are logged and swallowed, so the caller's selection handling carries on.
			VWDebug.logException(ex);
		}
	}


	public void releaseReferences()
	{
		// Each tab is released and then cleared. The null checks cover tabs that were never built
		// and repeated calls.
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
			// Only the field is cleared here; the panel itself is held by the general tab released
			// above.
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

		// Dropping the cached instruction makes any later equality test in setSelectedStep fail.
		m_instructionDef = null;
		
		// The base class is released last, after this panel's own fields.
		super.releaseReferences();
	}


	protected void initUIControls()
	{
		// layout the controls
		setLayout(new BorderLayout());

		// create a tabbed pane
		m_tabbedPane = new VWCustomTabbedPane(0);

		// The panel is initialised before it is handed to VWGeneralTab.
		m_paramPanel = new VWReturnParamPanel();
		m_paramPanel.init(m_authPropertyData);
		// add the main tab
		m_generalTab = new VWGeneralTab(m_paramPanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);
		
		// add the routing tab
		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);
		
		// The rules tab is added only when the authoring data enables rules; the help and
		// selection code both tolerate its absence.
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
		
		// With m_instructionDef still null, a qualifying current node is pushed to every tab; any
		// other node leaves the tabs as their init calls set them.
		setSelectedStep(m_currentMapNode);
	}
}
