package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.mapui.VWDesignerMapToolbar;
import filenet.vw.toolkit.design.palette.VWBaseStepPalettePanel;
import filenet.vw.toolkit.design.palette.VWDraggablePaletteItemUI;
import filenet.vw.toolkit.design.palette.VWIconViewPanel;
import filenet.vw.toolkit.design.palette.VWStepPaletteWrapper;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWPopupMenu;

/**
 * Step palette for diagram maps. It shows only the diagram palette and turns off adding steps,
 * context menus, the palette dialog and selection tracking.
 */
public class VWDiagramStepPalettePanel extends VWBaseStepPalettePanel 
{
    // Overrides the base class to display only the diagram step palette
	public void initialize(VWAuthPropertyData authPropertyData, VWDesignerMapToolbar mapToolbar)
	{					
		super.initialize(authPropertyData, mapToolbar);

		// A single-entry array, so no other step palettes are listed.
		VWStepPaletteWrapper[] vwStepPaletteWrappers = new VWStepPaletteWrapper[1];
		vwStepPaletteWrappers[0] = m_authPropertyData.getDesignerCoreData().getDiagramStepPalette();
		m_iconViewPanel.displayPalettes(vwStepPaletteWrappers);
	}
	
    public void addStepToPalette(String stepPaletteName, VWMapNode newStep) throws Exception
    {
        //this functionality is not supported in diagram step palette
    }

	protected void createControls(VWDesignerMapToolbar mapToolbar)
	{
		m_iconViewPanel = new VWIconViewPanel(this);
		m_iconViewPanel.setName("m_iconViewPanel_VWDiagramStepPalettePanel");
		// Registered on the toolbar so the icon view receives the toolbar's resize and move
		// events.
		mapToolbar.addComponentListener(m_iconViewPanel);
		mapToolbar.add(m_iconViewPanel);
	}

    protected VWPopupMenu getStepContextMenu()
	{
        //diagram step palette doesn't have any context menu items
		return null;
	}

	protected void displayStepPaletteDialog()
	{
		//diagram step palette doesn't support this functionality
	}

	protected VWDraggablePaletteItemUI getSelectedUIItem()
	{
		// No item is ever reported as selected, and setSelectedUIItem ignores its argument.
		return null;
	}

	protected void setSelectedUIItem(VWDraggablePaletteItemUI paletteItemUI)
	{}
	
}
