package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * This is the property panel that is displayed for a Workflow Server node.
 * This panel shows the server properties when the server is started; otherwise
 * it displays a message accordingly. The properties are shown on two tabs -
 * General and Advanced.
 */
public class VWServerPropertyPanel extends VWTaskPropertyPanel
{

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Server Node
     */
    private VWServerNode m_node = null;

    /**
     * To show the Icon label at the top of the panel.
     */
    private JLabel m_iconLabel = null;

    /**
     * To show the Advanced Properties panel
     */
    private PEPropertiesPanel m_advancedPropsPanel = null;

    /**
     * Server properties
     */
    private PEProperties m_serverProperties = null;

    /**
     * The tabbed pane containing all tabs
     */
    private VWTaskTabbedPane m_tabbedPane = null;

    /**
     * Text box where the Number of VWKs/Processes is shown.
     */
    private VWTaskNumericProperty m_numberVWKs = null;

    /**
     * Flag to know whether we are displaying the properties or the message
     * panel.
     */
    private boolean m_bPropsDisplayed = false;

    ///////////////////////////////////////////////////////////////////////
    // ADVANCED_PROPERTY_FILTER
    ///////////////////////////////////////////////////////////////////////
    static private final String[] ADVANCED_PROPERTY_FILTER = { 
        "vworbbroker.numVWKs" 
    	};


    ///////////////////////////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     * 
     * @param node
     *            Server tree node for which the properties are displayed.
     */
    public VWServerPropertyPanel(VWServerNode node)
    {
        setDoubleBuffered(true);
        setLayout(new BorderLayout());
        m_node = node;
        addTabbedPane();
        // refresh depends on this flag to know that the tabbed properties, not a message, are
        // currently shown.
        m_bPropsDisplayed = true;
    }

    /**
     * Refreshes the property panel to reflect any changes that may have occurred
     * to the server tree node being managed.
     */
    public void refresh()
    {
        Runnable operation = new Runnable()
        {
            public void run()
            {
                try
                {
                    // Upgrading is checked before the started state, so the upgrade message wins
                    // even on a running server; this branch rebuilds the message panel on every
                    // refresh.
                    if (m_node.getServiceNode().isUpgrading())
                    {
                        removeAll();
                        addMessagePanel(VWWFServicesPropertyPanel.getIsUpgradingMessage());
                        m_bPropsDisplayed = false;
                    }
                    else if (m_node.isStarted())
                    {
                        // If the properties are not coming from previously available panel,
                        // need to reload the tabbed panel.
                        if (m_bPropsDisplayed == false)
                        {
                            // removeAll drops the old components, so addTabbedPane must build new
                            // ones; this also replaces m_tabbedPane, m_numberVWKs and
                            // m_advancedPropsPanel.
                            removeAll();
                            addTabbedPane();
                            m_bPropsDisplayed = true;
                        }
                        // Reload from the server only when the node holds no unsaved edits, so a
                        // refresh never overwrites values the user has typed but not applied.
                        if (m_node.isDirty() == false) resetProperties();
                        // resetProperties can leave m_serverProperties null, so editing is allowed
                        // only once properties were actually loaded.
                        m_numberVWKs.setEditable(m_serverProperties != null);
                        m_advancedPropsPanel.setEnabled(m_serverProperties != null);
                    }
                    else
                    {
                        // Swap to the message only when the properties are showing, so repeated
                        // refreshes of a stopped server do not rebuild the same message panel.
                        if (m_bPropsDisplayed)
                        {
                            removeAll();
                            addMessagePanel(VWResource.PEPropertiesNotAvailableMsg);
                            m_bPropsDisplayed = false;
                        }
                    }
                    // m_iconLabel is reassigned each time getIconPanel runs, so this updates the
                    // label in whichever panel was built last.
                    m_iconLabel.setIcon(m_node.getIcon32());
                }
                catch (Exception e)
                {
                    m_node.displayError(e);
                }
            }
        };
        VWTaskUtil.performUIOperation(operation, true);
    }

    /**
     * Overridden to refresh after removal.
     */
    public void removeAll()
    {
        // Revalidate and repaint so the swapped content shows at once instead of at the next
        // layout pass.
        super.removeAll();
        invalidate();
        revalidate();
        repaint();
    }

    /**
     * Get the Icon panel at the top of the panel. To show the server icon and
     * name.
     * 
     * @return VWTaskTabPanel the panel having the Icon and name.
     */
    private VWTaskTabPanel getIconPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;// top-left
        c.gridwidth = 1; // occupy one cell
        c.gridheight = 1; // occupy one cell
        c.weightx = 0; // give non-uniform space for cells
        c.weighty = 0; // give non-uniform space for cells
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 0; // top-left
        c.gridy = 0; // top-left
        // Stored in a field so refresh can change the icon later.
        m_iconLabel = new JLabel(m_node.getIcon32(), SwingConstants.LEFT);
        panel.add(m_iconLabel, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0; // give uniform space for cells
        c.gridy = 0;
        c.gridx = 1;
        c.insets = new Insets(5, 10, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER; // occupy the rest of the row
        panel.add(new JLabel(m_node.getName()), c);
        return panel;
    }

    /**
     * Adds a panel showing the message specified instead of the properties.
     * The tabbed panel is not added to the property panel.
     * 
     * @param message
     *            Message to show
     */
    private void addMessagePanel(String message)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;// top-left
        c.fill = GridBagConstraints.BOTH;
        // Each component added takes a row of its own.
        c.gridwidth = GridBagConstraints.REMAINDER; // occupy the rest of the row
        c.gridheight = 1; // occupy one cell
        c.weightx = 0; // give non-uniform space for cells
        c.weighty = 0; // give non-uniform space for cells
        c.gridx = 0; // top-left
        c.gridy = 0; // top-left
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = new Insets(4, 10, 0, 0);
        panel.add(getIconPanel(), c);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(20, 10, 0, 10);
        panel.add(getMessagedPanel(message), c);
        c.gridy++;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        // The strut takes weighty 1 and absorbs the extra height, keeping the content at the top.
        panel.add(Box.createHorizontalStrut(0), c);
        // The message goes in a one-tab pane titled General so it looks like the properties view;
        // it is added directly and m_tabbedPane is not replaced.
        VWTaskTabbedPane pane = new VWTaskTabbedPane();
        pane.addTab(VWResource.General, panel);
        add(pane, BorderLayout.CENTER);
    }

    /**
     * To get the panel that displays the message specified passed as argument.
     * 
     * @param message
     *            String - the string that needs to be displayed.
     * @return the panel with the string appropriately.
     */
    private JPanel getMessagedPanel(String message)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new TitledBorder(""));
        JTextArea messageArea = new JTextArea();
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        // Matching the main frame background and a JLabel font makes the read-only text area look
        // like a wrapped label.
        messageArea.setBackground(VWTaskCore.getInstance().getMainFrame().getContentPane()
                .getBackground());
        messageArea.setFont(new JLabel().getFont());
        messageArea.setText(message);
        c.insets = new Insets(5, 20, 5, 20);
        c.weighty = 0.0;
        c.weightx = 1.0;
        panel.add(messageArea, c);
        return panel;
    }

    /**
     * Adds the tabbed panel to the property panel. This shows the General and
     * Advanced tabs.
     */
    private void addTabbedPane()
    {
        m_tabbedPane = new VWTaskTabbedPane();
        // This panel listens to property changes raised by the tabs.
        m_tabbedPane.addVWTaskPropertyChangedListener(this);
        m_tabbedPane.addTab(VWResource.General, getGeneralPanel());
        m_tabbedPane.addTab(VWResource.Advanced, getAdvancedPanel(), false);
        setPropertyComponent(m_tabbedPane);
    }

    /**
     * This is the General panel that is usually displayed when selecting the Node
     * in the navigation panel. This has the Icon and the number of the VWKs/
     * processes.
     * 
     * @return VWTaskTabPanel - General Properties panel.
     */
    private VWTaskTabPanel getGeneralPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER; // occupy the rest of the row
        c.gridheight = 1; // occupy one cell
        c.weightx = 0.0; // give non-uniform space for cells
        c.weighty = 0.0; // give non-uniform space for cells
        c.gridx = 0; // top-left
        c.gridy = 0; // top-left
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0; // give non-uniform space for cells
        c.weighty = 0.0;
        c.insets = new Insets(4, 10, 0, 0);
        panel.add(getIconPanel(), c);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1;
        // weighty 1 gives the remaining height to the properties panel below the icon row.
        c.weighty = 1;
        c.insets = new Insets(30, 0, 0, 0);
        panel.add(getGeneralPropertiesPanel(), c);
        return panel;
    }

    /**
     * This panel shows the Number of process/VWKs editable. This panel is added
     * to the General tab of the tabbed panel.
     * 
     * @return VWTaskTabPanel -the panel with the VWKs property.
     */
    private VWTaskTabPanel getGeneralPropertiesPanel()
    {
        VWTaskTabPanel panel = new VWTaskTabPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;// top-left
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.insets = new Insets(10, 10, 0, 5);
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.gridx = 0;
        // gridy starts as RELATIVE, which is -1, so this puts the first row at 0 and the later
        // increment at 1.
        c.gridy++;
        // Numeric text field for the number of VWKs/processes.
        m_numberVWKs = new VWTaskNumericProperty("");
        m_numberVWKs.setName(VWResource.NumberVWKsProcesses);
        // The label text comes from the name set on the field just above.
        panel.add(new JLabel(m_numberVWKs.getName() + ":"), c);
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridx = 1;
        panel.add(m_numberVWKs, c, true);
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridwidth = 2;// span both columns
        c.gridy++;
        // The strut takes weighty 1 and spans both columns, keeping the row at the top.
        panel.add(Box.createHorizontalStrut(0), c);
        return panel;
    }

    /**
     * To get the properties panel for Advanced properties.
     * 
     * @return VWTaskTabPanel the Advanced properties panel.
     */
    private VWTaskTabPanel getAdvancedPanel()
    {
        // The advanced table starts with an empty map of required properties.
        HashMap requiredProps = new HashMap();
        // The table of an earlier build of the tabbed pane listens no more.
        removeVWTaskPropertyChangedListener(m_advancedPropsPanel);
        m_advancedPropsPanel = new PEPropertiesPanel(requiredProps);
        // Registered so the table receives this panel's property change events, such as apply
        // and reset.
        addVWTaskPropertyChangedListener(m_advancedPropsPanel);
        return m_advancedPropsPanel;
    }

    /**
     * Called to handle the OK, APPLY, RESET, CANCEL, and HELP buttons.
     * 
     * @param evt
     *            The action event specifying which button was pressed.
     */
    public void actionPerformed(ActionEvent evt)
    {
        String actionCMD = evt.getActionCommand();
        try
        {
            // OK and APPLY share one path, and the apply happens only after validation passes.
            if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.APPLY) == 0
                    || VWStringUtils.compare(actionCMD, VWTaskActionCommand.OK) == 0)
            {
                if (validateProperties() == true) applyProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.RESET) == 0
                    || VWStringUtils.compare(actionCMD, VWTaskActionCommand.CANCEL) == 0)
            {
                // RESET and CANCEL both reload from the server, discarding unsaved edits.
                resetProperties();
            }
            else if (VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
            {
                m_node.displayHelp();
            }
        }
        catch (Exception e)
        {
            // Any failure is reported through the node instead of being thrown to the Swing
            // caller.
            m_node.displayError(e);
        }
    }

    /**
     * Update the server properties.
     */
    public void applyProperties() throws Exception
    {
        // A null action leaves the restart prompt enabled.
        applyPropertiesOnAction(null);
    }

    /**
     * Applies the modified properties. Also called from applyProperties with a
     * null action.
     * 
     * @param action -
     *            command which needs to be done on the properties.
     * @return boolean - whether the method succeeded or failed.
     */
    public boolean applyPropertiesOnAction(String action) throws Exception
    {
        boolean restartService = false;
        if (m_bPropsDisplayed)
        {
            if (m_serverProperties != null)
            {
                // The VWK count is written back on every apply, trimmed; whether anything is saved
                // is decided by the isDirty check below.
                m_serverProperties.setProperty(
                        "vworbbroker.numVWKs", m_numberVWKs
                                .getText().trim());
                // Commit any cell still being edited in the table, or that value would be missed
                // by isDirty and getProperties.
                m_advancedPropsPanel.stopTableEditing();
                if (m_advancedPropsPanel.isDirty())
                {
                    m_serverProperties.setProperties(m_advancedPropsPanel.getProperties());
                }
                if (m_serverProperties.isDirty())
                {
                    m_node.getServiceNode().getPEConfigUtil().setServerProperties(
                            m_node.getPEServerName(), m_serverProperties);
                    // Both dirty flags are cleared only after a successful save, so a second Apply
                    // with no new edits saves nothing.
                    m_serverProperties.clearDirty();
                    m_advancedPropsPanel.clearDirty();
                    restartService = true;
                }
            }
            // Changes held in the node's CDB data are applied separately, even when no server
            // properties were loaded.
            if (m_node.hasCDBData() && m_node.getCDBData().isDirty())
            {
                m_node.applyCDBChanges();
                restartService = true;
            }
        }

        // properties applied
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, VWTaskPropertyChangedEvent.PROPERTIES_APPLIED));
        
    	// If stop or start buttons in toolbar clicked, don't prompt for restart.
        if ((action != null) && ((action.equals(VWTaskActionCommand.STOP)) || (action.equals(VWTaskActionCommand.START)))) restartService = false;
        // The restart prompt appears only if something was saved while the server is running, and
        // never for a START or STOP action.
        if (restartService && m_node.isStarted())
        {
            m_node.getServiceNode().displayRestartDialog(m_node);
        }
        // Always true; failures reach the caller as exceptions instead.
        return true;
    }

    /**
     * Reset the server properties.
     */
    public void resetProperties() throws Exception
    {
        if (m_bPropsDisplayed)
        {
            // Fetched again on every reset, replacing all edits; the result may be null, which
            // leaves the fields as they are.
            m_serverProperties = m_node.getServiceNode().getPEConfigUtil().getServerProperties(
                    m_node.getPEServerName());
            if (m_serverProperties != null)
            {
                String vwksValue = m_serverProperties
                        .getProperty("vworbbroker.numVWKs");
                // An empty server value falls back to the farm value, then to "5". Server "" and
                // farm "8" gives "8"; both "" gives "5".
                if (vwksValue.equals(""))
                {
                    // The process value is not found, get it from the farm
                    // properties.
                    PEProperties farmProperties = m_node.getServiceNode().getPEConfigUtil()
                            .getFarmProperties();
                    if (farmProperties != null)
                    {
                        vwksValue = m_node.getServiceNode().getPEConfigUtil().getFarmProperties()
                                .getProperty("vworbbroker.numVWKs");
                    }
                    if (vwksValue.equals("")) vwksValue = "5";
                }
                m_numberVWKs.setText(vwksValue);
                // Finish any pending cell edit before replacing the rows, so it is not written
                // into the new data.
                m_advancedPropsPanel.stopTableEditing();
                // ADVANCED_PROPERTY_FILTER holds the key that is edited on the General tab, not in
                // this table.
                m_advancedPropsPanel.setProperties(m_serverProperties
                        .getAdvancedProperties(ADVANCED_PROPERTY_FILTER));
            }
        }

        // properties reset
        taskPropertyChanged(new VWTaskPropertyChangedEvent(this, VWTaskPropertyChangedEvent.PROPERTIES_RESET));
    }

    /**
     * Called to validate the properties that they are entered correctly.
     * 
     * @return true if the properties are valid, otherwise the error is
     *         displayed and false is returned.
     */
    private boolean validateProperties()
    {
        try
        {
            // While the message panel is shown there is nothing to validate, and true is returned.
            if (m_bPropsDisplayed)
            {
                // Validate the properties on all tabs.
                m_tabbedPane.validateProperties();
            }

        }
        catch (VWException e)
        {
            // The error is shown here, so callers only need to skip the apply.
            m_node.displayError(e);
            return false;
        }
        return true;
    }

    /** 
     * Returns the last modified date of this file.
     */
    static public String _get_FILE_DATE()
    {
        return "$Date:   13 Feb 2009 17:40:48  $";
    }

    /**  
     * Returns the user who last checked in this file.
     */
    static public String _get_FILE_AUTHOR()
    {
        return "$Author:   pvcsuser  $";
    }

    /**  
     * Returns the last check in revision of this file.
     */
    static public String _get_FILE_REVISION()
    {
        return "$Revision:   1.32  $";
    }

}
