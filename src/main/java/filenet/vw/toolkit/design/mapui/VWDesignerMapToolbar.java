/*
 * Builds the process designer's map toolbar, a left-to-right row holding a maps drop-down button,
 * new and delete submap buttons, a steps edit drop-down, an optional step palette and a
 * right-aligned help button. init must run before initMapCombo, selectMap, setViewOnly,
 * updateButtonStates or performGotoSubmapAction, because it creates the buttons and menus those
 * use. Clicks reach actionPerformed, which opens a popup menu, sends numbered notifications
 * through the workflow pane's toolbar action notifier, or passes unknown sources to the base
 * class. Choosing a map records its editability in the shared auth property data, notifies the
 * pane and displays the map.
 */
package filenet.vw.toolkit.design.mapui;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.VWProcessEditMenu;
import filenet.vw.toolkit.design.mapui.resources.VWResource;
import filenet.vw.toolkit.design.palette.VWBaseStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.uicontrols.VWIconButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

public class VWDesignerMapToolbar extends VWBaseMapToolbar implements				 ActionListener {
	
	
	/**
	 * Taken from the process canvas panel; it receives the current map's editability, and its
	 * designer core data picks the help page.
	 */
	protected VWAuthPropertyData			 m_authPropertyData;			
	
	/**
	 * Optional: when non-null, init adds spacing and initializes it with this toolbar, and
	 * removeReferences releases it.
	 */
	protected VWBaseStepPalettePanel	m_stepPalettePanel;
	
	
	
	protected IVWProcessCanvasPanel		m_processCanvasPanel;
	
	
	/**
	 * Clicking it pops up m_mapsMenu just below the button.
	 */
	protected VWIconButton				m_mapsButton;	
	
	protected VWToolbarMapsMenu			m_mapsMenu;		
	
	
	protected AbstractButton			m_newMapButton;	
	
	protected AbstractButton			m_deleteMapButton;	
	
	protected VWIconButton				m_editButton;	
	
	protected VWProcessEditMenu			m_editMenu;		
	
	protected AbstractButton			m_helpButton;		
	
	/**
	 * processCanvasPanel must not be null, since its auth property data is read here; the buttons
	 * and menus stay null until init runs.
	 */
	public VWDesignerMapToolbar( 
			VWDesignerWorkflowPane workflowPane, 
			VWBaseStepPalettePanel stepPalettePanel, 
			IVWProcessCanvasPanel processCanvasPanel ) {
		
		super( workflowPane );
		
		
		m_authPropertyData = null;
		m_mapsButton = null;
		m_mapsMenu = null;
		m_newMapButton = null;
		m_deleteMapButton = null;
		m_editButton = null;
		m_editMenu = null;
		m_helpButton = null;
		
		m_stepPalettePanel = stepPalettePanel;
		m_processCanvasPanel = processCanvasPanel;
		m_authPropertyData = processCanvasPanel.getAuthPropertyData();							
	}
	
	/**
	 * After the flip, true means editable. Example: passing false with full BPM functionality off
	 * leaves the new-map button hidden but the delete button visible. The buttons exist only after
	 * init.
	 */
	public void setViewOnly( boolean bViewOnly ) {
		
		// from here on the flag means "editable"
		bViewOnly = !bViewOnly;
		
		boolean bDisplayFullBPMFunctionality = m_workflowPane.getSessionInfo().getDisplayFullBPMFunctionality();
		
		m_newMapButton.setVisible( bViewOnly && bDisplayFullBPMFunctionality );
		m_deleteMapButton.setVisible( bViewOnly );
	}
	
	
	/**
	 * The buttons are built first, then the two menus, which take this toolbar and the canvas
	 * panel.
	 */
	public void init() {
		
		init( 5  );
	
		
		m_mapsMenu = new VWToolbarMapsMenu( m_processCanvasPanel, this );
				
		
		m_editMenu = new VWProcessEditMenu( m_processCanvasPanel );
	}
	
	
	/**
	 * The map that the menu selects is passed on, and a null result makes
	 * performMapSelectionChanged do nothing.
	 */
	public void initMapCombo( Vector maps ) {
		
		
		VWMap selectedMap = m_mapsMenu.initMapsMenu( maps );
		
		performMapSelectionChanged( selectedMap );
	}
	
	
	/**
	 * map must be a VWMap; if no menu item has its name, the selection change still runs.
	 */
	public void selectMap( Object map ) {
		
		
		VWMapMenuItem mapMenuItem = m_mapsMenu.findMapMenuItem( ((VWMap)map).getName() );
		
		if( mapMenuItem != null )
			mapMenuItem.setSelected( true );
		
		
		performMapSelectionChanged( map );
	}
	
	
	/**
	 * Listeners are removed before the fields are cleared so dropped buttons no longer call back
	 * into this toolbar; the base class is cleaned up last.
	 */
	public void removeReferences() {
		
		
		if( m_mapsButton != null ) {
			m_mapsButton.removeActionListener(this);
			m_mapsButton.removeAll();
			m_mapsButton = null;
		}
		
		if( m_mapsMenu != null ) {
			m_mapsMenu.releaseReferences();
			m_mapsMenu = null;
		}
		
		if( m_newMapButton != null ) {
			m_newMapButton.removeActionListener(this);
			m_newMapButton.removeAll();
			m_newMapButton = null;
		}
				
		if( m_deleteMapButton != null ) {
			m_deleteMapButton.removeActionListener(this);
			m_deleteMapButton.removeAll();
			m_deleteMapButton = null;
		}
		
		if( m_editButton != null ) {
			m_editButton.removeActionListener(this);
			m_editButton.removeAll();			
			m_editButton = null;
		}
		
		if( m_editMenu != null ) {
			m_editMenu.releaseReferences();
			m_editMenu = null;
		}
		
		if( m_stepPalettePanel != null ) {
			m_stepPalettePanel.releaseReferences();
			m_stepPalettePanel = null;
		}
		
		if( m_helpButton != null ) {
			m_helpButton.removeActionListener( this );
			m_helpButton.removeAll();			
			m_helpButton = null;
		}
		
		m_authPropertyData = null;
		m_processCanvasPanel = null;
		super.removeReferences();
	}
	
	
	/**
	 * Sources are compared with equals and the first match wins; a source matching no button goes
	 * to the base class.
	 */
	public void actionPerformed( ActionEvent event ) {
		
	    Object eventObj = event.getSource();
				
	    if( eventObj.equals( m_mapsButton ) ) {
	    	
	    	if( m_mapsMenu != null )
	    		m_mapsMenu.show( m_mapsButton, 0, m_mapsButton.getHeight() );
	    }
	    else if( eventObj.equals( m_newMapButton ) ) {
	    	performNewMap( event );
	    }
	    else if( eventObj.equals( m_deleteMapButton ) ) {
	    	performDeleteMap( event );
	    }
	    else if( eventObj.equals( m_editButton ) ) {
	    	
	    	if( m_editMenu != null )
	    		m_editMenu.show( m_editButton, 0, m_editButton.getHeight() );
	    }
	    
	    else if( eventObj.equals( m_helpButton ) ) {
	    
	    	// application mode 0 shows the diagram help page
	    	if( m_authPropertyData.getDesignerCoreData().getApplicationMode() == 0 ) {
		
				VWHelp.displayPage( "designer/ui_map_area_diagram.htm" );		
			}
			else {
				VWHelp.displayPage( "designer/ui_map_area.htm" );				
			}			
	    }
	    else {
	    	
	    	super.actionPerformed( event );	    	
	    }
	}
	
	
	/**
	 * Widths of the rigid gaps are 10 before the maps button, 3 after it, 2 and 6 around the
	 * separator image, and 11 before the palette. Any exception is logged and stops the remaining
	 * controls from being added.
	 */
	protected void init( int align ) {
		
		try {
			
			setLayout( new BoxLayout( this,							
									  BoxLayout.LINE_AXIS ) );
			
			
			add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
						
			
			m_mapsButton = new VWIconButton( VWResource.s_mapsStr, "toolbar_list.gif" );
			m_mapsButton.setName( "m_mapsButton_VWBaseMapToolbar" );
			m_mapsButton.addActionListener( this );
			add( m_mapsButton );
						
			
			add( Box.createRigidArea( new Dimension( 3, 0 ) ) );
						
			
			m_newMapButton = VWImageLoader.createToolBarButton( "newmap.gif",
													 VWResource.s_createSubmap,
													 false ); 
 		    m_newMapButton.setName( "m_newMapButton_VWBaseMapToolbar" );
			m_newMapButton.addActionListener( this );
			add( m_newMapButton );
			
			
			m_deleteMapButton = VWImageLoader.createToolBarButton( "deletemap.gif",
					VWResource.s_deleteCurrentSubmap,
					false );
		    m_deleteMapButton.setName( "m_deleteMapButton_VWBaseMapToolbar" );

			m_deleteMapButton.addActionListener( this );
			add( m_deleteMapButton );
			
			
			add( Box.createRigidArea( new Dimension( 2, 0 ) ) );
						
			
			add( new JLabel( VWImageLoader.createImageIcon("tbseparator.gif") ) );
			
			add( Box.createRigidArea( new Dimension( 6, 0 ) ) );
						
			m_editButton = new VWIconButton( VWResource.s_stepsStr, "toolbar_edit.gif" );
			m_editButton.setName( "m_editButton_VWBaseMapToolbar" );
			m_editButton.addActionListener( this );			
			add( m_editButton );			
			
			
			// The palette is initialized here but not added by this method; without one, the gap
			// is skipped too.
			if( m_stepPalettePanel != null ) {
				
				add( Box.createRigidArea( new Dimension( 11, 0 ) ) );
							
				m_stepPalettePanel.initialize( m_authPropertyData, this );				
			}
			
			
	    	// A null bar means building it failed and was already logged.
	    	final JMenuBar helpMenuBar = getHelpMenuBar();					
			if( helpMenuBar != null )
				add( helpMenuBar );
						
		}
		catch( Exception e ) {
			
	      	VWDebug.logException(e);
		}
	}
	
		
	/**
	 * Nothing happens for a null map or once the pane reference is gone. Editability is stored
	 * before the base class handles the change, then code 502 with the map name is sent and the
	 * pane displays the map.
	 */
	protected void performMapSelectionChanged( Object vwMap ) {
		
		if( vwMap != null && m_workflowPane != null ) {
			
			String mapName = ((VWMap)vwMap).getName();
			
			
			boolean bIsEditable = m_workflowPane.getMapCache().isEditable( mapName );
			
			if( m_authPropertyData != null )
				m_authPropertyData.setCurrentMapEditable( bIsEditable );
			
			
			super.performMapSelectionChanged( vwMap );
			
			
			m_workflowPane.getToolbarActionNotifier().notifyToolbarAction( this, 
					502, mapName );
			
			m_workflowPane.displayMap( vwMap );
		}
	}
	
	/**
	 * Needs m_mapsMenu from init. Example: an editable map named "Workflow" with no base map in
	 * the cache leaves the delete button disabled, while any other map follows isEditable alone.
	 */
	protected void updateButtonStates() {
		
		
		super.updateButtonStates();		
		
		
		VWMap selectedMap = m_mapsMenu.getSelectedMap();
		
		// With no selected map or no delete button, the button state is left as it was.
		if( m_workflowPane != null && m_deleteMapButton != null && selectedMap != null ) {
												
			String mapName = selectedMap.getName();
			VWMapCache mapCache = m_workflowPane.getMapCache();
			
			
			boolean bCanDelete = mapCache.isEditable( mapName );
			
			if( bCanDelete ) {
				
				// the "Workflow" map can only be deleted when it has a base map
				if( VWStringUtils.compare( mapName, "Workflow" ) == 0 ) {					
					VWMap map = mapCache.getBaseMap( "Workflow" );
					if( map == null ) {					
						bCanDelete = false; 
					}
				}
			}
			
			m_deleteMapButton.setEnabled( bCanDelete ); 
		}
	}
	
	/**
	 * Only sends code 500 to the notifier; no map is created in this class.
	 */
	protected void performNewMap( ActionEvent event ) {
		
		m_workflowPane.getToolbarActionNotifier().notifyToolbarAction( this, 
				500 );
	}
	
	/**
	 * Only sends code 501 to the notifier; the delete itself is not done here.
	 */
	protected void performDeleteMap( ActionEvent event ) {
		
		
		m_workflowPane.getToolbarActionNotifier().notifyToolbarAction( this, 
				501 );
	}
	
	/**
	 * A name with no menu item is ignored.
	 */
	protected void performGotoSubmapAction( String mapName ) {
		
		VWMapMenuItem menuItem = m_mapsMenu.findMapMenuItem( mapName );
		
		if( menuItem != null )
			selectMap( menuItem.getMap() );
	}	
	
	/**
	 * The filler label takes all extra width (weight 1, horizontal fill) while the button has
	 * weight 0 in the next column, so the button sits at the right end. On failure it logs and
	 * returns null.
	 */
	private JMenuBar getHelpMenuBar() {
				
		try {
			
		    final JMenuBar helpMenuBar = new JMenuBar();			
		    
			helpMenuBar.setLayout( new GridBagLayout() );
			
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;			
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = GridBagConstraints.LINE_END;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets( 1, 1, 1, 1 );			
			
			// filler label pushes the help button to the right
			helpMenuBar.add( new JLabel( " " ), gbCons );						
			
			gbCons.gridx++;			
			gbCons.fill = GridBagConstraints.NONE;			
			gbCons.weightx = 0.0;
			
			
			m_helpButton = VWImageLoader.createToolBarButton( "help20.gif",
					VWResource.s_help,
					false );
	    	m_helpButton.setName( "m_helpButton_VWBaseMapToolbar" );
	    	m_helpButton.addActionListener( this );    	
	    	helpMenuBar.add( m_helpButton );
	    			    			
			return helpMenuBar;
		}
		catch(Exception e) {
			VWDebug.logException( e );
			
			return null;
		}
	}
		
}
