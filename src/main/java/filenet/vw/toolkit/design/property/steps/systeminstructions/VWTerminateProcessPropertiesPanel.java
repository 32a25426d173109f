/*
 * Shows a tabbed property editor for a compound step whose first instruction is the terminate
 * process action, and keeps its tabs showing that step. initUIControls creates the tabs in a fixed
 * order, giving a VWNoParamPanel to the general tab, and finishes by calling setSelectedStep on
 * the current map node. setSelectedStep screens the node and pushes it to each existing tab only
 * when the first instruction is not equal to the cached m_instructionDef. displayHelpPage looks up
 * help by tab title, and releaseReferences nulls every component, after which the panel cannot be
 * used.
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

public class VWTerminateProcessPropertiesPanel extends VWBaseStepPropertiesPanel 
{
  // -- Data
  private VWCustomTabbedPane      m_tabbedPane = null;
  private VWGeneralTab            m_generalTab = null;
  /**
   * Must exist before the general tab is constructed with it. setSelectedStep hands it the
   * instruction itself.
   */
  private VWNoParamPanel          m_paramPanel = null;
  private VWStepRoutingTab        m_routingTab = null;
  /**
   * Left null if rules are disabled, just as m_simulationTab is when simulation is hidden; callers
   * test both before use.
   */
  private VWStepRuleTab			  m_rulesTab = null;
  private VWStepAttributesTab     m_attributesTab = null;
  private VWSimulationTab         m_simulationTab = null;
  private VWStepDescriptionTab    m_descriptionTab = null;
  /**
   * Holds the instruction last pushed to the tabs. Starting at null guarantees that the first
   * matching step refreshes them.
   */
  private VWInstructionDefinition m_instructionDef = null;

  public void displayHelpPage() 
  {
	  // Display help based on current selected tab
	  String title = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
	  if(VWStringUtils.compare(title, VWResource.s_routingTabStr) == 0){
				VWHelp.displayPage( "designer/stepproppanel_systemstep_routing.htm" );
	  } else if(VWStringUtils.compare(title, VWResource.s_rules) == 0){
				VWHelp.displayPage( "designer/stepproppanel_systemstep_rules.htm" );        
	  } else if(VWStringUtils.compare(title, VWResource.s_attributes) == 0){
				VWHelp.displayPage( "designer/stepproppanel_systemstep_attributes.htm" );        
	  } else if(VWStringUtils.compare(title, VWResource.s_simulation) == 0){
				VWHelp.displayPage( "designer/stepproppanel_systemstep_simulation.htm" );        
	  } else if(VWStringUtils.compare(title, VWResource.s_descriptionStr) == 0){
				VWHelp.displayPage( "designer/stepproppanel_systemstep_description.htm" );        
	  } else {
		  	VWHelp.displayPage( "designer/systeminstruction_terminateprocess.htm" );
	  }
   }

  public void setSelectedStep( VWMapNode mapNode )
  {
    try
    {
      // A null node or a node of another type is dropped silently, and the tabs keep their
      // previous contents.
      if(mapNode == null || !(mapNode instanceof VWCompoundStepDefinition))
      {
        return;
      }

      VWCompoundStepDefinition stepDef = (VWCompoundStepDefinition)mapNode;
      VWInstructionDefinition[] instructs = stepDef.getInstructions();

      if(instructs == null || instructs.length <= 0)
      {
        return;
      }

      // Only the first instruction counts. For example, a first instruction with action 17 is
      // turned away by the next test.
      VWInstructionDefinition ins = instructs[0];

      // 42 is the terminate process action
      if(ins == null || ins.getAction() != 42)
      {
        return;
      }

      // No refresh happens while the instruction equals the cache. Because the cache is set first,
      // a tab failure is not redone for the same instruction.
      if(!ins.equals(m_instructionDef))
      {
        m_instructionDef = ins;

        if(m_generalTab != null)
          m_generalTab.setSelectedStep(mapNode);

        if(m_paramPanel != null)
          m_paramPanel.setInstructionDefinition(m_instructionDef);

        if(m_routingTab != null)
          m_routingTab.setSelectedStep(mapNode);

        if(m_rulesTab != null)
          m_rulesTab.setSelectedStep(mapNode);

        if(m_attributesTab != null)
          m_attributesTab.setSelectedStep(mapNode);

        if(m_simulationTab != null)
          m_simulationTab.setSelectedStep(mapNode);

        if(m_descriptionTab != null)
          m_descriptionTab.setSelectedStep(mapNode);
      }
    }
    catch(Exception e)
    {
      // Failures are logged, and the method returns normally.
      VWDebug.logException(e);
    }
  }

  public void releaseReferences()
  {
    if(m_tabbedPane != null)
    {
      // The pane goes first, then the tabs, and each field is set to null.
      m_tabbedPane.releaseReferences();
      m_tabbedPane = null;
    }

    if(m_generalTab != null)
    {
      m_generalTab.releaseReferences();
      m_generalTab = null;
    }

    if(m_paramPanel != null)
    {
      m_paramPanel = null;
    }

    if(m_routingTab != null)
    {
      m_routingTab.releaseReferences();
      m_routingTab = null;
    }

    if(m_rulesTab != null)
    {
      m_rulesTab.releaseReferences();
      m_rulesTab = null;
    }

    if(m_attributesTab != null)
    {
      m_attributesTab.releaseReferences();
      m_attributesTab = null;
    }

    if(m_simulationTab != null)
    {
      m_simulationTab.releaseReferences();
      m_simulationTab = null;
    }

    if(m_descriptionTab != null)
    {
      m_descriptionTab.releaseReferences();
      m_descriptionTab = null;
    }

    m_instructionDef = null;

    // The base class releases its own references last.
    super.releaseReferences();
  }

  protected void initUIControls() 
  {
    setLayout(new BorderLayout());
    m_tabbedPane = new VWCustomTabbedPane(0);

    // instantiate the tab panels

    // param panel must be created first because the general tab uses it
    m_paramPanel = new VWNoParamPanel();
    // The panel receives property data only; setSelectedStep supplies the instruction.
    m_paramPanel.init(m_authPropertyData);

    // general tab
    m_generalTab = new VWGeneralTab(m_paramPanel);
    m_generalTab.init(m_authPropertyData, m_currentMapNode);
    // Tab order is main, routing, rules if enabled, attributes, simulation if shown, description.
    // With both optional tabs absent, attributes is index 2 and description is 3.
    m_tabbedPane.addTab(VWResource.s_mainTabStr, m_generalTab);

    // step routing tab
    m_routingTab = new VWStepRoutingTab(false, true);
    m_routingTab.init(m_authPropertyData, m_currentMapNode);
    m_tabbedPane.addTab(VWResource.s_routingTabStr, m_routingTab);

    if(false == m_authPropertyData.getAreRulesEnabled())
      m_rulesTab = null;
    else
    {
      // rules tab
      m_rulesTab = new VWStepRuleTab();
      m_rulesTab.init(m_authPropertyData, m_currentMapNode);
      m_tabbedPane.addTab(VWResource.s_rules, m_rulesTab);
    }

    // attributes tab
    m_attributesTab = new VWStepAttributesTab();
    m_attributesTab.init(m_authPropertyData, m_currentMapNode);
    m_tabbedPane.addTab(VWResource.s_attributes, m_attributesTab);

    // simulation tab
    boolean displaySimulationTab = m_authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality();

    if(!displaySimulationTab)
      m_simulationTab = null;
    else
    {
      // simulation tab
      m_simulationTab = new VWSimulationTab();
      m_simulationTab.init(m_authPropertyData, m_currentMapNode);
      m_tabbedPane.addTab(VWResource.s_simulation, m_simulationTab);
    }

    // description tab
    m_descriptionTab = new VWStepDescriptionTab();
    m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
    m_tabbedPane.addTab(VWResource.s_descriptionStr, m_descriptionTab);

    // add composite pane
    add(m_tabbedPane, BorderLayout.CENTER);

    // Placed after all tabs are added, so the first refresh reaches each of them.
    setSelectedStep(m_currentMapNode);
  }
}
