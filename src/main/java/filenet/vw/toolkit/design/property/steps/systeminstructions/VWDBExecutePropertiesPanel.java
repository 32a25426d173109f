package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWDBExecuteParamPanel;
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
 * Handles the properties panel for 'DBExecute' system step
 */
public class VWDBExecutePropertiesPanel extends VWBaseStepPropertiesPanel
{
    private VWCustomTabbedPane m_tabbedPane = null;
    private VWGeneralTab m_generalTab = null;
    /**
     * Hosted inside the general tab rather than added to the tabbed pane directly.
     */
    private VWDBExecuteParamPanel m_paramPanel = null;
    private VWStepRoutingTab m_routingTab = null;
    private VWStepRuleTab m_rulesTab = null;
    private VWStepAttributesTab m_attributesTab = null;
    private VWSimulationTab m_simulationTab = null;
    private VWStepDescriptionTab m_descriptionTab = null;
    /**
     * Last instruction passed to the tabs; used to skip updates when an equal instruction is
     * selected again.
     */
    private VWInstructionDefinition m_instructionDef = null;

    /**
     * Default constructor
     */
    public VWDBExecutePropertiesPanel()
    {
        super();
    }

    /**
     * Displays the help page matching the currently selected tab.
     */
    public void displayHelpPage()
    {
        // Only valid between initUIControls and releaseReferences, which create and null the
        // tabbed pane.
        String selectedTab = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());

        // Tabs are matched by title because the optional rules and simulation tabs change the
        // indices. Unmatched titles, including the main tab, fall through to the DBExecute
        // instruction page.
        if (VWStringUtils.compare(selectedTab, VWResource.s_routingTabStr) == 0)
            VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
        else if (VWStringUtils.compare(selectedTab, VWResource.s_rules) == 0)
            VWHelp.displayPage("designer/stepproppanel_systemstep_rules.htm");
        else if (VWStringUtils.compare(selectedTab, VWResource.s_attributes) == 0)
            VWHelp.displayPage("designer/stepproppanel_systemstep_attributes.htm");
        else if (VWStringUtils.compare(selectedTab, VWResource.s_simulation) == 0)
            VWHelp.displayPage("designer/stepproppanel_systemstep_simulation.htm");
        else if (VWStringUtils.compare(selectedTab, VWResource.s_descriptionStr) == 0)
            VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
        else
            VWHelp.displayPage("designer/systeminstruction_dbexecute.htm");
    }

    /**
     * Forwards the step to all existing tabs. It returns early for non-compound nodes, a missing
     * first instruction, an action other than 37, or an instruction equal to the one already
     * shown.
     */
    public void setSelectedStep(VWMapNode currentMapNode)
    {
        try
        {
            // If the step definition is null or invalid, no action
            if (currentMapNode == null || (currentMapNode instanceof VWCompoundStepDefinition) == false)
                return;

            // Obtain valid array of instruction definition from the selected
            // step for further processing.
            VWCompoundStepDefinition stepDefinition = (VWCompoundStepDefinition) currentMapNode;

            VWInstructionDefinition[] instructions = stepDefinition.getInstructions();

            // A null or empty list leaves the tabs unchanged.
            if (instructions == null || instructions.length <= 0)
                return;

            // If a valid instruction is found then process the object as
            // DBExecute instruction definition (action 37).
            VWInstructionDefinition instructionDefinition = instructions[0];

            // Only instructions[0] is examined; later instructions are ignored.
            if (instructionDefinition == null
                    || instructionDefinition.getAction() != 37)
                return;

            // If the instruction definitions doesn't match with the old instruction
            // definition then only proceed with the following processing.
            if (instructionDefinition.equals(m_instructionDef) == false)
            {
                // The first call always passes the equality check, because equals(null) is false
                // by contract. The cache is set before the tabs are updated, so a repeated equal
                // instruction is skipped even if an update below threw.
                m_instructionDef = instructionDefinition;

                // Step definition to the general tab
                if (m_generalTab != null)
                    m_generalTab.setSelectedStep(currentMapNode);

                // Instruction definition to parameter panel
                if (m_paramPanel != null)
                    m_paramPanel.setInstructionDefinition(m_instructionDef);

                // Step definition to routing tab
                if (m_routingTab != null)
                    m_routingTab.setSelectedStep(currentMapNode);

                // Step definition to rules tab
                if (m_rulesTab != null)
                    m_rulesTab.setSelectedStep(currentMapNode);

                // Step definition to attributes tab
                if (m_attributesTab != null)
                    m_attributesTab.setSelectedStep(currentMapNode);

                // Set the step definition to the simulation tab as a major processing task
                if (m_simulationTab != null)
                    m_simulationTab.setSelectedStep(currentMapNode);

                // Step definition to description tab
                if (m_descriptionTab != null)
                    m_descriptionTab.setSelectedStep(currentMapNode);
            }
        }
        catch (Exception e)
        {
            // Any exception is logged, and the tabs after the failing one are not updated.
            VWDebug.logException(e);
        }
    }

    /**
     * Fields are null-checked and cleared, so repeated calls are harmless no-ops. The superclass
     * is released last.
     */
    public void releaseReferences()
    {
        // Release inernal objects if any.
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

        // With the cache cleared, the next setSelectedStep refreshes every tab.
        m_instructionDef = null;

        super.releaseReferences();
    }

    /**
     * Tab order is main, routing, rules if enabled, attributes, simulation if enabled,
     * description. It needs m_authPropertyData and m_currentMapNode set beforehand.
     */
    protected void initUIControls()
    {
        setLayout(new BorderLayout());

        // Create the main tabbed pane; it is added to this panel
        // with central constraint at the end.
        m_tabbedPane = new VWCustomTabbedPane(0);

        // Create all the panels that are required to use tabbed panel as hosting container
        m_paramPanel = new VWDBExecuteParamPanel();
        // Must be initialised before the general tab, which is built around this panel.
        m_paramPanel.init(m_authPropertyData);

        m_generalTab = new VWGeneralTab(m_paramPanel);
        m_generalTab.init(m_authPropertyData, m_currentMapNode);
        m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

        // Add the routing step supportive panel to the tabbed
        // container panel for user to be able to configure the
        // routing properties of this step.
        m_routingTab = new VWStepRoutingTab(false, true);
        m_routingTab.init(m_authPropertyData, m_currentMapNode);
        m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

        // Add the rules tab to the panel if the rules are enabled.
        // If the rules are not enabled then just skip this panel.
        if (m_authPropertyData.getAreRulesEnabled())
        {
            // Stays null when rules are disabled, which the later null checks allow for.
            m_rulesTab = new VWStepRuleTab();
            m_rulesTab.init(m_authPropertyData, m_currentMapNode);
            m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
        }

        // Add step attributes panel to the tabbed panel
        m_attributesTab = new VWStepAttributesTab();
        m_attributesTab.init(m_authPropertyData, m_currentMapNode);
        m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);

        // Add step simulation data tab as a major processing task
        // if the session properties has set the indicator for
        // simulation designer functionality to true.
        if (m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality())
        {
            // Exists only when simulation designer functionality is on.
            m_simulationTab = new VWSimulationTab();
            m_simulationTab.init(m_authPropertyData, m_currentMapNode);
            m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
        }

        // Add the tab to allow user to define the description for this step
        m_descriptionTab = new VWStepDescriptionTab();
        m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
        m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

        // Set the added tabbed pane to this property panel
        add(m_tabbedPane, BorderLayout.CENTER);

        // Runs after all tabs exist; an earlier call would cache the instruction and block later
        // updates for an equal one.
        setSelectedStep(m_currentMapNode);
    }
}
