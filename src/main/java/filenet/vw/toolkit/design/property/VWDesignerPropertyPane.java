package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWAssociationDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyActionMenu;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramProcessPropertyPanel;
import filenet.vw.toolkit.design.property.associations.VWAssociationPropertyPanel;
import filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWCoordinationEvent;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.routes.VWRoutePropertyPanel;
import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.design.property.textannotations.VWTextAnnotationPropertyPanel;
import filenet.vw.toolkit.design.property.workflow.VWWorkflowPropPanel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.mapui.IVWMapItemsListener;
import filenet.vw.toolkit.utils.mapui.VWMapItemsEvent;
import filenet.vw.toolkit.utils.uicontrols.VWIconButton;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.IVWTabClosedListener;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCloseableTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class implements the tabbed property pane for the Process Designer.
 */
public class VWDesignerPropertyPane
	extends JPanel
	implements ActionListener, ItemListener, IVWTabClosedListener, ChangeListener, IVWPropertyChangeListener, IVWMapChangedListener, IVWToolbarActionListener, IVWMapItemsListener, IVWCoordinationEventListener
{	
	// Workflow property panel.
	protected VWDesignerBasePropertyPanel m_workflowPropertyPanel = null;
	
	// Array of step property panels that are currently displayed.
	protected Vector m_stepPanelList = null;
	
	// Array of route property panels that are currently displayed.
	protected Vector m_routePanelList = null;
	
	// Array of text annotation property panels that are currently displayed.
	protected Vector m_textAnnotationPanelList = null;
	
	// Array of association property panels that are currently displayed.
	protected Vector m_associationPanelList = null;
	
	// Toolbar.
	protected JPanel m_toolbarPanel = null;
	
	// Button object for displaying an available actions menu item.
	protected VWIconButton m_actionButton = null;
	
	// Property action menu.
	protected VWPropertyActionMenu m_propertyActionMenu = null;
	
	// Button object for displaying a help page.
	protected AbstractButton m_helpButton = null;
	
	// Tabbed panel that contains all properties.
	protected VWCloseableTabbedPane m_closeableTabbedPane = null;
	
	// Property data object specific to the authoring design.
	protected VWAuthPropertyData m_authPropertyData = null;
	
	// Current work flow map name.
	protected String m_currentMapName = null;
		
	/**
	 * Listeners are registered only after createControls because the handlers use the tabbed pane.
	 * Any exception is only logged, so a failure can leave the pane partly set up and not
	 * registered.
	 */
	public void init( VWAuthPropertyData authPropertyData )
	{
		try
		{
			// Save reference to property data object.
			m_authPropertyData = authPropertyData;
			
			// Save reference to the property pane for reference by property data object.
			m_authPropertyData.setWorkflowPropertyPane(this);
			
			// Create array of step property panels.
			m_stepPanelList = new Vector();
	
			// Create array of route property panels.
			m_routePanelList = new Vector();
			
			// Create array of textannotation property panels.
			m_textAnnotationPanelList = new Vector();
			
			// Create array of association property panels.
			m_associationPanelList = new Vector();
		
			// Create dialog controls.
			createControls();
	
			// Register for map change events.
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
			
			// Register for property change events.
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
			
			// Register for selection change events.
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener( this );
			
			// Register for toolbar actions.
			m_authPropertyData.getToolbarActionNotifier().addToolbarActionListener( this );
			
			// Register coordinationEvent action.
			m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener( this );
		} 
		catch( Exception ex )
		{
		    // Log the exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This function displays the Workflow properties panel.
	 */
	public void showWorkflowProperties()
	{
		// -1 means there is no error item to look up, so only the tab is shown.
		showWorkflowProperties( -1, null );
	}
	
	/**
	 * This function displays the Workflow properties panel.
	 */
	public void showWorkflowProperties( int nErrorType, String itemName )
	{
		// Get workflow property canvas.
		getWorkflowPropertiesPanel();
		
		if( m_workflowPropertyPanel != null )
		{
			// Add workflow panel if not already present.
			if( m_closeableTabbedPane.indexOfComponent( m_workflowPropertyPanel ) == -1 )
			{
				// Remove component state listener temporarily since we are making programmatic changes to the tabs.
				m_closeableTabbedPane.removeChangeListener( this );
				
				// Add workflow property panel.
				m_closeableTabbedPane.addTab( m_workflowPropertyPanel.getDisplayName(), m_workflowPropertyPanel, false );
					
				m_closeableTabbedPane.addChangeListener( this );
			}
			
			// With an error type, the workflow panel switches to the sub-tab that holds the named
			// item before being selected.
			if( nErrorType != -1 )
			{
				// Lookup which tab has this item in it. Show that tab with the item selected.
				int nTabIndex = ((VWWorkflowPropPanel) m_workflowPropertyPanel).lookupTabFromErrorType( nErrorType, itemName );
				((VWWorkflowPropPanel)m_workflowPropertyPanel).showTab( nTabIndex, itemName );
			}
				
			// Clearing the selection first makes the next call a real change even when the
			// workflow tab is already selected, so stateChanged always fires and listeners always
			// get the 722 coordination event and the selection notice for this panel.
			m_closeableTabbedPane.setSelectedIndex(-1);
			
			// Display workflow properties.
			m_closeableTabbedPane.setSelectedComponent( m_workflowPropertyPanel );
		}
	}
	
	/**
	 * This function sets whether inherited workflow properties are shown and reinitializes the Workflow properties panel.
	 */
	public void showInheritedWorkflowInformation(boolean bShow)
	{
		// Requires init to have run, since m_authPropertyData is not checked for null.
		m_authPropertyData.setShowInheritedProperties( bShow );
		if( m_workflowPropertyPanel != null )
		{
			((VWWorkflowPropPanel)m_workflowPropertyPanel).reinitialize();
		}
	}

	/**
	 * This method allows a client to post a table event to the Designer. This can be used, for example, to add attributes via a border action.
	 * @param nEventId Action to perform. 
	 */
	public void fireTableActionNotification( int nEventId )
	{
		if( m_authPropertyData != null )
		{
			m_authPropertyData.getTableActionEventNotifier().notifyTableAction( nEventId );
		}
	}
	
	/**
	 * This function returns whether or not a tab is dirty.
	 * @return true = dirty, false = not dirty.
	 */
	public boolean getIsDirty()
	{
		if( m_authPropertyData != null )
		{
			return m_authPropertyData.getIsDirty();
		}
		else
			return false;
	}
	
	/**
	 * This function marks the property data as dirty.
	 * @param bIsDirty true = dirty; false is ignored.
	 */
	public void setIsDirty( boolean bIsDirty )
	{
		if( m_authPropertyData != null )
		{
			// Only true is acted on; this method never clears the dirty state.
			if( bIsDirty )
			{
				m_authPropertyData.setDirty();
			}
		}
	}

	/**
	 * This function returns the property data object specific to the authoring design.
	 * @return Property data object.
	 */
	public VWAuthPropertyData getAuthPropertyData()
	{
		return m_authPropertyData;
	}
	
	/**
	 * This function displays the currently selected tab context help.
	 */
	public void displayContextHelp()
	{
		// Get the currently selected tab component.
		Component selectedComponent = m_closeableTabbedPane.getSelectedComponent();
		
		// instanceof is already false for null.
		if( selectedComponent != null && selectedComponent instanceof VWDesignerBasePropertyPanel )
		{
			// Display the panels help page.
			((VWDesignerBasePropertyPanel) selectedComponent).displayHelpPage();
		}
	}
	
	/**
	 * This function displays the properties of the given menu item.
	 * @param menuItem Menu item for which properties should be shown.
	 */
	public void displayProperties( VWPropertyMenuItem menuItem )
	{
		// Display the properties for the menu item.
		if( menuItem != null )
		{			
			displayTab(menuItem.getDataObject(), true);
					
			// Notify listeners of the panel that is now selected.
			stateChanged(null);
		}
	}
	
	/**
	 * This function displays the appropriate objects properties.
	 * @param nStateChange Item state change.
	 * @param items Selected items.
	 */
	public void handleItemStateEvent( int nStateChange, Object[] items )
	{
		// Check state and item list.
		if( items[ 0 ] != null && nStateChange == ItemEvent.SELECTED )
		{
			if( items[ 0 ] instanceof VWWorkflowDefinition )
			{
				if( items.length > 1 )
				{
					// For a workflow definition, the second slot must hold an Integer error type
					// and the third the item name. A bare definition with no extra slots changes
					// nothing.
					int nErrorType = (Integer)items[ 1 ];
					String name = (String)items[ 2 ];
					showWorkflowProperties( nErrorType, name );
				}
			}
			
			// Check for step, route, textannotation or association.
			else if( items[ 0 ] instanceof VWMapNode || items[ 0 ] instanceof VWRouteDefinition || 
					 items[ 0 ] instanceof VWTextAnnotationDefinition || items[ 0 ] instanceof VWAssociationDefinition )
			{
				// If a map.
				if( items.length>1 && items[1] instanceof String )
				{
					// A String in the second slot names a map. It goes out as toolbar action 503
					// before the tab is shown.
					String mapName = items[1].toString();
					m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction( 
							this, 
							503, 
							mapName );
				}
				
				displayTab(items[0], true);
			}
		}
	}

	/**
	 * This function closes all open tabs.
	 *
	 */
	public boolean closeAllTabs()
	{
		// Component at the current tab.
		Component component = null;
		
		// Delete all components before deleting panels, from the last tab down, since each
		// removal moves the tabs after it.
		for (int nTabIndex = m_closeableTabbedPane.getTabCount() - 1; nTabIndex >= 0; nTabIndex--) {
			component = m_closeableTabbedPane.getComponentAt( nTabIndex );
			if (component != null && component instanceof VWDesignerBasePropertyPanel) {
				// Each removal sends the 723 coordination event and selection state 2, then
				// releases the panel; bSelectNew is false because the pane is about to be cleared
				// anyway. The workflow panel is skipped by removeComponent and is re-added below.
				removeComponent((VWDesignerBasePropertyPanel) component, false);
			}
		}
		
		// Remove all.
		m_closeableTabbedPane.removeAll();
		
		// Reset any arrays of property panels.
		m_stepPanelList = new Vector();
		m_routePanelList = new Vector();
		m_textAnnotationPanelList = new Vector();
		m_associationPanelList = new Vector();
		
		// Make workflow property the currently displayed property panel.
		showWorkflowProperties();
		// Always returns true.
		return true;
	}
	
	/**
	 * This method attempts to release all references to other classes.
	 */
	public void releaseReferences()
	{
		// Remove event listeners.
		m_authPropertyData.getMapChangeEventNotifier().removeMapChangedListener(this);		
		m_authPropertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		m_authPropertyData.getSelectionChangeEventNotifier().removeItemListener( this );
		m_authPropertyData.getToolbarActionNotifier().removeToolbarActionListener( this );
		
		// Remove coordinationEvent action.
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().removeCoordinationEventListener( this );
	
		// Free up elements that were allocated.
		if( m_stepPanelList != null )
		{
			m_stepPanelList.removeAllElements();
			m_stepPanelList = null;
		}
		
		if( m_routePanelList != null )
		{
			m_routePanelList.removeAllElements();
			m_routePanelList = null;
		}
		
		if( m_textAnnotationPanelList != null )
		{
			m_textAnnotationPanelList.removeAllElements();
			m_textAnnotationPanelList = null;
		}
		
		if( m_associationPanelList != null )
		{
			m_associationPanelList.removeAllElements();
			m_associationPanelList = null;
		}
		
		if( m_closeableTabbedPane != null )
		{
			// Remove all objects from the closeableTabbedPane.
			m_closeableTabbedPane.removeAll();
			m_closeableTabbedPane = null;
		}
		// This removes the toolbar and the tabbed pane from this panel.
		removeAll();
		
		if( m_workflowPropertyPanel != null )
		{
			// Get rid of this referenced class object.
			m_workflowPropertyPanel.releaseReferences();
			m_workflowPropertyPanel = null;
		}

		// Just dereference these classes and let the garbage collector take care of things.
		m_authPropertyData = null;		
	}
	
	/**
	 * This function is called when a button item is clicked.
	 * @param event Information about the event that has occurred.
	 */
	public void actionPerformed( ActionEvent event )
	{
		Object source = event.getSource();

		// Check the button clicked.
		if( source.equals( m_actionButton ) )
		{
			// If the menu is null, create a new one.
			if( m_propertyActionMenu == null )
			{
				m_propertyActionMenu = new VWPropertyActionMenu( this );
			}
			
			// Show the property action menu.
			if( m_propertyActionMenu != null ) 
			{
				m_propertyActionMenu.setMap( m_currentMapName );
				// The menu opens at the button's trailing edge, x = button width and y = 0.
				m_propertyActionMenu.show( m_actionButton, m_actionButton.getWidth(), 0 );
			}
		}
	    else if (source.equals(m_helpButton)) {
	        displayContextHelp();
	    }
	}

	/**
	 * This function is called when an item is selected.
	 * @param event Information about the event that has occurred.
	 */
	public void itemStateChanged( ItemEvent event )
	{
		// Check if there are any items.
		ItemSelectable itemSelectable = event.getItemSelectable();
		if( itemSelectable == null )
			return;
		
		// If no item selected then show workflow properties.
		Object[] items = itemSelectable.getSelectedObjects();
		// A null selection means nothing is selected, so the workflow properties are shown
		// instead.
		if( items == null )
		{
			// Display the workflow property panel.
			showWorkflowProperties();
			return;
		}

		handleItemStateEvent( event.getStateChange(), items );	
	}

	/**
	 * This function is called when a user clicks on a close button contained in a tab.
	 * @param nTabIndex Index of the tab that will be closed. 
	 */
	public void closeOperation( int nTabIndex )
	{
		// Get the component of the tab being closed.
		Component component = m_closeableTabbedPane.getComponentAt( nTabIndex );
		if( component != null && component instanceof VWDesignerBasePropertyPanel )
		{
			// Remove the panel and notify listeners of the newly selected one.
			removeComponent( (VWDesignerBasePropertyPanel) component, true );
		}
	}
	
	/**
	 * This function is called when the component state within the tabbed pane changes.
	 * @param event Information about the event that has occurred.
	 */
	public void stateChanged( ChangeEvent event )
	{
		// Get the selected component.
		Component component = m_closeableTabbedPane.getSelectedComponent();
		
		if( component != null )
		{
			VWDesignerBasePropertyPanel propertyPanel = null;
			
			if( component instanceof VWDesignerBasePropertyPanel )
			{
				propertyPanel = (VWDesignerBasePropertyPanel) component;
			}
													
			// Notify listeners that selection has changed.
			if( propertyPanel != null )
			{
				// Selecting a tab sends coordination event 722 and selection state 1 for its data
				// object.
				m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().sendCoordinationEvent( this, 722, propertyPanel );
				m_authPropertyData.getSelectionChangeEventNotifier().notifySelectionChange( 1, propertyPanel.getDataObject() );
			}
		}
	}

	/**
	 * This methods handles property change events.
	 * @param event Information describing the property change.
	 */
	public void propertyChange( VWPropertyChangeEvent event )
	{
		Object object = null;
		IVWPropertyChangeSource source = null;
		Vector items = null;
		
		try
		{
			// Get the source.
			object = event.getSource();
			if( object instanceof IVWPropertyChangeSource )
			{
				// Cast the source.
				source = (IVWPropertyChangeSource) object;				
					
				// Ids 501, 503, 572 and 577 all refresh the tab title, icon and tool tip of each
				// changed item. Other ids, and sources that are not IVWPropertyChangeSource, are
				// ignored.
				switch( event.getID() )
	        	{
		        	case 501:
		        	case 503:
		        		{
			        		items = source.getItemsChanged();
			        		for (int i=0; i<items.size(); i++)
			        			updateTabInformation(items.elementAt(i));
		        		}
		        		break;
	        	
		        	case 572:
	        		{
		        		items = source.getItemsChanged();
		        		for (int nIndex = 0; nIndex < items.size(); nIndex++)
		        			updateTabInformation(items.elementAt(nIndex));
	        		}
	        		break;
	        	
		        	case 577:
	        		{
		        		items = source.getItemsChanged();
		        		for (int nIndex = 0; nIndex < items.size(); nIndex++)
		        			updateTabInformation(items.elementAt(nIndex));
	        		}
	        		break;
		        	
	
	        		default:
	        			break;
	        	}	
						
			}
		}
		catch( Exception ex )
		{
		    // Log the exception.
		    VWDebug.logException( ex );
		}
	}

	/**
	 * This function handles map changed events.
	 * @param event Information describing the change made to the map.
	 */
	public void mapChanged( VWMapChangedEvent event )
	{
		try
		{
			// Based on the event id, take the appropriate action.
			switch( event.getID() )
			{
				// Event 102 closes the panels of every changed step, route, annotation and
				// association that has one open. No new tab is selected or announced for these
				// closures.
				case 102:
					{
						VWMapNode[] vwMapNodes = null;
						VWDesignerBasePropertyPanel tempPanel = null;
						
						// Get a list of steps whose panels should be deleted.
						vwMapNodes = m_authPropertyData.getMapChangeEventNotifier().getChangedSteps();
						if( vwMapNodes != null && vwMapNodes.length > 0 )
						{
							for( int i = 0; i < vwMapNodes.length; i++ )
							{
								tempPanel = findPropertyPanel( m_stepPanelList, vwMapNodes[ i ] );
								if( tempPanel != null )
								{
									// Remove this component.
									removeComponent( tempPanel, false );
								}								
							}
						}
						
						VWRouteDefinition[] vwRouteDefs = null;
						
						// Get a list of routes whose panels should be deleted.
						vwRouteDefs = m_authPropertyData.getMapChangeEventNotifier().getChangedRoutes();
						if( vwRouteDefs != null && vwRouteDefs.length > 0 )
						{
							for( int i = 0; i < vwRouteDefs.length; i++ )
							{
								tempPanel = findPropertyPanel( m_routePanelList, vwRouteDefs[ i ] );
								if( tempPanel != null )
								{
									// Remove this component.
									removeComponent( tempPanel, false );	
								}
							}
						}
						
						VWTextAnnotationDefinition[] vwTextAnnotationDefs = null;
						
						// Get a list of annotations whose panels should be deleted.
						vwTextAnnotationDefs = m_authPropertyData.getMapChangeEventNotifier().getChangedTextAnnotations();
						if( vwTextAnnotationDefs != null && vwTextAnnotationDefs.length > 0 )
						{
							for( int i = 0; i < vwTextAnnotationDefs.length; i++ )
							{
								tempPanel = findPropertyPanel( m_textAnnotationPanelList, vwTextAnnotationDefs[ i ] );
								if( tempPanel != null )
								{
									// Remove this component.
									removeComponent( tempPanel, false );	
								}
							}
						}
						
						VWAssociationDefinition[] vwAssociationDefs = null;
						
						// Get a list of associations whose panels should be deleted.
						vwAssociationDefs = m_authPropertyData.getMapChangeEventNotifier().getChangedAssociations();
						if( vwAssociationDefs != null && vwAssociationDefs.length > 0 )
						{
							for( int i = 0; i < vwAssociationDefs.length; i++ )
							{
								tempPanel = findPropertyPanel( m_associationPanelList, vwAssociationDefs[ i ] );
								if( tempPanel != null )
								{
									// Remove this component.
									removeComponent( tempPanel, false );	
								}
							}
						}					
						
					}
					break;
				// Event 103 rebuilds the workflow panel contents; other map events are ignored.
				case 103:
					if( m_workflowPropertyPanel != null )
					{
						((VWWorkflowPropPanel)m_workflowPropertyPanel).reinitialize();
					}
					
					break;
				default:
					break;
			}
		} 
		catch( Exception ex )
		{
			// Log the exception.
			VWDebug.logException( ex );
		}
	}
	
	/**
	 * Handles toolbar action events.
	 * 
	 * @param event Information describing an event that occurred.
	 */
	public void toolbarActionPerformed( VWToolbarActionEvent event )
	{
		String newMapName = null;
		Object[] mapItems = null;
		
		// Check if this is a map selected action.
		switch( event.getID() )
		{
			case 502:
				// Get new map name.
				newMapName = (String)event.getParam( );
				// Only a change to a different map name closes all tabs. Selecting the same map
				// again keeps the open tabs.
				if( VWStringUtils.compare( newMapName, m_currentMapName ) != 0 )
				{
					// Close all tabs.
					closeAllTabs();
					
					// Save map name.
					m_currentMapName = newMapName;
				}
				
				break;
			case 670:
				// Display the properties of the given map items.
				mapItems = (Object[]) event.getParam();
				if( mapItems != null )
				{
					for( int nIndex = 0; nIndex < mapItems.length; nIndex++ )
					{
						displayTab( mapItems[ nIndex ], false );
					}
				}
				break;
		}
	}
	
	/**
	 * Handles items added to a map.
	 * 
	 * @param event Information describing the action that was performed.
	 */
	public void itemsAdded( VWMapItemsEvent event )
	{
		// The map items are forwarded only once property data has been set.
		if( m_authPropertyData != null )
			m_authPropertyData.getMapChangeEventNotifier().notifyItemsAdded( event.getItems() );
	}

	/**
	 * Handles items removed from a map.
	 * 
	 * @param event Information describing the action that was performed.
	 */
	public void itemsRemoved( VWMapItemsEvent event )
	{
		if( m_authPropertyData != null )
			m_authPropertyData.getMapChangeEventNotifier().notifyItemsRemoved( event.getItems() );
	}
	
	/**
	 * Handles a coordinationEvent from another object.
	 * 
	 * @param event Information describing the event that took place.
	 */
	public void handleCoordinationEvent( VWCoordinationEvent event )
	{
		// This pane sends 722 and 723 events itself, so it ignores events it sent.
		if( event.getSource() == this )
			return;
		
		// Based on the event id.
		switch( event.getID() )
		{
			// Event 709 rebuilds the workflow panel if it exists. Every other id is ignored.
			case 709:
				if( m_workflowPropertyPanel != null )
				{
					((VWWorkflowPropPanel)m_workflowPropertyPanel).reinitialize();
				}
				
				break;
		}
	}
	
	/**
	 * This function returns the Workflow properties panel. If one doesn't exist then one will be
	 * created.
	 * 
	 * @return Workflow properties panel.
	 */
	protected VWDesignerBasePropertyPanel getWorkflowPropertiesPanel()
	{
		// Create a new Workflow panel if one doesn't exist.
		if( m_workflowPropertyPanel == null )
		{				
			// Create a new panel.
			m_workflowPropertyPanel = new VWWorkflowPropPanel( m_authPropertyData );
			
			// Update the layout of the given canvas in case it should be right-to-left rather than left-to-right.
			updatePanelsComponentOrientation( m_workflowPropertyPanel );
		}
		
		// The panel is created on first use and kept until releaseReferences.
		return m_workflowPropertyPanel;
	}
	
	/**
	 * This function updates the componentOrientation of the given canvas to match the default locale.
	 * 
	 * @param canvasPanel Panel whose orientation will be modified.
	 */
	protected void updatePanelsComponentOrientation( JPanel canvasPanel )
	{
		try
		{
			// If not null.
			if( canvasPanel != null )
			{
				// Get the orientation for the default locale.
				ComponentOrientation compOrientation = ComponentOrientation.getOrientation( Locale.getDefault() );
				
				// Apply the component orientation.
				canvasPanel.applyComponentOrientation( compOrientation );
			}
		} 
		catch( Exception ex )
		{
			// Log the exception.
			VWDebug.logException( ex );
		}
	}	
	
	/**
	 * This function displays a property panel.
	 * @param dataObject Object whose properties should be displayed.
	 * @param bUsePreferences Whether the designer preferences for reusing a tab apply.
	 */
	protected void displayTab(Object dataObject, boolean bUsePreferences)
	{
		VWDesignerPreferences designerPrefs = m_authPropertyData.getDesignerCoreData().getDesignerPreferences();
		VWDesignerBasePropertyPanel propertyPanel = null;

		// Based on the type of object whose properties are to be displayed get the corresponding panel.
		if( dataObject instanceof VWMapNode )
		{
			propertyPanel = findPropertyPanel( m_stepPanelList, dataObject );
			// When this object has no panel yet and reuse is allowed and preferred, the first step
			// panel in the list is pointed at the new object instead of opening another tab. Only
			// element 0 is ever reused.
			if( propertyPanel == null && bUsePreferences && designerPrefs.getUseSameStepPropertyTab() && m_stepPanelList.size() > 0 )
				propertyPanel = (VWDesignerBasePropertyPanel) m_stepPanelList.elementAt(0);
			
			if( propertyPanel == null )
			{
				// Create a new step panel.
				propertyPanel = new VWStepPropertyPanel( m_authPropertyData );
				
				// Add this step to the list.
				m_stepPanelList.addElement( propertyPanel );
			}
		}									
		else if( dataObject instanceof VWRouteDefinition )
		{
			propertyPanel = findPropertyPanel( m_routePanelList, dataObject );
			if( propertyPanel == null && bUsePreferences && designerPrefs.getUseSameRoutePropertyTab() && m_routePanelList.size() > 0 )
				propertyPanel = (VWDesignerBasePropertyPanel) m_routePanelList.elementAt(0);
			
			if( propertyPanel == null )
			{
				// Create a new route panel.
				propertyPanel = new VWRoutePropertyPanel( m_authPropertyData );
				
				// Add this route to the list.
				m_routePanelList.addElement( propertyPanel );
			}
		} 
		else if( dataObject instanceof VWTextAnnotationDefinition )
		{
			propertyPanel = findPropertyPanel(m_textAnnotationPanelList, dataObject);
			if (propertyPanel == null && bUsePreferences && designerPrefs.getUseSameTextAnnotationPropertyTab() && m_textAnnotationPanelList.size() > 0)
				propertyPanel = (VWDesignerBasePropertyPanel) m_textAnnotationPanelList.elementAt(0);
			
			if( propertyPanel == null )
			{
				// Create a new text annotation panel.
				propertyPanel = new VWTextAnnotationPropertyPanel( m_authPropertyData );
				
				// Add this text annotation to the list.
				m_textAnnotationPanelList.addElement( propertyPanel );
			}
		}
		else if( dataObject instanceof VWAssociationDefinition )
		{
			propertyPanel = findPropertyPanel(m_associationPanelList, dataObject);
			if (propertyPanel == null && bUsePreferences && designerPrefs.getUseSameAssociationPropertyTab() && m_associationPanelList.size() > 0)
				propertyPanel = (VWDesignerBasePropertyPanel) m_associationPanelList.elementAt(0);
			
			if( propertyPanel == null )
			{
				// Create a new association panel.
				propertyPanel = new VWAssociationPropertyPanel( m_authPropertyData );
				
				// Add this association to the list.
				m_associationPanelList.addElement( propertyPanel );
			}
		}
									
		// If a panel was found.
		if( propertyPanel != null )
		{
			// Update the layout of the given canvas in case it should be right-to-left rather than left-to-right.
			updatePanelsComponentOrientation( propertyPanel );
			
			// Set the data object and add updated panel if not already present.
			propertyPanel.setDataObject( dataObject );

			// Only add the component to the tabbed pane of the property panel is not already in the list to avoid redundant
			// entries.
			if( m_closeableTabbedPane.indexOfComponent( propertyPanel ) == -1 )
			{
				// Remove component state listener temporarily since we are making programmatic changes to the tabs.
				m_closeableTabbedPane.removeChangeListener( this );
				
				// Add the closeable tabbed.
				m_closeableTabbedPane.addTab( propertyPanel.getDisplayName(), propertyPanel.getIcon(), propertyPanel, propertyPanel.getToolTip() );
				
				// Adding the first tab to a JTabbedPane also selects it; the listener is detached
				// during the add so that selection sends no notification.
				m_closeableTabbedPane.addChangeListener( this );		
			}
			else
			{
				// Perform post processing on the display name and icon.
				updateTabInformation( dataObject );
			}

			// Remove component state listener temporarily since we are making programmatic changes to the tabs.
			m_closeableTabbedPane.removeChangeListener( this );
			
			// The change listener is detached here, so neither selection change notifies anyone;
			// callers that need listeners told, such as displayProperties, call stateChanged
			// themselves afterwards.
			m_closeableTabbedPane.setSelectedIndex( -1 );

			// Display new panel.
			m_closeableTabbedPane.setSelectedComponent( propertyPanel );
			m_closeableTabbedPane.addChangeListener( this );
		}
	}
	
	/**
	 * This function looks up a property panel in the array of property panels.
	 * @param panelList List of panels to search.
	 * @param dataObject Data object associated with the panel to find.
	 * @return VWDesignerBasePropertyPanel Matching panel.
	 */
	protected VWDesignerBasePropertyPanel findPropertyPanel( Vector panelList, Object dataObject )
	{
		VWDesignerBasePropertyPanel tempPropertyPanel = null;
		
		// Loop through array of panels.
		for( int nIndex = 0; nIndex < panelList.size(); nIndex++)
		{
			// Get this properties canvas.
			tempPropertyPanel = (VWDesignerBasePropertyPanel) panelList.elementAt( nIndex );
			
			// Check if the data object associated with the properties panel is the given one.
			if( dataObject == tempPropertyPanel.getDataObject() )
			{
				return tempPropertyPanel;
			}
		}
		
		return null;
	}
	
	/**
	 * This function updates a tabs name, icon and tool tip for the given object.
	 * @param dataObject Object whose label changed.
	 */
	protected void updateTabInformation( Object dataObject )
	{
		// Null, and objects of types other than the four listed, change nothing.
		if( dataObject == null )
		{
			return;
		}
		
		Vector panelList = null;
		if( dataObject instanceof VWMapNode )
		{
			panelList = m_stepPanelList;
		}
		else if( dataObject instanceof VWRouteDefinition )
		{
			panelList = m_routePanelList;
		}
		else if( dataObject instanceof VWTextAnnotationDefinition )
		{
			panelList = m_textAnnotationPanelList;
		}
		else if( dataObject instanceof VWAssociationDefinition )
		{
			panelList = m_associationPanelList;
		}
		
		if( panelList != null )
		{				
			// Get the property panel for the data object.
			VWDesignerBasePropertyPanel tempPanel = findPropertyPanel( panelList, dataObject );
			
			if( tempPanel != null )
			{
				// Get the tab index which contains the current component.
				int nTabIndex = m_closeableTabbedPane.indexOfComponent( tempPanel );
				if( nTabIndex != -1 )
				{
					// Set the tabs new name and icon.
					m_closeableTabbedPane.setTitleAt( nTabIndex, tempPanel.getDisplayName() );
					m_closeableTabbedPane.setIconAt( nTabIndex, tempPanel.getIcon() );
					m_closeableTabbedPane.setToolTipTextAt( nTabIndex, tempPanel.getToolTip() );
				}		
			}
		}
	}
	
	
	/**
	 * This function removes a properties component from the tabbed pane and releases the panel's references.
	 * @param propertyPanel Property panel to remove.
	 * @param bSelectNew Whether a new panel should be selected.
	 * @return true if the panel was removed.
	 */
	protected boolean removeComponent( VWDesignerBasePropertyPanel propertyPanel, boolean bSelectNew )
	{
		// If no panel exit.
		if( propertyPanel == null )
			return false;
		
		// If the Workflow panel or diagram panel exit.
		if( propertyPanel instanceof VWWorkflowPropPanel || propertyPanel instanceof VWDiagramProcessPropertyPanel )
			return false;
		
		Vector panelList = null;
		Object dataObject = propertyPanel.getDataObject();
		
		if( dataObject instanceof VWMapNode )
		{
			panelList = m_stepPanelList;
		}
		else if (dataObject instanceof VWRouteDefinition)
		{
			panelList = m_routePanelList;
		}
		else if( dataObject instanceof VWTextAnnotationDefinition )
		{
			panelList = m_textAnnotationPanelList;
		}
		else if( dataObject instanceof VWAssociationDefinition )
		{
			panelList = m_associationPanelList;
		}
	
		// Remove component state listener temporarily since we are making programmatic changes to the tabs.
		m_closeableTabbedPane.removeChangeListener( this );
		
		// Remove the component from the tabbed pane.
		m_closeableTabbedPane.remove( propertyPanel );
		
		m_closeableTabbedPane.addChangeListener( this );
		
		// panelList stays null for a data object of none of the four types; the tab is still
		// removed.
		if( panelList != null )
			panelList.remove( propertyPanel );
					
		// Notify listeners that selection has changed.
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().sendCoordinationEvent( this, 723, propertyPanel );
		m_authPropertyData.getSelectionChangeEventNotifier().notifySelectionChange( 2, propertyPanel.getDataObject() );
		
		// Cleanup the panel objects reference of all other objects.
		propertyPanel.releaseReferences();
		
		
		// Show option for new selected tab.
		if( bSelectNew == true )
		{
			// Get a handle to the currently selected component.
			Component component = m_closeableTabbedPane.getSelectedComponent();
			if( component != null )
			{
				// This cast holds because only VWDesignerBasePropertyPanel instances are ever
				// added as tabs by this class.
				propertyPanel = (VWDesignerBasePropertyPanel) component;
			
				// Notify listeners that selection has changed.
				m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().sendCoordinationEvent( this, 722, propertyPanel );
				m_authPropertyData.getSelectionChangeEventNotifier().notifySelectionChange( 1, propertyPanel.getDataObject() );
			}
		}
		
		return true;
	}
	
	/**
	 * Builds the controls that make up the dialog.
	 */
	private void createControls()
	{
		try
		{			
			// Create the dialog information.
			setLayout( new BorderLayout() );
			setBorder( BorderFactory.createEmptyBorder() );
			
			// Create a toolbar.
			m_toolbarPanel = getToolBarPanel();
			add( m_toolbarPanel, BorderLayout.PAGE_START );
			
			// Create the closeable tabbed pane.
			m_closeableTabbedPane = new VWCloseableTabbedPane();
			m_closeableTabbedPane.addTabClosedListener( this );
			m_closeableTabbedPane.addChangeListener( this );
			add( m_closeableTabbedPane, BorderLayout.CENTER );
		}
		catch( Exception ex )
		{
		    // Log the exception.
		    VWDebug.logException( ex );
		}
	}
	
	/**
	 * This function loads and creates the panel that contains the property panes toolbar.
	 * @return Panel that contains the toolbar.
	 */
	private JPanel getToolBarPanel()
	{
		try
		{
			// Create a panel to contain all objects.
			JPanel toolbarPanel = new JPanel( new GridBagLayout() );
			
			// Set the panels border.
			toolbarPanel.setBorder( BorderFactory.createEmptyBorder() );
			GridBagConstraints gbCons = new GridBagConstraints();
			
			// Intialize the constraints.
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets( 0, 0, 0, 0 );
			
			// Create the toolbar button.
			m_actionButton = new VWIconButton( VWResource.s_tabs, "property_action.gif" );
			if( m_actionButton != null )
			{
				// Add action listener.
				m_actionButton.addActionListener( this );
				m_actionButton.setName("m_actionButton_VWPropertyPanel");
				Font font = m_actionButton.getFont();
				if( font != null )
				{
					// The action button text is drawn plain, one point smaller than its default
					// font.
					font = new Font( font.getName(), Font.PLAIN, font.getSize() - 1 );
					m_actionButton.setFont( font );
				}
				
				// Add button to panel.
				toolbarPanel.add( m_actionButton, gbCons );
			}
			
			// Add a label.
			++gbCons.gridx;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			// The blank label takes all spare width, pushing the help button to the trailing edge.
			gbCons.weightx = 1;
			toolbarPanel.add( new JLabel(" "), gbCons );

			// Create the context help button.
			++gbCons.gridx;
			gbCons.fill = GridBagConstraints.NONE;
			// The help button keeps its natural size and gets no extra width.
			gbCons.weightx = 0;
			m_helpButton = VWImageLoader.createToolBarButton( "help20.gif", VWResource.s_help, false );
			if( m_helpButton != null )
			{
				// Add action listener.
				m_helpButton.addActionListener( this );
				m_helpButton.setName("m_helpButton_VWPropertyPanel");				
				// Add button to panel.
				toolbarPanel.add( m_helpButton, gbCons );
			}
			
			return toolbarPanel;
		}
		catch( Exception ex )
		{
		    // Log the exception.
		    VWDebug.logException( ex );
		}
		
		// On failure no toolbar panel is returned.
		return null;
	}


}
