/*
 * Shows and edits the name and description of the workflow definition held by the shared
 * VWAuthPropertyData, in two text controls laid out by createControls. Every insert or remove in
 * either control runs changedUpdate, which writes the whole text back to the definition and marks
 * the data dirty. A name edit also broadcasts map-change ID 555 to the other map-change listeners.
 * setDataObject and the 555 handler in mapChanged load text from the definition with this panel's
 * document listener detached, so loading never counts as an edit.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VWDiagramProcessPropertyPanel extends VWDesignerBasePropertyPanel implements IVWMapChangedListener, DocumentListener
{
	/**
	 * Single-line field bound to the definition's name; any text, including empty, is passed
	 * straight to setName.
	 */
	protected JTextField m_nameTextField;
	protected JTextArea m_descriptionTextArea;

	public VWDiagramProcessPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
		// The argument is ignored: setDataObject always reloads from m_authPropertyData's current
		// workflow definition, so passing null here just fills the fields once at construction.
		setDataObject(null);
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
	}

	public Object getDataObject()
	{
		// Reads the definition from the shared data on each call instead of keeping a field here,
		// so it follows whichever workflow definition the data currently holds.
		if(m_authPropertyData != null)
			return m_authPropertyData.getWorkflowDefinition();
		
		return null;
	}

	public void setDataObject(Object dataObject)
	{
		try
		{
			//remove document listeners to prevent them from notifying changes 
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.getDocument().removeDocumentListener(this);

			// Clearing first means a missing definition, or missing shared data, leaves both
			// fields empty instead of showing the previous workflow's text.
			m_nameTextField.setText("");
			m_descriptionTextArea.setText("");
			
			if(m_authPropertyData != null)
			{
				VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if( workflowDefinition != null )
				{
                    m_nameTextField.setText(workflowDefinition.getName());
                    m_descriptionTextArea.setText(workflowDefinition.getDescription());
				}

				// The panel is enabled only when the current map is editable, so a read-only map
				// still shows its text.
				setEnabled(m_authPropertyData.isCurrentMapEditable());
			}
		}		
		catch (Exception ex) 
		{
			// A failure while loading is only logged; the finally block still reattaches the
			// listeners.
			VWDebug.logException(ex);
		}
		finally {
			//enable document listeners to set event notifications
			m_nameTextField.getDocument().addDocumentListener(this);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
		}
	}

	public String getDisplayName()
	{
		return VWResource.s_workflowPropertiesDlgTitle;
	}

	public String getToolTip()
	{
		return null;
	}

	public Icon getIcon()
	{
		return null;
	}
	
	public void displayHelpPage() 
	{
		VWHelp.displayPage("designer/vwdiagramprocessproppanel.htm");
	}
	
	public void releaseReferences()
	{	
		// Drops the text controls before the base class releases its own references.
		m_nameTextField = null;
		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}
		
		super.releaseReferences();
	}

	// Implements IVWMapChangedListener
	public void mapChanged(VWMapChangedEvent event)
	{
		switch(event.getID())
		{
			// Reloads the name field. This is the ID that changedUpdate itself broadcasts after a
			// name edit. The reload is no edit, so it does not reach changedUpdate.
			case 555:
				m_nameTextField.getDocument().removeDocumentListener(this);
				m_nameTextField.setText("");
				if (m_authPropertyData!= null)
				{
					VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
					if( workflowDefinition != null )
                        m_nameTextField.setText(workflowDefinition.getName());
				}
				m_nameTextField.getDocument().addDocumentListener(this);
				break;
		
			// Every other map-change ID leaves both fields as they are.
			default:
				break;
		}
	}

	// Implement DocumentListener methods
	public void changedUpdate(DocumentEvent event) 
	{
		// Without shared data or a workflow definition there is nothing to write the edit into, so
		// the keystroke changes only the text control.
		if(m_authPropertyData == null) 
			return;
		
		VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
		if(workflowDefinition == null) 
			return;
		
		// Documents are compared by identity to tell which control raised the event.
		if(event.getDocument() == m_nameTextField.getDocument())
		{
			try {
                // The whole current text is written each time, so typing "ab" calls setName("a")
                // and then setName("ab"), each followed by setDirty and a 555 broadcast.
                workflowDefinition.setName(m_nameTextField.getText());
				m_authPropertyData.setDirty();
				// prevent us from getting the map changed event generated on the next line
				m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);
				// Other listeners reload the new name on 555. With this panel detached, its own
				// 555 handler does not run and so does not reset the text of the document that is
				// still notifying.
				m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(555);
				m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			} 
			catch (VWException ex) {
                // setName may refuse the text. The error is shown and the field is set back to the
                // definition's name, once this document event is over: a document cannot change
                // while it notifies its listeners.
                SwingUtilities.invokeLater(() -> {
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),ex.getLocalizedMessage(),1);
                m_nameTextField.setText(workflowDefinition.getName());
                });
			}
		}
		else if(event.getDocument() == m_descriptionTextArea.getDocument())
		{
            // Description edits mark the data dirty but send no map-change event, unlike name
            // edits.
            workflowDefinition.setDescription(m_descriptionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	public void insertUpdate(DocumentEvent event) 
	{ 
		// Insert and remove both go to changedUpdate, so typing and deleting follow the same path.
		changedUpdate(event);
	}
	public void removeUpdate(DocumentEvent event) 
	{ 
		changedUpdate(event);
	}

	// This method is called to create all the controls for this page
	protected void createControls()
	{
		try
		{
			this.setLayout(new GridBagLayout());
			this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0d;
			gbCons.weighty = 0.0d;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5,5,5,5);
			add(getNamePanel(),gbCons);
	
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			// weighty 1 on the second row gives all spare height to the description, while the
			// name row (weighty 0) keeps its preferred height; the zero bottom inset lets the
			// description reach the panel's border.
			gbCons.weighty = 1.0d;
			gbCons.insets = new Insets(5,5,0,5);
			add(getDescriptionPanel(),gbCons);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	protected JPanel getNamePanel()
	{
		try
		{
			VWToolbarBorder stepNameBorder = new VWToolbarBorder(VWResource.s_workflow);
			JPanel childPanel = stepNameBorder.getClientPanel();
			childPanel.setLayout(new BorderLayout());			
			 
			m_nameTextField = new JTextField("", 15);
			// Registered once here; setDataObject and the 555 handler detach and reattach it
			// around their own setText calls.
			m_nameTextField.getDocument().addDocumentListener(this);
			m_controls.addElement(m_nameTextField);
			
			childPanel.add(m_nameTextField, BorderLayout.PAGE_START);

			return stepNameBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// On failure the error is logged and null is handed back to createControls.
		return null;
	}

	protected JPanel getDescriptionPanel()
	{
		try
		{
			VWToolbarBorder descriptionBorder = new VWToolbarBorder(VWResource.s_descriptionStr);
			JPanel childPanel = descriptionBorder.getClientPanel();
			childPanel.setLayout(new BorderLayout());			
						
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setName("m_descriptionTextArea_VWDiagramProcessPropertyPanel");
			// Wrapping at word boundaries inside the scroll pane makes long descriptions grow
			// downward instead of scrolling sideways.
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(3);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			m_controls.addElement(m_descriptionTextArea);
			
			JScrollPane scrollPane = new JScrollPane(m_descriptionTextArea);
			childPanel.add(scrollPane,BorderLayout.CENTER);
			
			return descriptionBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return null;
	}

}
