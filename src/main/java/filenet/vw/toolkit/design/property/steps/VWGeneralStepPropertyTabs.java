package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.systeminstructions.VWGeneralTab;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The tabs of a general or launch step: its name and step processor, its responses and routes,
 * rules, attributes, simulation and description.
 */
public class VWGeneralStepPropertyTabs extends VWStepPropertyTabs implements IVWGeneralStepPropertyTabs, ActionListener
{
	private static final long serialVersionUID = 464L;

	private JComboBox m_stepProcessorComboBox = new JComboBox();

	/**
	 * Creates the tabs and shows the step.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		try
		{
			JPanel stepProcessorPanel = new JPanel(new BorderLayout());
			stepProcessorPanel.add(new VWToolbarBorder(VWResource.s_stepProcessor, m_stepProcessorComboBox), BorderLayout.PAGE_START);
			m_generalTab = new VWGeneralTab(stepProcessorPanel);
			m_routingTab = new VWStepRoutingTab(true, false);
			if (authPropertyData.getAreRulesEnabled())
				m_rulesTab = new VWStepRuleTab();
			m_attributesTab = new VWStepAttributesTab();
			if (authPropertyData.getSessionInfo().getDisplaySimulationDesignerFunctionality())
				m_simulationTab = new VWSimulationTab();
			m_descriptionTab = new VWStepDescriptionTab();
			super.init(authPropertyData, vwMapNode, TAB_GENERAL | TAB_ROUTING | TAB_RULES | TAB_ATTRIBUTES | TAB_SIMULATION | TAB_DESCRIPTION);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Offers the step processors and selects the step's own, else the default one.
	 *
	 * @param stepProcessors The step processors of the step's kind.
	 * @param defaultStepProcessor The one steps use unless they name another.
	 */
	public void setStepProcessors(VWStepProcessorInfoDefinition[] stepProcessors, VWStepProcessorInfoDefinition defaultStepProcessor)
	{
		m_stepProcessorComboBox.removeActionListener(this);
		m_stepProcessorComboBox.removeAllItems();
		for (int i = 0; stepProcessors != null && i < stepProcessors.length; i++)
			m_stepProcessorComboBox.addItem(stepProcessors[i].getName());
		String name = ((VWStepDefinition) m_currentMapNode).getStepProcessorName();
		m_stepProcessorComboBox.setSelectedItem((name == null && defaultStepProcessor != null) ? defaultStepProcessor.getName() : name);
		m_stepProcessorComboBox.addActionListener(this);
	}

	/**
	 * Writes the chosen step processor to the step.
	 *
	 * @param event The event.
	 */
	public void actionPerformed(ActionEvent event)
	{
		((VWStepDefinition) m_currentMapNode).setStepProcessorName((String) m_stepProcessorComboBox.getSelectedItem());
		m_authPropertyData.setDirty();
	}

	protected void displayHelpPage(int nTabId)
	{
		String[] pages = { "general", "routing", "rules", "attributes", "simulation", "description" };
		int[] tabIds = { TAB_GENERAL, TAB_ROUTING, TAB_RULES, TAB_ATTRIBUTES, TAB_SIMULATION, TAB_DESCRIPTION };
		for (int i = 0; i < tabIds.length; i++)
		{
			if (tabIds[i] == nTabId)
				VWHelp.displayPage("designer/stepproppanel_generalstep_" + pages[i] + ".htm");
		}
	}
}
