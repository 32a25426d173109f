/*
 * Builds and drives the tabbed property editor for a workflow step whose first instruction is a
 * reply instruction. initUIControls wraps a reply general panel in the Main tab, adds the routing,
 * attributes and description tabs, and adds rules and simulation only when enabled. The
 * correlation sets panel is built there but stays out of the tab pane until
 * switchCSPanelAdvancedMode inserts it at TAB_CORRELATION_SET; switchCSPanelBasicMode removes it
 * again by title. setSelectedStep pushes a newly selected step to every panel, including the
 * hidden one, and releaseReferences tears the tabs down and clears the cached instruction.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.IVWWebServiceParamPanel;
import filenet.vw.toolkit.design.property.dialog.VWReplyCorrelationSetsPanel;
import filenet.vw.toolkit.design.property.dialog.VWReplyGeneralPanel;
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
 * VWReplyPropertiesPanel is the VWReplyPropertiesPanel panel used to display
 * the properties of a reply instruction step.
 * 
 */
public class VWReplyPropertiesPanel extends VWBaseStepPropertiesPanel implements
		IVWWebServiceParamPanel {

	// Tab Indexes
	protected final static int TAB_GENERAL = 0;
	/**
	 * Position used when the correlation sets tab is reinserted: index 1, directly after Main at
	 * index 0.
	 */
	protected final static int TAB_CORRELATION_SET = 1;
	/**
	 * These later positions hold only when every earlier tab is present; while the correlation tab
	 * is removed, for example, Routing sits at index 1, not 2.
	 */
	protected final static int TAB_ROUTING = 2;
	protected final static int TAB_RULES = 3;
	protected final static int TAB_ATTRIBUTES = 4;
	protected final static int TAB_SIMULATION = 5;
	protected final static int TAB_DESCRIPTION = 6;
	/**
	 * Null before initUIControls and after releaseReferences; both mode switches check for that
	 * and do nothing.
	 */
	private VWCustomTabbedPane m_tabbedPane = null;
	private VWGeneralTab m_generalTab = null; // main tab
	private VWReplyGeneralPanel m_messagePanel = null; // general sub-tab
	/**
	 * Kept outside the tab pane until advanced mode, so the field is the only handle that lets the
	 * panel be inserted, updated and reinitialized while hidden.
	 */
	private VWReplyCorrelationSetsPanel m_correlationSetsPanel = null; // correlation
																		// sets
																		// sub-tab
	private VWStepRoutingTab m_routingTab = null; // routing tab
	private VWStepRuleTab m_rulesTab = null; // rules tab
	private VWStepAttributesTab m_attributesTab = null; // attributes tab
	private VWSimulationTab m_simulationTab = null; // Simulation tab
	private VWStepDescriptionTab m_descriptionTab = null;
	/**
	 * Last reply instruction pushed to the panels; setSelectedStep skips the refresh when an equal
	 * instruction is selected again.
	 */
	private VWReplyInstruction m_instructionDef = null;

	/**
	 * Constructor
	 */
	public VWReplyPropertiesPanel() {
		super();
	}

	/**
	 * Invoked when help button is clicked.
	 */
	public void displayHelpPage() {
		// Maps the selected tab's title to a help page, with a zero compare result counting as a
		// match; Main and Correlation set fall through to the reply-instruction page.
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
		} else if (VWStringUtils.compare(tabTitle,
				VWResource.s_descriptionStr) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
		} else {
			VWHelp.displayPage("designer/systeminstruction_reply.htm");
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
			// Anything that is not a compound step, including null, is ignored and the tabs keep
			// their current content.
			if (node == null || !(node instanceof VWCompoundStepDefinition)) {
				return;
			}

			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) node;

			// Get the list of instructions
			VWInstructionDefinition[] instructions = stepDef.getInstructions();

			// With no instructions there is nothing to show, so the method returns before changing
			// the cache.
			if (instructions == null || instructions.length <= 0) {
				return;
			}

			// Get the first instruction
			VWInstructionDefinition tempInstructionDef = instructions[0];

			// Only the first instruction decides; if it is not a reply instruction, the whole step
			// is ignored.
			if (tempInstructionDef == null
					|| !(tempInstructionDef instanceof VWReplyInstruction)) {
				return;
			}

			// The cache starts null, and equals(null) is false under the equals contract, so the
			// first valid step loads every panel.
			if (tempInstructionDef.equals(m_instructionDef)) {
				return;
			}

			// The cache changes before any tab is updated, so a tab that throws below leaves later
			// tabs stale, and reselecting the same step is then skipped.
			m_instructionDef = (VWReplyInstruction) tempInstructionDef;

			if (m_generalTab != null)
				m_generalTab.setSelectedStep(node);

			if (m_messagePanel != null)
				m_messagePanel.setInstructionDefinition(m_instructionDef);

			// The correlation panel is updated even while its tab is removed, so it shows current
			// data once advanced mode reinserts it.
			if (m_correlationSetsPanel != null)
				m_correlationSetsPanel.setInstructionDefinition(m_instructionDef);

			// The rules and simulation tabs may never have been created, which is why each tab is
			// null-checked.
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
			// Exceptions from any tab are logged here and do not propagate to the caller.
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

		// Only the fields are cleared for these two panels; no release call is made on them here.
		m_messagePanel = null;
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

		if (m_descriptionTab != null) {
			m_descriptionTab.releaseReferences();
			m_descriptionTab = null;
		}

		// Without clearing this, a later setSelectedStep on an equal instruction would be skipped.
		m_instructionDef = null;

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
		// Without a tab pane there is no tab to remove.
		if (m_tabbedPane == null)
			return;

		// Removing correlation set tab in basic mode
		int nTabIndex = m_tabbedPane.indexOfTab(VWResource.s_correlationSet);
		// The tab is found by its title, and -1 means it is already absent, so repeated basic-mode
		// calls are harmless.
		if (nTabIndex != -1) {
			// Removing the tab only hides the panel; m_correlationSetsPanel keeps the object and
			// its instruction for a later reinsert.
			m_tabbedPane.removeTabAt(nTabIndex);
		}
	}

	/**
	 * Switch Corr.Set UI to Advanced Mode.
	 */
	public void switchCSPanelAdvancedMode() {
		// Before initUIControls or after releaseReferences there is nowhere to insert the tab.
		if (m_tabbedPane == null)
			return;

		// Re-adding correlation set tab in Advanced mode
		int nTabIndex = m_tabbedPane.indexOfTab(VWResource.s_correlationSet);
		// Inserts only when the title is absent, so repeated advanced-mode calls never add a
		// second correlation tab.
		if (nTabIndex == -1) {
			// Index 1 lands right after Main, because Main is the first tab added and is never
			// removed here.
			m_tabbedPane.insertTab(VWResource.s_correlationSet, null,
					m_correlationSetsPanel, null, TAB_CORRELATION_SET);
		}
	}

	/**
	 * Reinitialize the correlation sets panel.
	 */
	public void reinitializeCorrelationParamList() {
		// Runs whether or not the correlation tab is currently shown.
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

		// The message panel must be built before VWGeneralTab, which wraps it as the Main tab's
		// content, and it is given this panel itself.
		m_messagePanel = new VWReplyGeneralPanel(parentFrame, this,
				m_authPropertyData, 0);
		m_generalTab = new VWGeneralTab(m_messagePanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

		// Correlation set; its tab is only inserted in advanced mode
		m_correlationSetsPanel = new VWReplyCorrelationSetsPanel(
				m_authPropertyData);

		// Routing
		m_routingTab = new VWStepRoutingTab(false, true);
		// With the correlation tab absent at startup, Routing is added at index 1.
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

		// Rules
		if (m_authPropertyData.getAreRulesEnabled()) {
			// Rules are added only when the property data enables them, so the tabs after it move
			// left by one when they are off.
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
			// The simulation tab depends on a session setting; when it is off, Description follows
			// Attributes directly.
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}

		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

		// The tab pane fills the panel's whole center area.
		add(m_tabbedPane, BorderLayout.CENTER);
		// Called after every panel exists so the first selection also reaches the hidden
		// correlation panel and the message panel, which the init calls above do not feed.
		setSelectedStep(m_currentMapNode);
	}

}
