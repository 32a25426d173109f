package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWStepResponseTableModel;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

// step properties routing tab control
public class VWStepRoutingTab extends JPanel implements IVWPropertyTab, TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener, IVWTableActionListener
{

   // private members
   //

   private VWToolbarBorder m_toolbarBorder = null; // the toolbar border control
   private VWStepResponseTableModel m_tableModel = null; // the table model
   private VWTable m_responseTable = null; // the response table
   private VWRoutingPanel m_routingPanel = null; // the routing routing panel 
   private VWAuthPropertyData m_authPropertyData = null; // the property data class
   /**
    * Cleared on the first paint that shows responses, so the columns are fitted only once per tab.
    */
   private boolean m_firstTime = true; // this is the first time we are opening the step property panel
   private boolean m_bShowResponses = true; // show the responses table
   private boolean m_bIsCollector = true;   // the selected map is a collector step 


   // constructor
   //

   public VWStepRoutingTab(boolean bShowResponses, boolean bIsCollector)
   {
      super();
      // createControls reads both flags, so they are fixed before init and never change
      // afterwards.
      m_bShowResponses = bShowResponses;
      m_bIsCollector = bIsCollector;
   }

   // paints the tab, fitting the response columns on the first paint
   public void paint(Graphics g)
   {
      super.paint(g);

      // this is the first time we are opening the step property panel
      if (m_firstTime && m_bShowResponses)
      {
         // Cleared even when the table is null, so fitting is never retried on a later paint.
         m_firstTime = false;
         
         if (m_responseTable != null)
         {
            m_responseTable.fitColumnsInTable();
         }
      }
   }

   
   // IVWPropertyTab
   
   // initializes the tab 
   public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
   {
      try
      {
         m_authPropertyData = authPropertyData;

         // Must run before setSelectedStep, which skips any control that is still null.
         createControls(vwMapNode); // create the controls
         setSelectedStep(vwMapNode); // initialize the controls

         // add listeners
         m_authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
         if (m_responseTable != null)
         {
            // getResponsesPanel added it already: it is registered once
            m_responseTable.getSelectionModel().removeListSelectionListener(this);
            m_responseTable.getSelectionModel().addListSelectionListener(this);
            // Throws IllegalArgumentException if the model has no rows; the catch below only logs
            // it.
            m_responseTable.setRowSelectionInterval(0, 0);
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   // sets the selected step
   public void setSelectedStep(VWMapNode vwMapNode)
   {
      // The pending edit is committed before reinitialize so it is not applied to the new step's
      // rows. The cast below throws ClassCastException if the node is not a VWStepDefinition.
      if (m_responseTable != null && m_tableModel != null)
      {
         // edit any pending edits
         m_responseTable.editingStopped(new ChangeEvent(this));      

         // set state of controls
         m_tableModel.reinitialize((VWStepDefinition)vwMapNode);
      }
      
      if (m_routingPanel != null)
      {
         m_routingPanel.setSelectedStep(vwMapNode);
      }
   }

   // called to unregister listeners and free memory
   public void releaseReferences()
   {
      // Requires a prior init; with m_authPropertyData still null this throws
      // NullPointerException.
      m_authPropertyData.getTableActionEventNotifier().removeTableActionListener(this);          

      // release references
      if (m_toolbarBorder != null)
      {
         // Listeners are removed before the fields are nulled so no later event reaches this
         // released tab.
         m_toolbarBorder.removeToolbarBorderActionNotifier(this);
         m_toolbarBorder.releaseReferences();
         m_toolbarBorder = null;
      }

      if (m_responseTable != null)
      {
         m_responseTable.getSelectionModel().removeListSelectionListener(this);
         m_responseTable.removeAll();
         m_responseTable = null;
      }

      if (m_tableModel != null)
      {
         m_tableModel.removeTableModelListener(this);   
         m_tableModel = null;
      }
      
      if (m_routingPanel != null)
      {
         m_routingPanel.releaseReferences();
         m_routingPanel = null;
      }
      
      m_authPropertyData = null;
   }
   
   
   // TableModelListener
   
   // called when a table value changes
   public void tableChanged(TableModelEvent event)
   {
      // -1 means leave the selection alone; UPDATE events keep it.
      int nRow = -1;

      // get the row of the table that changed
      switch (event.getType())
      {
         case TableModelEvent.DELETE:
            // Selects the row above the last deleted one: deleting row 3 selects row 2, and
            // deleting row 0 is clamped to row 0.
            nRow = event.getLastRow() - 1; // get the previous row

            // just in case
            if (nRow < 0)
               nRow = 0;

            break;
         case TableModelEvent.INSERT:
            // Selects the newly inserted last row.
            nRow = event.getLastRow(); // get the current row
            break;
      }

      // should we reselect the row?
      if (m_responseTable != null && nRow != -1)
      {
         // clear the selection if we are changing the selection of the same row
         if (nRow == m_responseTable.getSelectedRow())
            m_responseTable.clearSelection();

         // Clearing the same row first makes this call raise a selection event, so valueChanged
         // recomputes the toolbar state.
         m_responseTable.setRowSelectionInterval(nRow, nRow);
      }
   }
   
   
   // ListSelectionListener
   
   // called when the table selection changes
   public void valueChanged(ListSelectionEvent event)
   {
      // this isn't the final selection occurring, so just ignore it
      if (event.getValueIsAdjusting())
         return;

      // check if selection is on last row
      int nRowIndex = m_responseTable.getSelectedRow();

      // we must convert to the client area event
      Object source = m_toolbarBorder.getClientPanel();

      // action 1 enables and action 2 disables the given controls
      if (m_tableModel != null && m_tableModel.getRowCount() - 1 != nRowIndex)
      {
         // determine the state of the controls
         // -- move up
         if (nRowIndex > 0)
         {
            // Treats the last row as fixed. With 5 rows (0 to 4), row 4 takes the else branch and
            // loses move up, move down and delete, while row 0 here loses only move up.
            m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 1));
         }
         else
         {
            // With no selection (-1) this branch still runs in a non-empty model; toolbar clicks
            // then return early on -1.
            m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, 1));
         }

         // -- move down
         if (nRowIndex < m_tableModel.getRowCount() - 2)
         {
            // Row n moves down only if row n+1 is not the last row. With 5 rows, rows 0 to 2 can
            // move down, but row 3 cannot.
            m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 2));
         }
         else
         {
            m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, 2));
         }

         // -- delete
         m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 1, 268435456));
      }
      else
      {
         // -- move up, move down, and delete
         int nControls = 268435459;
         // Also covers an empty model: 0 - 1 equals the -1 of no selection. It uses the same
         // control value the toolbar was built with.
         m_toolbarBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(source, 2, nControls));
      }
   }

   
   // IVWToolbarBorderActionListener
   
   // called when a toolbar item is clicked
   public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
   {
      if (m_responseTable != null)
      {
         int nRowIndex = m_responseTable.getSelectedRow();

         // Nothing selected, so there is no row to act on.
         if (nRowIndex == -1)
            return;

         // perform the specified action
         switch (event.getID())
         {
            case 1: // move up
               // Relies on valueChanged having disabled move up on row 0; otherwise the new
               // selection of -1 would throw.
               m_tableModel.moveItemUp(nRowIndex);
               m_responseTable.setRowSelectionInterval(nRowIndex - 1, nRowIndex - 1);
               break;

            case 2: // move down
               // Relies on move down being disabled from the second-to-last row onward, so the new
               // index stays in range.
               m_tableModel.moveItemDown(nRowIndex);
               m_responseTable.setRowSelectionInterval(nRowIndex + 1, nRowIndex + 1);
               break;

            case 268435456: // delete
               m_tableModel.deleteItem(nRowIndex);
               // rest of the controls updated in tableChanged method
               break;
         }
      }
   }

   
   // IVWTableActionListener
   
   // called when a table action occurs
   public void tableActionPerformed(VWTableActionEvent event)
   {
      switch (event.getID())
      {
         // Only this event ID is handled; all others are ignored.
         case 100:

            if (m_responseTable != null)
               m_responseTable.stopEditing();

            break;
      }
   }

   
   // private methods
   //

   // creates the controls
   private void createControls(VWMapNode vwMapNode)
   {
      try
      {
         setLayout(new GridBagLayout());

         // create the constraints
         GridBagConstraints gbCons = new GridBagConstraints();

         // setup the constraints
         gbCons.gridx = 0;
         gbCons.gridy = 0;
         gbCons.fill = GridBagConstraints.BOTH;
         // Extra width splits .3/.7 between responses and routing. When responses are hidden, the
         // routing panel sits alone at gridx 0.
         gbCons.weightx = .3;
         gbCons.weighty = 1.0;
         gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
         gbCons.gridheight = 1;
         gbCons.gridwidth = 1;
         gbCons.insets = new Insets(5, 5, 5, 15);

         if (m_bShowResponses)
         {
            // A null panel from a failed getResponsesPanel makes add throw. The catch then logs
            // it, and no routing panel is created.
            add(getResponsesPanel(), gbCons);

            // The column advances only when the responses panel takes column 0.
            ++gbCons.gridx;
         }        
         gbCons.weightx = .7;
         gbCons.insets = new Insets(5, 5, 5, 10);
         m_routingPanel = new VWRoutingPanel(m_bIsCollector);
         // Reads m_authPropertyData, so init must assign it before calling createControls.
         m_routingPanel.init(m_authPropertyData, vwMapNode);
         add(m_routingPanel, gbCons);
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   // creates the responses panel
   private JPanel getResponsesPanel()
   {
      try
      {
         // create the toolbar border panel with move up, move down and delete controls
         m_toolbarBorder = new VWToolbarBorder(VWResource.s_responsesStr, 268435459);
         m_toolbarBorder.addToolbarBorderActionNotifier(this);
         JPanel clientPanel = m_toolbarBorder.getClientPanel();
         clientPanel.setLayout(new BorderLayout());

         // create the table model
         m_tableModel = new VWStepResponseTableModel(m_authPropertyData);
         m_tableModel.addTableModelListener(this);

         // create the table
         m_responseTable = new VWTable(m_tableModel);
         m_responseTable.getSelectionModel().addListSelectionListener(this);
         // Single selection keeps getSelectedRow the only row the toolbar acts on.
         m_responseTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

         // add the scroll pane to the client panel
         clientPanel.add(new JScrollPane(m_responseTable), BorderLayout.CENTER);

         // set the editors and renderers
         for (int column = 0; column < m_responseTable.getColumnCount(); column++)
         {
            TableColumn aColumn = m_responseTable.getColumnModel().getColumn(column);

            // do not add variable drop down menu
            aColumn.setCellEditor(new VWFieldsCellEditor(m_authPropertyData.getMainContainer(), false));
            aColumn.setCellRenderer(new VWFieldsCellRenderer());
         }

         return m_toolbarBorder;
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }

      // Reached only after an exception has been logged.
      return null;
   }
}
