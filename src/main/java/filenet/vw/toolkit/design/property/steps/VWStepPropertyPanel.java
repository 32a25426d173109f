package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener;
import filenet.vw.toolkit.design.property.event.VWCoordinationEvent;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.Beans;

import javax.swing.Icon;

/**
 * Shows tabs for viewing and configuring step properties including Routing,
 * Parameters, Assignments, Rules and more.
 */
public class VWStepPropertyPanel extends VWDesignerBasePropertyPanel implements IVWCoordinationEventListener
{
    ////////////////////////////////////////////////////////////////////////////
    //  Member Variables
    ////////////////////////////////////////////////////////////////////////////

    protected static final String READONLY_STEP_PROPERTIES_PANEL = "filenet.vw.toolkit.design.property.steps.VWReadOnlyStepPropertiesPanel";
    protected VWBaseStepPropertiesPanel m_currentPropertyPanel;
    protected VWMapNode m_selectedMapNode;

    ////////////////////////////////////////////////////////////////////////////
    //  Construction
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Basic constructor.
     *
     * @param authPropertyData  authoring architecture property data
     */
    public VWStepPropertyPanel(VWAuthPropertyData authPropertyData)
    {
        // The constructor registers this panel with the coordination notifier. releaseReferences
        // is the only place it is removed again.
        super(authPropertyData);
        m_currentPropertyPanel = null;
        m_selectedMapNode =  null;
        // add ourself as a listener of coordination events
        m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener(this);
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Public Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Get the hosted interface data object.
     *
     * @return the map step
     */
    public Object getDataObject()
    {
        return m_selectedMapNode;
    }

    /**
     * Set the hosted interface data object, create the hosted tabs.
     *
     * @param dataObject the IVWObject data object
     */
    public void setDataObject(Object dataObject)
    {
        // Anything that is not a VWMapNode, including null, is ignored and the current step stays
        // shown. Passing the same node object again keeps its tabs, because the check below
        // compares identity. Only coordination events rebuild the tabs for an unchanged node.
        if ((dataObject != null) && (dataObject instanceof VWMapNode))
        {
            if (dataObject != m_selectedMapNode)
            {
                m_selectedMapNode = (VWMapNode) dataObject;
                // load the process struct panel
                changeTabsPanel();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel#
     * getDisplayName()
     */
    public String getDisplayName()
    {
        String name = getToolTip();
        // The name is null when no step is selected. Otherwise the menu-item display name is
        // reformatted for the tab.
        if (name != null)
        {
            name = getFormattedTabName(name);
        }

        return name;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel#
     * getToolTip()
     */
    public String getToolTip()
    {
        String name = null;
        if (m_selectedMapNode != null)
        {
            name = VWPropertyMenuItem.getDisplayName(m_selectedMapNode);
        }

        return name;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel#
     * getIcon()
     */
    public Icon getIcon()
    {
        return VWStepUtils.getStepIcon(m_selectedMapNode, m_authPropertyData.getSessionInfo());
    }

    /*
     * (non-Javadoc)
     *
     * @see filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel#
     * displayHelpPage()
     */
    public void displayHelpPage()
    {
        // Without a step's panel (none selected yet, or its panel failed to load) there is no page.
        if (m_currentPropertyPanel != null)
            m_currentPropertyPanel.displayHelpPage();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel#
     * releaseReferences()
     */
    public void releaseReferences()
    {
        // Unregister first, so a coordination event arriving during teardown cannot rebuild tabs
        // on a panel whose child was just released.
        m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().removeCoordinationEventListener(this);

        if (m_currentPropertyPanel != null)
        {
            m_currentPropertyPanel.releaseReferences();
            m_currentPropertyPanel = null;
        }

        // The hosted panel is released before the base class releases its own state.
        super.releaseReferences();
    }

    /*
     * (non-Javadoc)
     *
     * @see filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener
     * #handleCoordinationEvent
     * (filenet.vw.toolkit.design.property.event.VWCoordinationEvent)
     */
    public void handleCoordinationEvent(VWCoordinationEvent event)
    {
        int nID = event.getID();

        switch (nID)
        {
        // Both IDs rebuild the panel for the node already selected, so the map's editability and
        // the step's own panel class name are read again. setDataObject would skip that same node.
        // Every other ID is ignored.
        case 756:
        case 765:
        {
            changeTabsPanel();
            break;
        }

        default:
            break;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Private/Protected Methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Create controls within the panel.
     */
    protected void createControls()
    {
        try
        {
            // removeAll clears earlier children so a repeated call starts from an empty
            // BorderLayout. The step panel is later placed in its CENTER.
            removeAll();
            setLayout(new BorderLayout());
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Change out and load the tab panel that hosts the available tabs for
     * manipulating properties and other related interface data for the
     * currently selected interface in the design surface.
     */
    private void changeTabsPanel()
    {
        String panelClassName = null;

        try
        {
            if (m_selectedMapNode != null)
            {
                // get instance for the appropriate property panel based on
                // if the interface is editable/writable or not.
                panelClassName = VWStepUtils.getStepPropertiesPanelClassName(m_selectedMapNode);

                boolean isMapEditable = m_authPropertyData.isCurrentMapEditable();

                // Read-only maps always end up with READONLY_STEP_PROPERTIES_PANEL, even when the
                // step names its own panel class. The standard lookup returns that panel whenever
                // the map is not editable.
                if (!isMapEditable || panelClassName == null || panelClassName.length() == 0)
                {
                    panelClassName = getStandardStepPropertiesPanelClassName();
                }

                // if we already have a property panel, get ready to change it out
                if (m_currentPropertyPanel != null)
                {
                    // remove it from this panel
                    remove(m_currentPropertyPanel);

                    // release all its references
                    m_currentPropertyPanel.releaseReferences();
                    m_currentPropertyPanel = null;
                }

                // load the new props panel
                m_currentPropertyPanel = loadPropertiesPanel(panelClassName);

                // add it to our panel
                add(m_currentPropertyPanel, BorderLayout.CENTER);

                // add the appropriate step processors if necessary for
                // interfaces that use step processors.
                if (m_currentPropertyPanel instanceof IVWGeneralStepPropertyTabs)
                {
                    IVWGeneralStepPropertyTabs generalPropertyTabs = (IVWGeneralStepPropertyTabs) m_currentPropertyPanel;
                    VWDataDictionary dataDictionary = m_authPropertyData.getDesignerCoreData().getDataDictionary();

                    // Step type 0 uses data dictionary entry 0, and types 1 to 6 use entry 1. Any
                    // other type leaves the step processors unset.
                    switch (VWStepUtils.getStepType(m_selectedMapNode))
                    {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    {
                        // regular step processors
                        VWStepProcessorInfoDefinition[] stepProcessors = dataDictionary.getStepProcessors(1);
                        VWStepProcessorInfoDefinition defaultStepProcessor = dataDictionary.getDefaultStepProcessor(1);
                        generalPropertyTabs.setStepProcessors(stepProcessors, defaultStepProcessor);
                    }
                    break;

                    case 0:
                    {
                        // launch step processors
                        VWStepProcessorInfoDefinition[] stepProcessors = dataDictionary.getStepProcessors(0);
                        VWStepProcessorInfoDefinition defaultStepProcessor = dataDictionary.getDefaultStepProcessor(0);
                        generalPropertyTabs.setStepProcessors(stepProcessors, defaultStepProcessor);
                    }
                    break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Determine the panel class name to use when displaying the standard set of
     * properties for the current step. When the current map is editable, the
     * standard set of properties is displayed, otherwise the read-only
     * properties panel is used.
     *
     * @return panel class name for gathering step properties
     */
    private String getStandardStepPropertiesPanelClassName()
    {
        String panelClassName = null;

        // if the currently selected map is an editable map, then we will be
        // showing the appropriate programmable properties panel for the currently
        // selected interface, and decide which panel to select from here.
        if (m_authPropertyData.isCurrentMapEditable())
        {
            // note -- the switch statement below uses fallthrough processing intentionally
            // to match up multiple interfaces with a common panel class.
            switch (VWStepUtils.getStepType(m_selectedMapNode))
            {
            case 0:
                panelClassName = "filenet.vw.toolkit.design.property.steps.VWLaunchStepPropertyTabs";
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                panelClassName = "filenet.vw.toolkit.design.property.steps.VWGeneralStepPropertyTabs";
                break;

            case 9:
            case 10:
                panelClassName = "filenet.vw.toolkit.design.property.steps.VWSubmapStepPropertyTabs";
                break;

            case 11:
            case 12:
                panelClassName = "filenet.vw.toolkit.design.property.steps.VWSystemStepPropertyTabs";
                break;

            case 13:
            case 14:
                panelClassName = "filenet.vw.toolkit.design.property.steps.VWComponentStepPropertyTabs";
                break;

            // Step types not listed here, such as 7, 8, negatives or anything above 14, leave the
            // name null.
            default:
                break;
            }
        }
        else
        {
            // else the map is not editable and the read-only panel is shown.
            panelClassName = READONLY_STEP_PROPERTIES_PANEL;
        }

        return panelClassName;
    }

    /**
     * Load the named panel class, Within this class, this method should only be
     * used by changeTabsPanel() to load properties panels. Note - if the loaded
     * object is not a properties panel, the standard tabbed props will be
     * loaded and returned instead; if an exception occurs, it is logged.
     *
     * @param panelClassName
     *            the fully qualified name of the properties tab panel class to load.
     * @return an instance of the properties tabbed panel or null if the
     *         method fails to load the desired panel.
     */
    private VWBaseStepPropertiesPanel loadPropertiesPanel(String panelClassName)
    {
        VWBaseStepPropertiesPanel panel = null;

        m_authPropertyData.displayWaitCursor(this);

        try
        {
            // create the properties panel using the class loader.
            ClassLoader classLoader = this.getClass().getClassLoader();
            // A class found by name is built through its no-argument constructor with this class's
            // loader, so a step's custom panel class must be reachable from that loader. The node
            // and property data are handed over by init afterwards.
            Object loadObj = Beans.instantiate(classLoader, panelClassName);

            if ((loadObj != null) && (loadObj instanceof VWBaseStepPropertiesPanel))
            {
                panel = (VWBaseStepPropertiesPanel) loadObj;
                panel.init(m_authPropertyData, m_selectedMapNode);
            }
            else
            {
                // the panel class name didn't load, so load the standard property panel.
                panelClassName = getStandardStepPropertiesPanelClassName();
                // A loaded object of the wrong type is replaced by the step's standard panel
                // through one more call to this method.
                panel = loadPropertiesPanel(panelClassName);
            }
        }
        catch (Exception e)
        {
            // Exceptions are only logged. The method then returns null, and no standard panel is
            // tried.
            VWDebug.logException(e);
        }
        finally
        {
            // set the component orientation
            if ((panel != null) && (panel instanceof Component))
            {
                // This runs in finally so the fallback panel also takes this panel's orientation.
                // A panel from the inner call gets it a second time, which changes nothing.
                panel.applyComponentOrientation(this.getComponentOrientation());
            }

            // Restoring in finally keeps the wait cursor from outliving an exception from
            // instantiate or init.
            m_authPropertyData.restoreDefaultCursor(this);
        }

        return panel;
    }
}
