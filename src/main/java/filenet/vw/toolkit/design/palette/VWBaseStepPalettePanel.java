package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.mapui.VWDesignerMapToolbar;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWPopupMenu;

/**
 * A step palette of the map toolbar: it puts its controls on the toolbar and shows the steps of
 * its palettes in an icon view, from which they are dragged onto the map.
 */
public abstract class VWBaseStepPalettePanel
{
	/** The property data of the workflow being authored. */
	protected VWAuthPropertyData m_authPropertyData = null;

	/** The view of the palettes' steps. */
	protected VWIconViewPanel m_iconViewPanel = null;

	/**
	 * Initializes the palette and puts its controls on the map toolbar.
	 *
	 * @param authPropertyData The property data of the workflow being authored.
	 * @param mapToolbar The map toolbar.
	 */
	public void initialize(VWAuthPropertyData authPropertyData, VWDesignerMapToolbar mapToolbar)
	{
		m_authPropertyData = authPropertyData;
		createControls(mapToolbar);
	}

	/**
	 * Adds a step to a palette.
	 *
	 * @param stepPaletteName The palette's name.
	 * @param newStep The step.
	 * @throws Exception when the palette cannot take the step.
	 */
	public abstract void addStepToPalette(String stepPaletteName, VWMapNode newStep) throws Exception;

	/**
	 * Makes this palette's selection the one the step palette window shows; the base palette
	 * has no window.
	 */
	public void setSelected()
	{
	}

	/**
	 * Empties the icon view and lets the property data go.
	 */
	public void releaseReferences()
	{
		if (m_iconViewPanel != null)
		{
			m_iconViewPanel.displayPalettes(null);
			m_iconViewPanel = null;
		}
		m_authPropertyData = null;
	}

	/**
	 * Returns the helper of the step palette document, shared by the designer's palettes.
	 *
	 * @return The helper.
	 */
	protected VWStepPaletteDocumentHelper getStepPaletteDocumentHelper()
	{
		return m_authPropertyData.getDesignerCoreData().getStepPaletteDocumentHelper();
	}

	/**
	 * Creates the palette's controls on the map toolbar.
	 *
	 * @param mapToolbar The map toolbar.
	 */
	protected abstract void createControls(VWDesignerMapToolbar mapToolbar);

	/**
	 * Returns the context menu of a palette item.
	 *
	 * @return The menu, or null for none.
	 */
	protected abstract VWPopupMenu getStepContextMenu();

	/**
	 * Shows the step palette window.
	 */
	protected abstract void displayStepPaletteDialog();

	/**
	 * Returns the item whose context menu is shown.
	 *
	 * @return The item, or null.
	 */
	protected abstract VWDraggablePaletteItemUI getSelectedUIItem();

	/**
	 * Sets the item whose context menu is shown.
	 *
	 * @param paletteItemUI The item, or null.
	 */
	protected abstract void setSelectedUIItem(VWDraggablePaletteItemUI paletteItemUI);
}
