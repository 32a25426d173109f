package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWDelayParamPanel;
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
 * VWDelayPropertiesPanel is a custom panel to show the properties associated with 
 * 'Delay' system step.
 */
public class VWDelayPropertiesPanel extends VWBaseStepPropertiesPanel
{
    /**
     * The tabbed panel that is supposed to host the different tabs in UI
     */
    private VWCustomTabbedPane m_tabbedPane = null;
    /**
     * The first tab that contains UI controls for user to set the
     * parameters for Delay system step. 
     */
    private VWGeneralTab m_generalTab = null;

    /**
     * The panel to view and edit the parameters used by
     * 'Delay' step
     */
    private VWDelayParamPanel m_paramPanel = null;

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
    public VWDelayPropertiesPanel()
    {
        super();
    }

    /**
     * Displays the help page matching the currently selected tab.
     */
    public void displayHelpPage()
    {
        // Valid only after initUIControls and before releaseReferences, since those create and
        // clear the tabbed pane.
        String selectedTab = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());

        // The selected tab is identified by its title because the optional rules and simulation
        // tabs shift the indices. Any other title, including the main tab, opens the Delay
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
            VWHelp.displayPage("designer/systeminstruction_delay.htm");
    }
    
    /**
     * Sends the step to every tab that was created. It returns early unless the node is a compound
     * step whose first instruction has action 7. It also skips the update when that instruction
     * equals the one already shown.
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
            
            // With no instructions, the tabs keep whatever step they showed before.
            if (instructions == null || instructions.length <= 0)
            	return;

            // If a valid instruction is found then process the object as
            // Delay instruction definition (action 7).
            
        	VWInstructionDefinition instructionDefinition = instructions[0];
        	
            // Only the first instruction decides; any further instructions are ignored.
            if (instructionDefinition == null || instructionDefinition.getAction() != 7)
            	return;

            // If the instruction definitions doesn't match with the old instruction
            // definition then only proceed with the following processing.
            
        	if (instructionDefinition.equals(m_instructionDef) == false)
        	{
        		// The cache starts null, and equals(null) is false by contract, so the first valid
        		// call always reaches the tabs. The cache is assigned before the tabs, so a
        		// repeated equal instruction is skipped even if an update below threw. The null
        		// checks cover the optional tabs and calls made before initUIControls.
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
            // Exceptions are logged and not rethrown; tabs after the failing one keep their old
            // content.
            VWDebug.logException(e);
        }
    }
    
    /**
     * Each field is null-checked before it is released and cleared, so calling this twice does no
     * further work. The base class goes last.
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
        
        // Dropping the cache means the next setSelectedStep refreshes every tab, whatever the
        // instruction.
        m_instructionDef = null;
        
        super.releaseReferences();
    }
    
    /**
     * Builds the tabs in order: main, routing, rules if enabled, attributes, simulation if
     * enabled, description. It relies on m_authPropertyData and m_currentMapNode already being
     * set.
     */
    protected void initUIControls()
    {
        setLayout(new BorderLayout());

        // Create the main tabbed pane; it is added to this panel
        // with central constraint at the end.
        
        m_tabbedPane = new VWCustomTabbedPane(0);
        
        // Create all the panels that are required to use tabbed panel as hosting container

        m_paramPanel = new VWDelayParamPanel();
        // Initialised before the general tab because that tab is constructed around this panel.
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
            // Left null when rules are disabled; the update and release paths check for null.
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
            // Created only when the session turns on simulation designer functionality.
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
        
        // Must come after every tab is created. Otherwise the instruction would be cached while
        // tabs were missing, and later calls with an equal instruction would never reach them.
        setSelectedStep(m_currentMapNode);
    }
}
