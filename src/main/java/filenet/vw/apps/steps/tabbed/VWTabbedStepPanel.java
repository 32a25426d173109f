package filenet.vw.apps.steps.tabbed;

import filenet.vw.apps.steps.tabbed.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.beans.VWButton;
import filenet.vw.toolkit.runtime.step.beans.VWPanel;
import filenet.vw.toolkit.runtime.step.beans.VWTabbedPane;
import filenet.vw.toolkit.runtime.step.beans.VWTextArea;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * VWTabbedStepPanel is the panel of a tabbed step that is
 *  created by Process Designer.
 */
public class VWTabbedStepPanel extends VWPanel
//----------------------------------------------------------------------------
//
{
    /**
     * Called when this panel is added to a displayable container.
     */
    public void addNotify()
    {
        // Only delegates to the superclass. The content is not built here; it is added in
        // performExtraLoadOperations once step values are loaded.
        super.addNotify();
    }

    // perform custom operations when the user presses the 'Cancel' button
    protected void performExtraCancelOperations()
    {
        // TODO: add custom processing here
    }

    // perform custom operations when the user presses the 'Complete' button
    protected void performExtraCompleteOperations()
    {
        // TODO: add custom processing here
    }

    // We override this method to perform custom operations when the Step Processor
    //  is finished with loading the step values from the VWClientQueueElement into
    //  the panel's exposed widgets.
    protected void performExtraLoadOperations()
    {
        // TODO: add custom processing here

        try
        {
            // specify the layout of this panel
            this.setLayout(new BorderLayout(4, 4));

            // specify the border of this panel
            this.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

            // add the panels to this panel
            this.add(getContentPanel(), BorderLayout.CENTER);

            // invalidate, validate and repaint this panel
            if (m_parentContainer != null)
            {
                // The parent is laid out and repainted again so the content added after load shows
                // up. When there is no parent container this step is skipped.
                m_parentContainer.invalidate();
                m_parentContainer.validate();
                m_parentContainer.repaint();
            }
        }
        catch (Exception e)
        {
            // log this exception
            VWDebug.logException(e);
        }
    }

    // perform custom operations when the user presses the 'Reassign' button
    protected void performExtraReassignOperations()
    {
        // TODO: add custom processing here
    }

    // perform custom operations when the user presses the 'Return' button
    protected void performExtraReturnOperations()
    {
        // TODO: add custom processing here
    }

    // We override this method to perform custom operations when the Step Processor
    //  is persisting the modified widget values back to the VWClientQueueElement.
    protected void performExtraSaveOperations()
    {
        // TODO: add custom processing here
    }

    /**
     * This is the method that loads the panels onto this panel.
     *
     * @return the corresponding panel.
     */
    private JPanel getContentPanel()
    //----------------------------------------------------------h-----------------
    {
        // variables
        JPanel panel = null;

        // trap errors
        try
        {
            // create the panel objects
            panel = new JPanel();

            // specify the layout of the panel
            panel.setLayout(new BorderLayout(4, 4));

            // add the instruction, tabbed and button panels
            panel.add(getInstructionPanel(), BorderLayout.PAGE_START);
            // The tabbed pane is added with no tabs set here. Under BorderLayout, CENTER takes the
            // space left between the instructions above and the buttons below.
            panel.add(new VWTabbedPane(), BorderLayout.CENTER);
            panel.add(getButtonPanel(), BorderLayout.PAGE_END);
        }
        catch (Exception e)
        {
            // log this exception
            VWDebug.logException(e);
        }

        // pass back the pane
        return panel;
    }

    /**
     * This is the method that loads the instruction panel for this panel.
     *
     * @return the corresponding panel.
     */
    private JPanel getInstructionPanel()
    //----------------------------------------------------------h-----------------
    {
        // variables
        JPanel panel = null;
        // Any exception is logged and the panel is still returned as far as it got, or null if
        // creation itself failed.
        VWTextArea vwTextArea = null;
        VWToolbarBorder toolbarBorder = null;

        // trap errors
        try
        {
            // create the panel objects
            panel = new JPanel();

            // specify the layout of the panel
            panel.setLayout(new BorderLayout(4, 4));

            // create the toolbar border and add it to the panel
            toolbarBorder = new VWToolbarBorder(VWResource.s_instructions,
                0);
            // The toolbar border carries the instructions title and supplies the client panel that
            // receives the text area.
            panel.add(toolbarBorder, BorderLayout.CENTER);

            // create the text area and add it to the holding panel
            vwTextArea = new VWTextArea();
            // The text area is read-only, wraps at word boundaries and shows three rows before
            // scrolling. It is non-opaque so the panel background shows through.
            vwTextArea.setParameterName("F_StepDescription");
            vwTextArea.setLineWrap(true);
            vwTextArea.setWrapStyleWord(true);
            vwTextArea.setEditable(false);
            vwTextArea.setOpaque(false);
            vwTextArea.setRows(3);
            // BorderLayout on the client panel lets the scroll pane fill all of it.
            toolbarBorder.getClientPanel().setLayout(new BorderLayout());
            toolbarBorder.getClientPanel().add(new JScrollPane(vwTextArea),
                BorderLayout.CENTER);
        }
        catch (Exception e)
        {
            // log this exception
            VWDebug.logException(e);
        }

        // pass back the pane
        return panel;
    }

    /**
     * This is the method that loads the button panel for this panel.
     *
     * @return the corresponding panel.
     */
    private JPanel getButtonPanel()
    //----------------------------------------------------------h-----------------
    {
        // variables
        JPanel panel = null;
        GridBagConstraints gbCons = null;
        VWButton vwButton = null;

        // trap errors
        try
        {
            // create the panel objects
            panel = new JPanel();

            // specify the layout of the panel
            panel.setLayout(new GridBagLayout());

            // add empty border to this panel
            panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

            // create grid bag constraints
            gbCons = new GridBagConstraints();
            // One constraints object is reused for every button and only gridx changes. The
            // buttons therefore sit in a single row, in the order added. The 4-pixel insets on
            // each side leave 8 pixels between neighbours.
            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.weightx = 0;
            gbCons.weighty = 0;
            gbCons.anchor = GridBagConstraints.CENTER;
            gbCons.fill = GridBagConstraints.NONE;
            gbCons.insets = new Insets(4, 4, 4, 4);
            gbCons.ipadx = 0;
            gbCons.ipady = 0;

            // create and add the "Complete" button
            if (m_readOnly == false)
            {
                // The order is Complete, Save, Cancel, Reassign, Return, History, Status, Help.
                // Complete, Save, Reassign and Return are left out when the step is read-only.
                vwButton = new VWButton();
                // The parameter name is a fixed literal while the label and tooltip come from
                // resources, so the text can be localized without changing the name.
                vwButton.setParameterName("F_Complete");
                vwButton.setText(VWResource.s_complete);
                vwButton.setToolTipText(VWResource.s_complete);
                panel.add(vwButton, gbCons);
                // gridx advances only when a button is actually added, so buttons that are left
                // out leave no gap in the row.
                gbCons.gridx++;
            }

            // create and add the "Save" button
            if (m_readOnly == false)
            {
                vwButton = new VWButton();
                vwButton.setParameterName("F_Save");
                vwButton.setText(VWResource.s_save);
                vwButton.setToolTipText(VWResource.s_save);
                panel.add(vwButton, gbCons);
                gbCons.gridx++;
            }

            // create and add the "Cancel" button
            vwButton = new VWButton();
            // Cancel has no condition, so it appears even for a read-only step.
            vwButton.setParameterName("F_Cancel");
            vwButton.setText(VWResource.s_cancel);
            vwButton.setToolTipText(VWResource.s_cancel);
            panel.add(vwButton, gbCons);
            gbCons.gridx++;

            // create and add the "Reassign" button
            if ((m_vwStepElement.getCanReassign() == true)
                && (m_readOnly == false))
            {
                // Reassign needs both the step's reassign permission and a writable step.
                vwButton = new VWButton();
                vwButton.setParameterName("F_Reassign");
                vwButton.setText(VWResource.s_reassignDots);
                vwButton.setToolTipText(VWResource.s_reassignDots);
                panel.add(vwButton, gbCons);
                gbCons.gridx++;
            }

            // create and add the "Return" button
            if ((m_vwStepElement.getCanReturnToSource() == true)
                && (m_readOnly == false))
            {
                // Return needs both the step's return-to-source permission and a writable step.
                vwButton = new VWButton();
                vwButton.setParameterName("F_Return");
                vwButton.setText(VWResource.s_returnDots);
                vwButton.setToolTipText(VWResource.s_returnDots);
                panel.add(vwButton, gbCons);
                gbCons.gridx++;
            }

            // create and add the "History" button
            if (m_vwStepElement.getCanViewHistory() == true)
            {
                // History and Status depend only on the step's permissions, so they still appear
                // for a read-only step.
                vwButton = new VWButton();
                vwButton.setParameterName("F_History");
                vwButton.setText(VWResource.s_historyDots);
                vwButton.setToolTipText(VWResource.s_historyDots);
                panel.add(vwButton, gbCons);
                gbCons.gridx++;
            }

            // create and add the "Status" button
            if (m_vwStepElement.getCanViewStatus() == true)
            {
                vwButton = new VWButton();
                vwButton.setParameterName("F_Status");
                vwButton.setText(VWResource.s_statusDots);
                vwButton.setToolTipText(VWResource.s_statusDots);
                panel.add(vwButton, gbCons);
                gbCons.gridx++;
            }

            // create and add the "Help" button
            vwButton = new VWButton();
            // Help is always added and is always the last button in the row.
            vwButton.setParameterName("F_Help");
            vwButton.setText(VWResource.s_helpDots);
            vwButton.setToolTipText(VWResource.s_helpDots);
            panel.add(vwButton, gbCons);
            gbCons.gridx++;
        }
        catch (Exception e)
        {
            // log this exception
            VWDebug.logException(e);
        }

        // pass back the pane
        return panel;
    }
}
