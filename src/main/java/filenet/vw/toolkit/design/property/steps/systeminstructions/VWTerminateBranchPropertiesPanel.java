/*
 * Shows a tabbed property editor for a compound step whose first instruction is a terminate
 * branch, and keeps its tabs in step with the selected map node. initUIControls creates a
 * VWNoParamPanel, wraps it in the general tab, adds the remaining tabs, and then calls
 * setSelectedStep once. Later calls to setSelectedStep reject other nodes and refresh the tabs
 * only when the first instruction differs from the cached m_instructionDef. displayHelpPage and
 * setSelectedStep depend on the components that initUIControls creates, and releaseReferences
 * nulls them all.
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

public class VWTerminateBranchPropertiesPanel extends VWBaseStepPropertiesPanel 
{
  // -- Data
  private VWCustomTabbedPane      m_tabbedPane = null;
  private VWGeneralTab            m_generalTab = null;
  /**
   * Created ahead of the general tab, which takes it in its constructor; it receives the
   * instruction, not the node.
   */
  private VWNoParamPanel          m_paramPanel = null;
  private VWStepRoutingTab        m_routingTab = null;
  /**
   * Null whenever rules are off. m_simulationTab is likewise null when simulation functionality is
   * hidden, hence the null checks around both.
   */
  private VWStepRuleTab			  m_rulesTab = null;
  private VWStepAttributesTab     m_attributesTab = null;
  private VWSimulationTab         m_simulationTab = null;
  private VWStepDescriptionTab    m_descriptionTab = null;
  /**
   * Caches the instruction last shown. Its null start value makes the first matching step always
   * refresh the tabs.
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
		  	VWHelp.displayPage( "designer/systeminstruction_terminatebranch.htm" );
	  }
  }

  public void setSelectedStep( VWMapNode mapNode )
  {
    try
    {
      // Rejected nodes leave the current tab contents untouched.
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

      // Only the first instruction is checked. For example, a step whose first instruction has
      // action 16 returns at the next test.
      VWInstructionDefinition ins = instructs[0];

      // 17 is the terminate branch action
      if(ins == null || ins.getAction() != 17)
      {
        return;
      }

      // An instruction equal to the cached one causes no refresh. The cache is updated before the
      // tabs, so a tab that throws is not retried when the same instruction comes again.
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
      // Any exception is logged here and not rethrown to the caller.
      VWDebug.logException(e);
    }
  }

  public void releaseReferences()
  {
    if(m_tabbedPane != null)
    {
      // Releases the tabbed pane first, then each tab. After this, displayHelpPage cannot be used
      // because m_tabbedPane is null.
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

    // Base-class references are released after this panel's own fields.
    super.releaseReferences();
  }

  protected void initUIControls() 
  {
    setLayout(new BorderLayout());
    m_tabbedPane = new VWCustomTabbedPane(0);

    // instantiate the tab panels

    // param panel must be created first because the general tab uses it
    m_paramPanel = new VWNoParamPanel();
    // Only the property data is passed here; the instruction comes through setSelectedStep.
    m_paramPanel.init(m_authPropertyData);

    // general tab
    m_generalTab = new VWGeneralTab(m_paramPanel);
    m_generalTab.init(m_authPropertyData, m_currentMapNode);
    // Tab order is main, routing, optional rules, attributes, optional simulation, description.
    // With both optional tabs present, description ends at index 5.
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

    // Called after every tab is added so that the initial node reaches them all.
    setSelectedStep(m_currentMapNode);
  }
}
