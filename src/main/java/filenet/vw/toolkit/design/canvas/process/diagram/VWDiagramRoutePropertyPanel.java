/*
 * Edits the name and description of one route definition chosen in the diagram. setDataObject
 * takes a VWRouteDefinition and loads its text into the two controls with this panel's document
 * listener detached; any other object is ignored. Insert and remove events write the text back and
 * mark the shared data dirty. Name edits go through updateName, which also stores the route as the
 * only element of m_changedItems and fires property-change ID 501, so listeners can read it
 * through getItemsChanged. The tab title and tooltip come from the selected route and are null
 * until one is set.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class VWDiagramRoutePropertyPanel extends VWDesignerBasePropertyPanel implements DocumentListener, IVWPropertyChangeSource 
{
	/**
	 * Route shown in the controls; it stays null until setDataObject gets a route, and both
	 * document handlers do nothing while it is null.
	 */
	protected VWRouteDefinition m_selectedRouteDef = null;
	/**
	 * Replaced by a new one-element Vector holding the route on each accepted name change; null
	 * before the first.
	 */
	protected Vector m_changedItems = null;

	protected JTextField m_nameTextField;
	protected JTextArea m_descriptionTextArea;

	// constructor
	public VWDiagramRoutePropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	public Object getDataObject()
	{
		return m_selectedRouteDef;
	}

	public void setDataObject(Object dataObject)
	{
		try
		{
			// A null or non-route argument is ignored and the current route stays displayed.
			if( ( dataObject == null) ||
                	!( dataObject instanceof VWRouteDefinition ) )	
				return;		
			
			// compare references
			if( m_selectedRouteDef == dataObject )
				return;
			
			// A different route is taken over only after both checks above; for the same reference
			// the fields keep the text the user is typing.
			m_selectedRouteDef = (VWRouteDefinition) dataObject;
			
			//remove document listeners to prevent them from notifying changes 
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.getDocument().removeDocumentListener(this);

			// clear the text field
			m_nameTextField.setText("");
			m_descriptionTextArea.setText("");

			if (m_selectedRouteDef != null)
			{
				m_nameTextField.setText(m_selectedRouteDef.getName());
				m_descriptionTextArea.setText(m_selectedRouteDef.getDescription());
			}
			
			// Controls follow the current map's editability, so a read-only map shows the route
			// without allowing edits.
			setEnabled(m_authPropertyData.isCurrentMapEditable());
		}		
		catch (Exception ex) 
		{
			// Loading failures are only logged, and the finally block still restores the
			// listeners.
			VWDebug.logException(ex);
		}
		finally {
			//enable document listeners to set event notifications, each once, as an early return
			//removed none
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_nameTextField.getDocument().addDocumentListener(this);
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
		}
	}

	public String getDisplayName()
	{
		// The tab title is the tooltip text passed through the base class's getFormattedTabName;
		// with no route both are null.
		String name = getToolTip();

		if (name != null)
			name = getFormattedTabName(name);
		
		return name;
	}

	public String getToolTip()
	{
		// Null until a route is selected.
		if (m_selectedRouteDef != null)
			return VWPropertyMenuItem.getDisplayName(m_selectedRouteDef);
		
		return null;
	}
	
	public Icon getIcon()
	{
		return VWImageLoader.createImageIcon("route_16.gif");
	}
	
	public void displayHelpPage() 
	{
		VWHelp.displayPage("designer/vwdiagramrouteproppanel.htm");
	}
	
	public void releaseReferences()
	{
		// Listeners are removed before the controls are dropped, so the documents stop calling
		// insertUpdate and removeUpdate on this panel.
		if (m_nameTextField != null)
		{
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_nameTextField.removeAll();
			m_nameTextField = null;
		}

		if (m_descriptionTextArea != null)
		{
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}

		super.releaseReferences();
	}

	// Implement DocumentListener methods
	public void changedUpdate(DocumentEvent event) {} 

	public void insertUpdate(DocumentEvent event) 
	{
		// Edits made before any route is selected are not stored anywhere.
		if( m_selectedRouteDef == null )	
			return;
			
		// Handle modify to name or Description
		if(event.getDocument() == m_nameTextField.getDocument())
			updateName();
		else if(event.getDocument() == m_descriptionTextArea.getDocument())
		{
            // Description text is written as a whole on every keystroke and marks the data dirty,
            // but sends no property-change event.
            m_selectedRouteDef.setDescription(m_descriptionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	public void removeUpdate(DocumentEvent event) 
	{
		// Deletions follow the same path as insertions, so clearing the name also reaches
		// updateName.
		if( m_selectedRouteDef == null )	
			return;
		
		// Handle modify to name or Description
		if(event.getDocument() == m_nameTextField.getDocument())
			updateName();
		else if(event.getDocument() == m_descriptionTextArea.getDocument())
		{
            m_selectedRouteDef.setDescription(m_descriptionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	// Implement IVWPropertyChangeSource method
	public void notifyPropertyChange()
	{
		// Fires ID 501 with this panel as source; receivers can then call getItemsChanged for the
		// affected route.
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 501);
	}

	public java.util.Vector getItemsChanged()
	{
		// Returns the Vector instance stored by the last accepted name change.
		return m_changedItems;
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
			// Same two-row layout as the workflow panel: the name row keeps its height and the
			// description row takes all spare space.
			gbCons.weighty = 1.0d;
			gbCons.insets = new Insets(5,5,0,5);
			add(getDescriptionPanel(),gbCons);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	private JPanel getNamePanel()
	{
		try
		{
			VWToolbarBorder routeNameBorder = new VWToolbarBorder(VWResource.s_route);
			JPanel childPanel = routeNameBorder.getClientPanel();
			childPanel.setLayout(new BorderLayout());			

			m_nameTextField = new JTextField("", 15);
			m_nameTextField.setName("m_nameTextField_VWDiagramRoutePropertyPanel");
			m_nameTextField.setEditable(true);
			// Added once at creation; setDataObject suspends it while loading a route's text.
			m_nameTextField.getDocument().addDocumentListener(this);
			m_controls.addElement(m_nameTextField);
			
			childPanel.add(m_nameTextField, BorderLayout.PAGE_START);

			return routeNameBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return null;
	}

	private JPanel getDescriptionPanel()
	{
		try
		{
			VWToolbarBorder descriptionBorder = new VWToolbarBorder(VWResource.s_descriptionStr);
			JPanel childPanel = descriptionBorder.getClientPanel();
			childPanel.setLayout(new BorderLayout());			
						
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setName("m_descriptionTextArea_VWDiagramProcessPropertyPanel");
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

	private void updateName()
	{
		try
		{
			// Returns quietly if no route is selected or the field has already been released.
			if( m_selectedRouteDef == null ||
			    m_nameTextField == null )
			{
			    return;
			}

			String name = m_nameTextField.getText();
			String blankName = VWPropertyMenuItem.getBlankName(m_selectedRouteDef);
			// The text is skipped only when the route has no name yet and the text is empty or
			// equals the route's blank name. With getName() null, "" is ignored; with getName()
			// "Approve", "" is applied and clears it. Any other text is always applied.
			if (!((name.length()==0 || name.equals(blankName)) && m_selectedRouteDef.getName() == null))
			{
			    m_selectedRouteDef.setName( name );
				m_authPropertyData.setDirty();
				// A fresh Vector each time, so a receiver that kept the previous list does not see
				// it change.
				m_changedItems = new Vector();
				m_changedItems.addElement(m_selectedRouteDef);
				notifyPropertyChange();
			}
		}
		catch(Exception ex)
		{
			// A failure in setName or in the notification is only logged, and the field keeps the
			// typed text.
			VWDebug.logException(ex);
		}
	}
}
