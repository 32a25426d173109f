/*
 * Builds the property tabs for a system step and opens the help page for each tab. init fills the
 * inherited tab fields, then hands them to the base init with a flag set naming all six tabs. The
 * rules and simulation tabs are created only when the property data allows them. The routing tab
 * is built with its responses table turned off, so it shows only the routing panel.
 * displayHelpPage maps a tab id to a page path. Both methods log any exception and return rather
 * than throw it.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

// system step property tabs control
public class VWSystemStepPropertyTabs extends VWStepPropertyTabs
{

   // initializes the tab panel
   public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
   {
      // Every tab field is assigned before super.init runs at the end of this block; an exception
      // partway skips the remaining tabs and super.init.
      try
      {
         // add general tab
         m_generalTab = new VWSystemStepGeneralTab();

         // add routing tab
         m_routingTab = new VWStepRoutingTab(false, true);

         // add rules tab
         if (authPropertyData.getAreRulesEnabled())
         {
            // Built only when rules are enabled, yet TAB_RULES is passed in the flags either way.
            m_rulesTab = new VWStepRuleTab();
         }

         // add attributes tab
         m_attributesTab = new VWStepAttributesTab();

         // add simulation tab
         if (authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality())
         {
            m_simulationTab = new VWSimulationTab();
         }

         // add description tab
         m_descriptionTab = new VWStepDescriptionTab();

         // tab display flags
         super.init(authPropertyData, vwMapNode, TAB_GENERAL | TAB_ROUTING | TAB_RULES | TAB_ATTRIBUTES | TAB_SIMULATION | TAB_DESCRIPTION);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   // display the specified help page
   protected void displayHelpPage(int nTabId)
   {
      try
      {
         // An id matching no case opens no page.
         switch (nTabId)
         {
            case TAB_GENERAL:
               VWHelp.displayPage("designer/stepproppanel_systemstep_general.htm");
               break;
            case TAB_ROUTING:
               VWHelp.displayPage("designer/stepproppanel_systemstep_routing.htm");
               break;
            case TAB_RULES:
               VWHelp.displayPage("designer/stepproppanel_systemstep_rules.htm");
               break;
            case TAB_ATTRIBUTES:
               VWHelp.displayPage("designer/stepproppanel_systemstep_attributes.htm");
               break;
            case TAB_SIMULATION:
               VWHelp.displayPage("designer/stepproppanel_systemstep_simulation.htm");
               break;
            case TAB_DESCRIPTION:
               VWHelp.displayPage("designer/stepproppanel_systemstep_description.htm");
               break;
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
}
