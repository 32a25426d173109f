package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWCreateWorkflowParamPanel;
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
 * VWCreateWfloPropertiesPanel type to handle processing for the specific 'CreateWflo' step
 */
public class VWCreateWfloPropertiesPanel extends VWBaseStepPropertiesPanel
{
    /**
     * The tabbed pane that is supposed to be hosted in property panel
     */
    private VWCustomTabbedPane m_tabbedPane = null;
    /**
     * The first tab that contains UI controls for user to set the
     * parameters for CreateWflo system step.
     */
    private VWGeneralTab m_generalTab = null;

    /**
     * The panel to view and edit the parameters used by
     * 'CreateWflo' step
     */
    private VWCreateWorkflowParamPanel m_paramPanel = null;

    /**
     * The routing step tab which is supposed to allow user to
     * set the routing properties for this step
     */
    private VWStepRoutingTab m_routingTab = null;
    
    /**
     * The rules tab that is supposed to allow user to associate rules with
     * this step.
     */
    private VWStepRuleTab m_rulesTab = null;
    
    /**
     * The attributes tab that is supposed to allow user to associate step
     * attributes with the step.
     */
    private VWStepAttributesTab m_attributesTab = null;
    
    /**
     * The simulation tab that is supposed to allow user to associate
     * simulation data with the step.
     */
    private VWSimulationTab m_simulationTab = null;
    
    /**
     * The tab to allow user to define the description for this step.
     */
    private VWStepDescriptionTab m_descriptionTab = null;
    
    /**
     * Instruction definition of the currently selected step.
     */
    private VWInstructionDefinition m_instructionDef = null;
    
    /**
     * Default constructor
     */
    public VWCreateWfloPropertiesPanel()
    {
        super();
    }

    /**
     * Displays the help page matching the currently selected tab.
     */
    public void displayHelpPage()
    {
        // Only valid between initUIControls, which creates the tabbed pane, and releaseReferences,
        // which sets it to null.
        String selectedTab = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());

        // Tabs are matched by title, not index, because the optional rules and simulation tabs
        // shift the positions of the tabs after them. Anything unmatched, including the main tab,
        // gets the CreateWflo instruction page.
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
            VWHelp.displayPage("designer/systeminstruction_create.htm");
    }
    
    /**
     * Pushes the selected step to every tab that exists. It does nothing unless the node is a
     * compound step whose first instruction has action 6. It also does nothing when that
     * instruction equals the one last shown.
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
            
            // A null or empty instruction list leaves every tab showing its previous step.
            if (instructions == null || instructions.length <= 0)
            	return;

            // If a valid instruction is found then process the object as
            // CreateWflo instruction definition (action 6).
            
        	VWInstructionDefinition instructionDefinition = instructions[0];
        	
            // Only the first instruction is checked; any later instructions in the step are
            // ignored.
            if (instructionDefinition == null || instructionDefinition.getAction() != 6)
            	return;

            // If the instruction definitions doesn't match with the old instruction
            // definition then only proceed with the following processing.
            
        	if (instructionDefinition.equals(m_instructionDef) == false)
        	{
        		// On the first call m_instructionDef is null, and under the equals contract
        		// equals(null) is false, so the tabs are always filled once. The field is set
        		// before the tabs are updated, so a later call with an equal instruction is
        		// skipped even if an update below threw. The null checks below cover the optional
        		// tabs and calls made before initUIControls.
        		m_instructionDef = instructionDefinition;

        		// Set the step definition to the general tab as a major processing task
            	if (m_generalTab != null)
                	m_generalTab.setSelectedStep(currentMapNode);
            	
            	// Set the instruction definition to the parameter panel as a major processing task
            	if (m_paramPanel != null)
            		m_paramPanel.setInstructionDefinition(m_instructionDef);

            	// Set the step definition to the routing tab as a major processing task
            	if (m_routingTab != null)
                	m_routingTab.setSelectedStep(currentMapNode);
            	
            	// Set the step definition to the rules tab as a major processing task
            	if (m_rulesTab != null)
                	m_rulesTab.setSelectedStep(currentMapNode);
            	
            	// Set the step definition to the attributes tab as a major processing task
            	if (m_attributesTab != null)
            		m_attributesTab.setSelectedStep(currentMapNode);
            	
                // Set the step definition to the simulation tab as a major processing task
            	if (m_simulationTab != null)
                	m_simulationTab.setSelectedStep(currentMapNode);
            	
            	// Set the step definition to the description tab as a major processing task
            	if (m_descriptionTab != null)
                	m_descriptionTab.setSelectedStep(currentMapNode);
        	}
        }
        catch (Exception e)
        {
            // Failures from any tab are logged and swallowed; tabs after the failing one keep
            // their previous content.
            VWDebug.logException(e);
        }
    }
    
    /**
     * Every field is null-checked and then cleared, so a second call does nothing more. The base
     * class is released last, after this panel's own parts.
     */
    public void releaseReferences()
    {
        //  Release inernal objects if any.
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
            m_paramPanel.releaseReferences();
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
        
        // Clearing the cached instruction makes a later setSelectedStep treat any instruction as
        // new.
        m_instructionDef = null;
        
        super.releaseReferences();
    }
    
    /**
     * Builds the tabs in display order: main, routing, rules if enabled, attributes, simulation if
     * enabled, description. It reads m_authPropertyData and m_currentMapNode, so both must be set
     * before this runs.
     */
    protected void initUIControls()
    {
        setLayout(new BorderLayout());

        // Create the main tabbed pane; it is added to this panel
        // with central constraint at the end.
        
        m_tabbedPane = new VWCustomTabbedPane(0);
        
        // Create all the panels that are required to use tabbed panel as hosting container

        m_paramPanel = new VWCreateWorkflowParamPanel();
        // The parameter panel is created and initialised first because the general tab is
        // constructed around it.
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
            // Stays null when rules are disabled; setSelectedStep and releaseReferences check for
            // that.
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
            // Created only when the session enables simulation designer functionality; otherwise
            // it stays null.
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
        
        // Called last so that every tab already exists. Calling it earlier would cache the
        // instruction, and the equality check would then keep later calls for the same instruction
        // from reaching the tabs.
        setSelectedStep(m_currentMapNode);
    }
}
