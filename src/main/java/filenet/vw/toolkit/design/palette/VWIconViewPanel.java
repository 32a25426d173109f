package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.VWPopupMenu;

import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the steps of step palettes as items, each with its icon and name, that are dragged onto
 * the map; an item's context menu is its palette panel's.
 */
public class VWIconViewPanel extends JPanel implements ComponentListener
{
	private static final long serialVersionUID = 464L;

	private VWBaseStepPalettePanel m_stepPalettePanel;

	private MouseAdapter m_popupListener = new MouseAdapter()
	{
		public void mousePressed(MouseEvent event)
		{
			showContextMenu(event);
		}

		public void mouseReleased(MouseEvent event)
		{
			showContextMenu(event);
		}
	};

	/**
	 * Creates the view of a palette panel.
	 *
	 * @param stepPalettePanel The palette panel.
	 */
	public VWIconViewPanel(VWBaseStepPalettePanel stepPalettePanel)
	{
		super(new FlowLayout(FlowLayout.LEADING, 4, 0));
		m_stepPalettePanel = stepPalettePanel;
	}

	/**
	 * Shows the steps of palettes, in palette order.
	 *
	 * @param stepPaletteWrappers The palettes; null or empty shows none.
	 */
	public void displayPalettes(VWStepPaletteWrapper[] stepPaletteWrappers)
	{
		removeAll();
		for (int i = 0; stepPaletteWrappers != null && i < stepPaletteWrappers.length; i++)
		{
			if (stepPaletteWrappers[i] == null)
				continue;
			VWMapNode[] steps = stepPaletteWrappers[i].getSteps();
			for (int j = 0; j < steps.length; j++)
			{
				VWStepPaletteItemUI item = new VWStepPaletteItemUI(steps[j], m_stepPalettePanel.m_authPropertyData.getDesignerCoreData(), stepPaletteWrappers[i]);
				item.setText(item.getName());
				item.setHorizontalTextPosition(SwingConstants.CENTER);
				item.setVerticalTextPosition(SwingConstants.BOTTOM);
				item.addMouseListener(m_popupListener);
				add(item);
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * Lays the items out again for the toolbar's new size.
	 *
	 * @param event The event.
	 */
	public void componentResized(ComponentEvent event)
	{
		revalidate();
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void componentMoved(ComponentEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void componentShown(ComponentEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void componentHidden(ComponentEvent event)
	{
	}

	private void showContextMenu(MouseEvent event)
	{
		VWPopupMenu contextMenu = event.isPopupTrigger() ? m_stepPalettePanel.getStepContextMenu() : null;
		if (contextMenu != null)
		{
			m_stepPalettePanel.setSelectedUIItem((VWDraggablePaletteItemUI) event.getComponent());
			contextMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}
}
