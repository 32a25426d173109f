/*
 * Builds and drives the tabbed property editor for a compound step whose first instruction has
 * action code 27, using a parameter panel that takes no parameters. initUIControls builds the
 * general tab around that panel and adds the routing, optional rules, attributes, optional
 * simulation and description tabs. It then shows the current map node through setSelectedStep.
 * That method accepts only matching steps and refreshes the tabs only when the first instruction
 * differs from the cached m_instructionDef. displayHelpPage picks a help page from the selected
 * tab title, and releaseReferences tears the tabs down and clears the cache.
 */
package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWNoParamPanel;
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
 * Property panel for the begin checkpoint step
 */
@SuppressWarnings("serial")
public class VWBeginChkpointPropertiesPanel extends VWBaseStepPropertiesPanel {

	// ///////////////////////////////////////////////////////////////////////////
	// Members

	private VWCustomTabbedPane m_tabbedPane = null;
	/**
	 * Holds the no-parameter panel and appears under the Main title, whose help falls to the
	 * begin-checkpoint page.
	 */
	private VWGeneralTab m_generalTab = null;
	/**
	 * Still receives the instruction definition on each refresh, even though it edits no
	 * parameters.
	 */
	private VWNoParamPanel m_paramPanel = null;
	private VWStepRoutingTab m_routingTab = null;
	/**
	 * Null when m_authPropertyData reports rules disabled; every use is guarded for that.
	 */
	private VWStepRuleTab m_rulesTab = null;
	private VWStepAttributesTab m_attributesTab = null;
	/**
	 * Null unless the session shows simulation designer functionality.
	 */
	private VWSimulationTab m_simulationTab = null;
	private VWStepDescriptionTab m_descriptionTab = null;
	/**
	 * Holds the instruction last shown. An equal instruction on a later call skips the tab
	 * refresh, and releaseReferences resets this to null.
	 */
	private VWInstructionDefinition m_instructionDef = null;

	// ///////////////////////////////////////////////////////////////////////////
	// Methods

	/**
	 * Displays the help page
	 */
	public void displayHelpPage() {
		// Get the name of the selected tab
		String tabTitle = m_tabbedPane
				.getTitleAt(m_tabbedPane.getSelectedIndex());

		// The first matching title wins; any title other than the five listed, including Main,
		// opens the begin-checkpoint page.
		if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
		} else if ((VWStringUtils.compare(tabTitle, VWResource.s_rules)) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_rules.htm");
		} else if ((VWStringUtils.compare(tabTitle, VWResource.s_attributes)) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_attributes.htm");
		} else if ((VWStringUtils.compare(tabTitle, VWResource.s_simulation)) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_simulation.htm");
		} else if ((VWStringUtils.compare(tabTitle,
				VWResource.s_descriptionStr)) == 0) {
			VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
		} else {
			VWHelp.displayPage("designer/systeminstruction_begincheckpoint.htm");
		}
	}

	/**
	 * Sets the selected step
	 */
	public void setSelectedStep(VWMapNode vwMapNode) {

		try {
			// Anything other than a compound step definition is silently ignored.
			if (vwMapNode == null
					|| (!(vwMapNode instanceof VWCompoundStepDefinition))) {
				return;
			}

			VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition) vwMapNode;
			VWInstructionDefinition[] instructions = stepDef.getInstructions();

			// Only the first instruction is considered; a null or empty array changes nothing.
			if (instructions != null && instructions.length > 0) {
				VWInstructionDefinition instructionDef = instructions[0];

				// Verify that this is the correct type (27 = begin checkpoint)
				if (instructionDef == null
						|| instructionDef.getAction() != 27) {
					return;
				}

				// The first qualifying call always refreshes because the cache starts null. The
				// cache is assigned before the tabs update, so an exception in one tab leaves the
				// later tabs stale until a different instruction arrives.
				if (!instructionDef.equals(m_instructionDef)) {
					m_instructionDef = instructionDef;

					// The guards cover calls made before initUIControls and the optional tabs that
					// were never created.
					if (m_generalTab != null) {
						m_generalTab.setSelectedStep(vwMapNode);
					}

					if (m_paramPanel != null) {
						m_paramPanel.setInstructionDefinition(m_instructionDef);
					}

					if (m_routingTab != null) {
						m_routingTab.setSelectedStep(vwMapNode);
					}

					if (m_rulesTab != null) {
						m_rulesTab.setSelectedStep(vwMapNode);
					}

					if (m_attributesTab != null) {
						m_attributesTab.setSelectedStep(vwMapNode);
					}

					if (m_simulationTab != null) {
						m_simulationTab.setSelectedStep(vwMapNode);
					}

					if (m_descriptionTab != null) {
						m_descriptionTab.setSelectedStep(vwMapNode);
					}
				}
			}

		} catch (Exception ex) {
			// Failures are logged only, and the caller gets no indication.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Releases references
	 */
	public void releaseReferences() {
		// Each tab releases its own resources before its field is cleared, so repeat calls are
		// harmless no-ops.
		if (m_tabbedPane != null) {
			m_tabbedPane.releaseReferences();
			m_tabbedPane = null;
		}

		if (m_generalTab != null) {
			m_generalTab.releaseReferences();
			m_generalTab = null;
		}

		if (m_paramPanel != null) {
			m_paramPanel = null;
		}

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

		// Resetting the cache forces a full refresh on the next selection.
		m_instructionDef = null;

		// Allow base class to do any clean up
		super.releaseReferences();
	}

	/**
	 * Initializes UI controls
	 */
	protected void initUIControls() {
		// Tab order is fixed, and the two conditional tabs are simply omitted when their feature
		// is off.
		setLayout(new BorderLayout());

		m_tabbedPane = new VWCustomTabbedPane(0);

		// Create the Main panel
		m_paramPanel = new VWNoParamPanel();
		// The panel must be initialised before VWGeneralTab wraps it.
		m_paramPanel.init(m_authPropertyData);

		m_generalTab = new VWGeneralTab(m_paramPanel);
		m_generalTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

		// Create the Routing Panel
		m_routingTab = new VWStepRoutingTab(false, true);
		m_routingTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

		// Create the rules Panel
		if (m_authPropertyData.getAreRulesEnabled()) {
			// Built only when rules are enabled.
			m_rulesTab = new VWStepRuleTab();
			m_rulesTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
		}

		// Create the attributes tab
		m_attributesTab = new VWStepAttributesTab();
		m_attributesTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);

		// Create the simulation tab
		if (m_authPropertyData.getSessionInfo()
				.getDisplaySimulationDesignerFunctionality()) {
			// Built only when simulation functionality is shown for this session.
			m_simulationTab = new VWSimulationTab();
			m_simulationTab.init(m_authPropertyData, m_currentMapNode);
			m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
		}

		// Create the description tab
		m_descriptionTab = new VWStepDescriptionTab();
		m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
		m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

		// setSelectedStep runs after all tabs are created so each one receives the current node.
		add(m_tabbedPane, BorderLayout.CENTER);

		// Show the current step
		setSelectedStep(m_currentMapNode);
	}
}
