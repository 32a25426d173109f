package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.mapui.VWDesignerMapToolbar;
import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener;
import filenet.vw.toolkit.design.property.event.VWCoordinationEvent;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

/**
 * Provides an interface for selecting one or more step palettes and adding
 * or removing steps in a palette.
 */
public class VWStepPalettePanel extends VWBaseStepPalettePanel implements ActionListener, IVWCoordinationEventListener
{
	// ------------------------------------------------------------------------
	// Private member data declarations
	// ------------------------------------------------------------------------
	private AbstractButton m_paletteMenuButton = null;
	private VWStepPaletteMenu m_stepPaletteMenu = null;
	private VWPopupMenu m_editablePaletteStepMenu = null;
	private JMenuItem m_deleteContextMenuItem = null;

	// ------------------------------------------------------------------------
	// Public method(s)
	// ------------------------------------------------------------------------

	/**
	 * Initialize the step palette panel.
	 * 
	 * @param authPropertyData VWAuthPropertyData object providing access to the component wrappers.
	 * @param mapToolbar The map toolbar containing the icon view panel.
	 */
	public void initialize(VWAuthPropertyData authPropertyData, VWDesignerMapToolbar mapToolbar)
	{
		// Call the base class initialize method.
		super.initialize(authPropertyData, mapToolbar);
		
		// Register this panel as a coordination event listener.
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener(this);
	}

	/**
	 * Adds a map node step to the specified step palette.
	 * 
	 * @param stepPaletteName The name of the target step palette.
	 * @param newStep The map node to add to the specified palette.
	 */
	public void addStepToPalette(String stepPaletteName, VWMapNode newStep) throws Exception
	{
		// A null or empty name falls back to the "My Palette" option.
		if (stepPaletteName == null || stepPaletteName.length() == 0)
		{
			// If the specified palette name is empty...use the "My Palette" option.
			stepPaletteName = VWResource.s_myPaletteOption;
		}
		
		// Look up the specified step palette.
		VWStepPaletteWrapper stepPaletteWrapper = m_stepPaletteMenu.findStepPalette(stepPaletteName);
		// An unknown palette name or a null step is skipped without an exception. Only addStep can
		// throw.
		if (stepPaletteWrapper != null && newStep != null)
		{
			// The specified palette was found. Call the palette wrapper to add the step.
			stepPaletteWrapper.addStep(newStep);
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.palette.VWBaseStepPalettePanel#setSelected()
	 */
	public void setSelected()
	{
		// Update the step palette dialog with the selected step palettes.
		VWStepPaletteDocumentHelper stepPaletteHelper = getStepPaletteDocumentHelper();
		// The menu is not null-checked here, so this must only run between createControls and
		// releaseReferences.
		VWStepPaletteWrapper[] stepPaletteWrappers = m_stepPaletteMenu.getSelectedStepPalettes();
		stepPaletteHelper.updateStepPaletteDialog(this, stepPaletteWrappers);
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.palette.VWBaseStepPalettePanel#releaseReferences()
	 */
	public void releaseReferences()
	{
		// Unregister from the coordination event framework.
		m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().removeCoordinationEventListener(this);

		// Release the step palette menu.
		if (m_stepPaletteMenu != null)
		{
			m_stepPaletteMenu.releaseReferences();
			// With the menu gone, getSelectedUIItem returns null and setSelectedUIItem does
			// nothing.
			m_stepPaletteMenu = null;
		}

		// Remove the action listener on the palette menu button.
		if (m_paletteMenuButton != null)
		{
			m_paletteMenuButton.removeActionListener(this);
			m_paletteMenuButton = null;
		}
		
		// Remove the action listeners on popup menu items.
		if (m_editablePaletteStepMenu != null)
		{
			Component[] items = m_editablePaletteStepMenu.getComponents();
			if (items != null)
			{
				// Only JMenuItem components had this panel added as a listener.
				for (int nIndex=0; nIndex<items.length; nIndex++)
				{
					if (items[nIndex] instanceof JMenuItem)
						((JMenuItem)items[nIndex]).removeActionListener(this);
				}
			}
			// removeAll only detaches the items from the menu and leaves their listeners in place.
			// That is why each item's listener is removed first.
			m_editablePaletteStepMenu.removeAll();
			m_editablePaletteStepMenu = null;
		}
		// The delete item lives inside the popup menu released above, so this field is cleared
		// even when the menu was never built. Once it is null, actionPerformed can no longer match
		// it.
		m_deleteContextMenuItem = null;
		
		// Call the base class releaseReferences method.
		super.releaseReferences();
	}

	// ------------------------------------------------------------------------
	// Event Handling
	// ------------------------------------------------------------------------

	/**
	 * Performs all actions associated with the palette menu button and the various popup menu
	 * items on this toolbar.
	 * 
	 * @param event The ActionEvent object.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		// After releaseReferences both fields are null, so equals returns false and late events
		// are ignored.
		if (source.equals(m_paletteMenuButton))
		{
			// The menu opens at the button's right edge (x = button width), aligned with its top
			// (y = 0).
			if (m_stepPaletteMenu != null)
				m_stepPaletteMenu.show(m_paletteMenuButton, m_paletteMenuButton.getWidth(), 0);
		}
		else if (source.equals(m_deleteContextMenuItem))
		{
			performDeleteItemAction();
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.property.event.IVWCoordinationEventListener#handleCoordinationEvent(filenet.vw.toolkit.design.property.event.VWCoordinationEvent)
	 */
	public void handleCoordinationEvent(VWCoordinationEvent event)
	{
		// Perform action based on the event ID notification.
		switch (event.getID())
		{
		// Both of these IDs only refresh the selected palettes and the icon view.
		case 750:
		case 751:
			handleStepPaletteSelectionAction();
			break;
			
		case 752:
			VWStepPaletteWrapper updatedMyPaletteWrapper;
			updatedMyPaletteWrapper = (VWStepPaletteWrapper)event.getEventParam();
			// The parameter is cast without a type check, so it must be a VWStepPaletteWrapper or
			// null. A null parameter is ignored.
			if (updatedMyPaletteWrapper != null)
			{
				// Update the toolbar if we have modified the palette that is currently selected.
				if (m_stepPaletteMenu.updateStepPaletteMenuItem(updatedMyPaletteWrapper))
				{
					// The current palette was modified...update the toolbar.
					handleStepPaletteSelectionAction();
				}
			}
			break;
		}
	}

	// ------------------------------------------------------------------------
	// Protected method(s)
	// ------------------------------------------------------------------------

	/**
	 * Creates the toolbar controls needed by this implementation.
	 * 
	 * @param mapToolbar The map toolbar containing this panel.
	 */
	protected void createControls(VWDesignerMapToolbar mapToolbar)
	{
		// Create the icon view panel.
		m_iconViewPanel = new VWIconViewPanel(this);
		m_iconViewPanel.setName("m_iconViewPanel_VWStepPalettePanel");
		// This lets the icon view panel receive resize and move notifications from the toolbar.
		mapToolbar.addComponentListener(m_iconViewPanel);
		mapToolbar.add(m_iconViewPanel);

		// Create the step palette menu.
		m_stepPaletteMenu = new VWStepPaletteMenu(this);
		// m_iconViewPanel must already exist here, because handleStepPaletteSelectionAction below
		// calls displayPalettes on it.
		if (m_stepPaletteMenu != null)
		{
			// Create the palette menu button and add it to the toolbar.
			m_paletteMenuButton = VWImageLoader.createToolBarButton("tearOff.gif",
																	VWResource.s_paletteMenu,
																	false);
			m_paletteMenuButton.setName("m_paletteMenuButton_VWIconViewPanel");
			m_paletteMenuButton.setBorder(BorderFactory.createEmptyBorder());
			m_paletteMenuButton.setContentAreaFilled( false );
			m_paletteMenuButton.addActionListener(this);
			mapToolbar.add(m_paletteMenuButton);

			// Call the selection action.
			handleStepPaletteSelectionAction();
		}
	}

	/**
	 * Returns the popup menu for a palette item.
	 * 
	 * @return The step context menu.
	 */
	protected VWPopupMenu getStepContextMenu()
	{
		// The menu and its single Delete item are built once, on first request, and reused
		// afterwards.
		if (m_editablePaletteStepMenu == null)
		{
			// Create the menu and add a single menu item for deleting the current map node
			// from the palette.
			m_editablePaletteStepMenu = new VWPopupMenu();
			m_deleteContextMenuItem = VWStringUtils.getMenuItemUsingString(VWResource.s_deleteStr);
			// If no item can be created, an empty menu is returned and performDeleteItemAction is
			// never triggered from it.
			if (m_deleteContextMenuItem != null)
			{
				m_deleteContextMenuItem.addActionListener(this);
				m_editablePaletteStepMenu.add(m_deleteContextMenuItem);
			}
		}
		return m_editablePaletteStepMenu;
	}

	/**
	 * Displays the step palette dialog.
	 */
	protected void displayStepPaletteDialog()
	{
		// Display the step palette dialog.
		VWStepPaletteDocumentHelper stepPaletteHelper = getStepPaletteDocumentHelper();
		// Like setSelected, this relies on m_stepPaletteMenu still being set.
		stepPaletteHelper.displayStepPaletteDialog(true, this, m_stepPaletteMenu.getSelectedStepPalettes());
	}

	/**
	 * Returns the UI item being used as the selection of the popup menu.
	 * 
	 * @return The selected item.
	 */
	protected VWDraggablePaletteItemUI getSelectedUIItem()
	{
		if (m_stepPaletteMenu != null)
			return m_stepPaletteMenu.getSelectedUIItem();

		return null;
	}

	/**
	 * Sets the UI item to be used as the selection of the popup menu.
	 * 
	 * @param paletteItemUI The item to select.
	 */
	protected void setSelectedUIItem(VWDraggablePaletteItemUI paletteItemUI)
	{
		if (m_stepPaletteMenu != null)
			m_stepPaletteMenu.setSelectedUIItem(paletteItemUI);
	}

	/**
	 * Handle the selection action on the step palette menu. This will pass the currently
	 * selected step palettes to the helper and update the display in the step palette
	 * toolbar.
	 */
	protected void handleStepPaletteSelectionAction()
	{
		// Set the selected palettes, then display them in the icon view panel.
		VWStepPaletteWrapper[] stepPaletteWrappers = m_stepPaletteMenu.getSelectedStepPalettes();
		VWStepPaletteDocumentHelper stepPaletteHelper = getStepPaletteDocumentHelper();
		// The helper and the icon view receive the same array, so the dialog and the toolbar agree
		// on the selection.
		stepPaletteHelper.setSelectedStepPalettes(stepPaletteWrappers);
		m_iconViewPanel.displayPalettes(stepPaletteWrappers);
	}
	
	/**
	 * Performs the action associated with the <b>Delete</b> menu item for
	 * removing a map node from a step palette.
	 */
	protected void performDeleteItemAction()
	{
		// See which UI item was selected. Removal is only supported on
		// step palette items.
		VWDraggablePaletteItemUI paletteItemUI = null;
		if (m_stepPaletteMenu != null)
			paletteItemUI = m_stepPaletteMenu.getSelectedUIItem();

		// The instanceof test already excludes null. Only step palette items can be removed, and
		// other palette items are ignored.
		if (paletteItemUI != null && paletteItemUI instanceof VWStepPaletteItemUI)
		{
			VWStepPaletteItemUI vwStepPaletteItemUI = (VWStepPaletteItemUI)paletteItemUI;
			VWStepPaletteWrapper stepPaletteWrapper = vwStepPaletteItemUI.getStepPaletteWrapper();
			if (stepPaletteWrapper != null)
			{
				// Remove the associated map node from the step palette, then
				// clear the popup item reference.
				stepPaletteWrapper.removeStep(vwStepPaletteItemUI.getMapNode(), m_authPropertyData.getDesignerCoreData().getParentFrame());
				// Clearing the selection means a repeated Delete finds no item and does nothing.
				setSelectedUIItem(null);
			}
		}
	}
}
