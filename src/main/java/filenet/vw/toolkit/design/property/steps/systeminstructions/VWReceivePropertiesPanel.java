/*
 * Builds and drives the tabbed property editor for a workflow step whose first instruction is a
 * receive instruction. initUIControls creates the Main, Advanced and Correlation sets panels along
 * with the routing, attributes and description tabs. It adds the rules and simulation tabs only
 * when the property data enables them, then calls setSelectedStep with the current map node.
 * setSelectedStep pushes a newly selected step to every tab: the whole node goes to the step-level
 * tabs, and the extracted receive instruction goes to the three receive panels. Help lookup works
 * from the selected tab's title, and releaseReferences tears down the tabs and clears the cached
 * instruction.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.IVWWebServiceParamPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveAdvancedPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveCorrelationSetsPanel;
import filenet.vw.toolkit.design.property.dialog.VWReceiveGeneralPanel;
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
import filenet.ws.api.WSOperation;

import java.awt.BorderLayout;
import java.awt.Frame;

/**
 * VWReceivePropertiesPanel is the VWReceivePropertiesPanel panel used to display the
 * properties of a receive instruction step.
 * 
 */
public class VWReceivePropertiesPanel extends VWBaseStepPropertiesPanel implements
		IVWWebServiceParamPanel {
	/**
	 * Created in initUIControls and nulled by releaseReferences; displayHelpPage dereferences it
	 * without a check, so it must only be called in between.
	 */
	private VWCustomTabbedPane m_tabbedPane = null;
	private VWGeneralTab m_generalTab = null; // main tab
	private VWReceiveGeneralPanel m_messagePanel = null; // general sub-tab
	private VWReceiveAdvancedPanel m_advancedPanel = null; // advanced sub-tab
	private VWReceiveCorrelationSetsPanel m_correlationSetsPanel = null; // correlation
																			// sets
																			// sub-tab
	private VWStepRoutingTab m_routingTab = null; // routing tab
	private VWStepRuleTab m_rulesTab = null; // rules tab
	private VWStepAttributesTab m_attributesTab = null; // attributes tab
	private VWSimulationTab m_simulationTab = null; // Simulation tab
	private VWStepDescriptionTab m_descriptionTab = null; 
	/**
	 * Last receive instruction pushed to the panels; setSelectedStep compares against it so that
	 * reselecting the same instruction does not reload every tab.
	 */
	private VWReceiveInstruction m_instructionDef = null;

	/**
	 * Constructor
	 */
	public VWReceivePropertiesPanel() {
		super();
	}

	
	/**
	 * Invoked when help button is clicked.
	 */
	public void displayHelpPage() {
		// Picks the help page from the selected tab's title, treating a zero result from
		// VWStringUtils.compare as a match. Main, Advanced and Correlation sets have no branch of
		// their own, so all three land on the general receive-instruction page.
		String tabTitle = m_tabbedPane
				.getTitleAt(m_tabbedPane.getSelectedIndex());

		if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_rules.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_attributes.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_simulation.htm");
		} else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0){
			VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
		}else {
			VWHelp.displayPage("designer/systeminstruction_receive.htm");
		}
	}



	/**
	 * This method sets the selected map node to the different instantiated
	 * panels.
	 * 
	 * @param node
	 *            VWMapNode which is displayed in the panel.
	 */
	public void setSelectedStep(VWMapNode node) {
		try {
			// Only compound steps carry an instruction list; null or any other node leaves every
			// tab showing what it showed before.
			if (node == null || !(node instanceof VWCompoundStepDefinition)) {
				return;
			}

			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) node;

			// Get the list of instructions
			VWInstructionDefinition[] instructions = stepDef.getInstructions();

			// A missing or empty instruction list also returns early without touching the panels.
			if (instructions == null || instructions.length <= 0) {
				return;
			}

			// Get the first instruction
			VWInstructionDefinition tempInstructionDef = instructions[0];

			// Only the first instruction is examined, so a step whose first instruction is not a
			// receive instruction is ignored even if a later one is.
			if (tempInstructionDef == null
					|| !(tempInstructionDef instanceof VWReceiveInstruction)) {
				return;
			}

			// On the first call m_instructionDef is null and, by the equals contract, equals(null)
			// is false, so the panels load once; afterwards an equal instruction skips the
			// refresh.
			if (tempInstructionDef.equals(m_instructionDef)) {
				return;
			}

			// The cache is updated before the tabs are, so if a tab throws below, selecting the
			// same step again is skipped by the check above.
			m_instructionDef = (VWReceiveInstruction) tempInstructionDef;

			// Every tab is null-checked: rules and simulation exist only when enabled, and all
			// tabs are null before initUIControls or after releaseReferences.
			if (m_generalTab != null)
				m_generalTab.setSelectedStep(node);

			// The three receive panels take the instruction itself, while the other tabs take the
			// whole node.
			if (m_messagePanel != null)
				m_messagePanel.setInstructionDefinition(m_instructionDef);

			if (m_advancedPanel != null)
				m_advancedPanel.setInstructionDefinition(m_instructionDef);

			if (m_correlationSetsPanel != null)
				m_correlationSetsPanel.setInstructionDefinition(m_instructionDef);

			if (m_routingTab != null)
				m_routingTab.setSelectedStep(node);

			if (m_rulesTab != null)
				m_rulesTab.setSelectedStep(node);

			if (m_attributesTab != null)
				m_attributesTab.setSelectedStep(node);

			if (m_simulationTab != null)
				m_simulationTab.setSelectedStep(node);
			
			if (m_descriptionTab != null)
				m_descriptionTab.setSelectedStep(node);
		} catch (Exception x) {
			// A failure in one tab is logged and swallowed, and the tabs after it keep showing the
			// previous step.
			VWDebug.logException(x);
		}
	}

	
	/**
	 * Clean up object references to prevent memory leaks.
	 */
	public void releaseReferences() {
		if (m_tabbedPane != null) {
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}

		if (m_generalTab != null) {
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}

		// These three panels get no release call of their own here; only their fields are cleared.
		m_messagePanel = null;
		m_advancedPanel = null;
		m_correlationSetsPanel = null;

		if (m_routingTab != null) {
			m_routingTab.releaseReferences();
			m_routingTab = null;
		}

		if (m_rulesTab != null) {
			m_rulesTab.releaseReferences();
			m_rulesTab = null;
		}

		if (m_attributesTab != null) {
			m_attributesTab.releaseReferences();
			m_attributesTab = null;
		}

		if (m_simulationTab != null) {
			m_simulationTab.releaseReferences();
			m_simulationTab = null;
		}

		if (m_descriptionTab != null){
			m_descriptionTab.releaseReferences();
			m_descriptionTab = null;
		}
		
		// Clearing the cache lets a later setSelectedStep load the same instruction again instead
		// of being skipped by the equals check.
		m_instructionDef = null;

		// The base class is released last, after every tab built from its property data has been
		// dropped.
		super.releaseReferences();
	}

	/**
	 * Set the selected web service operation. Does nothing for this panel.
	 * 
	 * @param operation
	 *            The selected web service operation.
	 */
	public void setOperation(WSOperation operation) {
	}

	
	/**
	 * Switch Corr.Set UI to Basic Mode.
	 */
	public void switchCSPanelBasicMode() {
		// Mode changes are delegated to the correlation sets panel, whose tab stays in the pane in
		// both modes; before initUIControls nothing happens.
		if (m_correlationSetsPanel != null) {
			m_correlationSetsPanel.switchToBasicMode();
		}
	}

	/**
	 * Switch Corr.Set UI to Advanced Mode.
	 */
	public void switchCSPanelAdvancedMode() {
		if (m_correlationSetsPanel != null) {
			m_correlationSetsPanel.switchToAdvancedMode();
		}
	}

	/**
	 * Reinitialize the correlation sets panel.
	 */
	public void reinitializeCorrelationParamList() {
		// Reinitialization is likewise delegated, and it is skipped while the panel does not
		// exist.
		if (m_correlationSetsPanel != null)
			m_correlationSetsPanel.reinitialize();
	}

	/**
	 * Init UI Controls
	 */
	protected void initUIControls() {

		setLayout(new BorderLayout());
		m_tabbedPane = new VWCustomTabbedPane(0);

		// Main
		Frame parentFrame = m_authPropertyData.getMainContainer();

		// The message panel must exist before VWGeneralTab, which wraps it as the content of the
		// Main tab; it is also given this panel itself.
		m_messagePanel = new VWReceiveGeneralPanel(parentFrame, this,
				m_authPropertyData, 0);
		m_generalTab = new VWGeneralTab(m_messagePanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

		// Advanced
		m_advancedPanel = new VWReceiveAdvancedPanel(parentFrame,
				m_authPropertyData);
		// Advanced and correlation sets panels get no init call; they receive their instruction
		// only through setSelectedStep.
		m_tabbedPane.addTab(VWResource.s_advancedTabStr, m_advancedPanel);

		// Correlation sets
		m_correlationSetsPanel = new VWReceiveCorrelationSetsPanel(
				m_authPropertyData);
		m_tabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetsPanel);

		// Routing
		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

		// Rules
		if (m_authPropertyData.getAreRulesEnabled()) {
			// Tab order follows the flags: with rules disabled, Attributes comes directly after
			// Routing.
			m_rulesTab = new VWStepRuleTab();
			m_rulesTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
		}

		// Attributes Tab
		m_attributesTab = new VWStepAttributesTab();
		m_attributesTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);

		// Simulation Tab
		if (m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality()) {
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}
		
		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

		add(m_tabbedPane, BorderLayout.CENTER);
		// Runs after every tab exists so that the first selection reaches all of them; the init
		// calls above hand the node only to the step-level tabs, not the instruction to the
		// receive panels.
		setSelectedStep(m_currentMapNode);
	}
}
