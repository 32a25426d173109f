/*
 * Abstract base for step-property panels that show their settings as tabs in a single tabbed pane.
 * Subclasses create any of the nine tab objects they support. init then adds the tabs whose bits
 * are set in a mask, in the fixed order of the bit values, and selects the first one.
 * setSelectedStep passes a newly selected map node to every created tab, and displayHelpPage maps
 * the selected tab's title back to a tab id for the subclass's help. Every pass skips tabs that
 * were never created, and m_tabbedPane, built by initUIControls, must exist before init,
 * displayHelpPage or addTab run.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Step properties tabs which belong to a tabbed panel are always hosted in
 * another "properties" tabbed panel.
 */
public abstract class VWStepPropertyTabs extends VWBaseStepPropertiesPanel
{
    ////////////////////////////////////////////////////////////////////////////
    //  Member Variables
    ////////////////////////////////////////////////////////////////////////////

    // Identifiers for which tabs to display
    protected static final int TAB_GENERAL = 1;
    /**
     * Each id is a distinct power of two, so ids can be OR'd into one mask for init; for example
     * TAB_GENERAL | TAB_ROUTING | TAB_RULES = 1 + 4 + 32 = 37 asks for those three tabs.
     */
    protected static final int TAB_PARAMETERS = 2;
    protected static final int TAB_ROUTING = 4;
    protected static final int TAB_ASSIGNMENTS = 8;
    protected static final int TAB_DEADLINE = 16;
    protected static final int TAB_RULES = 32;
    protected static final int TAB_ATTRIBUTES = 64;
    protected static final int TAB_SIMULATION = 128;
    protected static final int TAB_DESCRIPTION = 256;

    /**
     * A tab field left null by the subclass is skipped by addTab, setSelectedStep and
     * releaseReferences, so creating only some tabs is allowed.
     */
    protected IVWPropertyTab m_generalTab;
    protected IVWPropertyTab m_parametersTab;
    protected IVWPropertyTab m_routingTab;
    protected IVWPropertyTab m_assignmentsTab;
    protected IVWPropertyTab m_deadlineTab;
    protected IVWPropertyTab m_rulesTab;
    protected IVWPropertyTab m_attributesTab;
    protected IVWPropertyTab m_simulationTab;
    protected IVWPropertyTab m_descriptionTab;
    /**
     * init, displayHelpPage and addTab use this pane without a null check.
     */
    protected VWCustomTabbedPane m_tabbedPane;

    ////////////////////////////////////////////////////////////////////////////
    //  Construction
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public VWStepPropertyTabs()
    {
        super();
        m_generalTab = null;
        m_parametersTab = null;
        m_routingTab = null;
        m_assignmentsTab = null;
        m_deadlineTab = null;
        m_rulesTab = null;
        m_attributesTab = null;
        m_simulationTab = null;
        m_descriptionTab = null;
        m_tabbedPane = null;
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Public Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the active components of the panel, perform other related
     * tasks associated with initializing the panel.
     *
     * @param authPropertyData authoring architecture property data
     * @param vwMapNode the parent VWMapNode associated with this tab panel.
     * @param nTabsToAdd tabs ids for the standard tabs to add
     */
    public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode, int nTabsToAdd)
    {
        // Runs before addPropertyTabs, whose addTab hands m_authPropertyData and m_currentMapNode
        // to each tab's own init.
        super.init(authPropertyData, vwMapNode);

        // add the panels for the standard property tabs
        addPropertyTabs(nTabsToAdd);

        // select the first tab since nothing else could be selected.
        m_tabbedPane.setSelectedIndex(0);
    }

    /**
     * Set the map (VWMapNode) for the currently selected step. This method is
     * called in response to a step selection event only.
     *
     * @param vwMapNode the currently selected map node
     */
    public void setSelectedStep(VWMapNode vwMapNode)
    {
        // don't reload the tab panels, if it is the same object
        if (vwMapNode == m_currentMapNode)
            return;
        // The test above compares identity, so an equal but distinct node still reaches the tabs.
        // The node is stored before forwarding, so any tab added later by addTab is initialised
        // with it.
        m_currentMapNode = vwMapNode;

        if (m_generalTab != null)
        {
            m_generalTab.setSelectedStep(vwMapNode);
        }

        if (m_parametersTab != null)
        {
            m_parametersTab.setSelectedStep(vwMapNode);
        }

        if (m_routingTab != null)
        {
            m_routingTab.setSelectedStep(vwMapNode);
        }

        if (m_assignmentsTab != null)
        {
            m_assignmentsTab.setSelectedStep(vwMapNode);
        }

        if (m_deadlineTab != null)
        {
            m_deadlineTab.setSelectedStep(vwMapNode);
        }

        if (m_rulesTab != null)
        {
            m_rulesTab.setSelectedStep(vwMapNode);
        }

        if (m_attributesTab != null)
        {
            m_attributesTab.setSelectedStep(vwMapNode);
        }

        if (m_simulationTab != null)
        {
            m_simulationTab.setSelectedStep(vwMapNode);
        }

        if (m_descriptionTab != null)
        {
            m_descriptionTab.setSelectedStep(vwMapNode);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#
     * displayHelpPage()
     */
    public void displayHelpPage()
    {
        // The help topic is chosen by matching the selected tab's title against the same resource
        // strings addTab used as titles. A title that matches none of the nine shows no help at
        // all.
        String tabTitle = m_tabbedPane.getTitleAt(m_tabbedPane.getSelectedIndex());
        if (VWStringUtils.compare(tabTitle, VWResource.s_mainTabStr) == 0)
        {
            displayHelpPage(TAB_GENERAL);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_parametersTabStr) == 0)
        {
            displayHelpPage(TAB_PARAMETERS);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_routingTabStr) == 0)
        {
            displayHelpPage(TAB_ROUTING);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_assignmentsTabStr) == 0)
        {
            displayHelpPage(TAB_ASSIGNMENTS);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_deadlineTabStr) == 0)
        {
            displayHelpPage(TAB_DEADLINE);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_rules) == 0)
        {
            displayHelpPage(TAB_RULES);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_attributes) == 0)
        {
            displayHelpPage(TAB_ATTRIBUTES);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_simulation) == 0)
        {
            displayHelpPage(TAB_SIMULATION);
        }
        else if (VWStringUtils.compare(tabTitle, VWResource.s_descriptionStr) == 0)
        {
            displayHelpPage(TAB_DESCRIPTION);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * filenet.vw.toolkit.design.property.steps.VWBaseStepPropertiesPanel#
     * releaseReferences()
     */
    public void releaseReferences()
    {
        // Each created tab releases its own references and its field is then nulled before the
        // base class releases its own. A second call therefore skips tabs that were already
        // released.
        if (m_generalTab != null) // General
        {
            m_generalTab.releaseReferences();
            m_generalTab = null;
        }

        if (m_parametersTab != null) // Parameters
        {
            m_parametersTab.releaseReferences();
            m_parametersTab = null;
        }

        if (m_routingTab != null) // Routing
        {
            m_routingTab.releaseReferences();
            m_routingTab = null;
        }

        if (m_assignmentsTab != null) // Assignments
        {
            m_assignmentsTab.releaseReferences();
            m_assignmentsTab = null;
        }

        if (m_deadlineTab != null) // Deadlines
        {
            m_deadlineTab.releaseReferences();
            m_deadlineTab = null;
        }

        if (m_rulesTab != null) // Rules
        {
            m_rulesTab.releaseReferences();
            m_rulesTab = null;
        }

        if (m_attributesTab != null) // Attributes
        {
            m_attributesTab.releaseReferences();
            m_attributesTab = null;
        }

        if (m_simulationTab != null) // Simulation
        {
            m_simulationTab.releaseReferences();
            m_simulationTab = null;
        }

        if (m_descriptionTab != null) // Description
        {
            m_descriptionTab.releaseReferences();
            m_descriptionTab = null;
        }

        super.releaseReferences();
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Private/Protected Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Perform other related UI initializations.
     */
    protected void initUIControls()
    {
        try
        {
            // Clearing earlier children first means a repeated call leaves exactly one tabbed pane
            // in the centre of the layout.
            removeAll();
            setLayout(new BorderLayout());
            m_tabbedPane = new VWCustomTabbedPane(0);
            add(m_tabbedPane, BorderLayout.CENTER);
        }
        catch (Exception e)
        {
            // A failure here is only logged, and m_tabbedPane may then still be null.
            VWDebug.logException(e);
        }

    }

    /**
     * Display the help page for the given tab.
     *
     * @param nTabId standard tab id of the tab whose help is shown
     */
    protected abstract void displayHelpPage(int nTabId);

    /**
     * Add the desired standard tabs to the hosted tabbed panel.
     *
     * @param nTabs standard tab ids for the standard tabs to include
     */
    private void addPropertyTabs(int nTabs)
    {
        // Bits are tested in ascending value order, so tab order in the pane follows the constants
        // and not the caller. For example, mask 37 (1 | 4 | 32) yields General, then Routing, then
        // Rules. Bits above 256, such as 512, are ignored.
        if ((nTabs & TAB_GENERAL) != 0)
        {
            addTab(TAB_GENERAL);
        }
        if ((nTabs & TAB_PARAMETERS) != 0)
        {
            addTab(TAB_PARAMETERS);
        }
        if ((nTabs & TAB_ROUTING) != 0)
        {
            addTab(TAB_ROUTING);
        }
        if ((nTabs & TAB_ASSIGNMENTS) != 0)
        {
            addTab(TAB_ASSIGNMENTS);
        }
        if ((nTabs & TAB_DEADLINE) != 0)
        {
            addTab(TAB_DEADLINE);
        }
        if ((nTabs & TAB_RULES) != 0)
        {
            addTab(TAB_RULES);
        }
        if ((nTabs & TAB_ATTRIBUTES) != 0)
        {
            addTab(TAB_ATTRIBUTES);
        }
        if ((nTabs & TAB_SIMULATION) != 0)
        {
            addTab(TAB_SIMULATION);
        }
        if ((nTabs & TAB_DESCRIPTION) != 0)
        {
            addTab(TAB_DESCRIPTION);
        }
    }

    /**
     * Load a tab (panel) that belongs within the tabbed panel of tabs for the
     * step properties. Only tabs that have been created are added.
     *
     * @param nTabId Enumerator for the desired standard property tab.
     */
    protected void addTab(int nTabId)
    {
        // Each case initialises its tab with the current property data and map node before adding
        // it under its resource title. The cast needs the tab object to be a JPanel; a
        // ClassCastException or any other failure is logged, so only that tab is lost and
        // addPropertyTabs still goes on with the later bits.
        try
        {
            switch (nTabId)
            {
            case TAB_GENERAL:
            {
                if (m_generalTab != null)
                {
                    m_generalTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_mainTabStr, (JPanel) m_generalTab);
                }
                break;
            }

            case TAB_PARAMETERS:
            {
                if (m_parametersTab != null)
                {
                    m_parametersTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_parametersTabStr, (JPanel) m_parametersTab);
                }
                break;
            }

            case TAB_ROUTING:
            {
                if (m_routingTab != null)
                {
                    m_routingTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_routingTabStr, (JPanel) m_routingTab);
                }
                break;
            }

            case TAB_ASSIGNMENTS:
            {
                if (m_assignmentsTab != null)
                {
                    m_assignmentsTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_assignmentsTabStr, (JPanel) m_assignmentsTab);
                }
                break;
            }

            case TAB_DEADLINE:
            {
                if (m_deadlineTab != null)
                {
                    m_deadlineTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_deadlineTabStr, (JPanel) m_deadlineTab);
                }
                break;
            }

            case TAB_RULES:
            {
                if (m_rulesTab != null)
                {
                    m_rulesTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_rules, (JPanel) m_rulesTab);
                }
                break;
            }

            case TAB_ATTRIBUTES:
            {
                if (m_attributesTab != null)
                {
                    m_attributesTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_attributes, (JPanel) m_attributesTab);
                }
                break;
            }

            case TAB_SIMULATION:
            {
                if (m_simulationTab != null)
                {
                    m_simulationTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_simulation, (JPanel) m_simulationTab);
                }
                break;
            }

            case TAB_DESCRIPTION:
            {
                if (m_descriptionTab != null)
                {
                    m_descriptionTab.init(m_authPropertyData, m_currentMapNode);
                    m_tabbedPane.addTab(VWResource.s_descriptionStr, (JPanel) m_descriptionTab);
                }
                break;
            }

            // addTab expects one id at a time; a combined mask such as 3 matches no case and adds
            // nothing.
            default:
                break;
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
}
