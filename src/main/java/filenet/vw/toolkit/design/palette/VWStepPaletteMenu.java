package filenet.vw.toolkit.design.palette;

import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * The palette menu of a step palette panel: a check item for each palette, marking the palettes
 * the panel shows, and an item that shows the step palette window. A change of the marks is sent
 * as coordination event 750. The menu also keeps the palette item whose context menu is shown.
 */
public class VWStepPaletteMenu extends VWPopupMenu implements ActionListener
{
	private static final long serialVersionUID = 464L;

	private VWStepPalettePanel m_stepPalettePanel;
	private Vector m_paletteMenuItems = new Vector();
	private JMenuItem m_paletteWindowMenuItem;
	private VWDraggablePaletteItemUI m_selectedUIItem = null;

	/**
	 * Creates the menu of a panel with the palettes of the document and of the panel's workflow;
	 * the palettes last selected in the designer are marked, else the first.
	 *
	 * @param stepPalettePanel The panel.
	 */
	public VWStepPaletteMenu(VWStepPalettePanel stepPalettePanel)
	{
		m_stepPalettePanel = stepPalettePanel;
		VWStepPaletteDocumentHelper stepPaletteHelper = stepPalettePanel.getStepPaletteDocumentHelper();
		VWStepPaletteWrapper[] stepPalettes = stepPaletteHelper.getStepPalettes(stepPalettePanel.m_authPropertyData.getWorkflowDefinition());
		VWStepPaletteWrapper[] selectedPalettes = stepPaletteHelper.getSelectedStepPalettes();
		for (int i = 0; i < stepPalettes.length; i++)
		{
			JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(stepPalettes[i].getName());
			menuItem.putClientProperty(VWStepPaletteWrapper.class, stepPalettes[i]);
			menuItem.setSelected(selectedPalettes == null ? i == 0 : contains(selectedPalettes, stepPalettes[i].getName()));
			menuItem.addActionListener(this);
			m_paletteMenuItems.addElement(menuItem);
			add(menuItem);
		}
		addSeparator();
		m_paletteWindowMenuItem = new JMenuItem(VWResource.s_stepPaletteWindow);
		m_paletteWindowMenuItem.addActionListener(this);
		add(m_paletteWindowMenuItem);
	}

	/**
	 * Returns a palette of the menu.
	 *
	 * @param stepPaletteName The palette's name.
	 * @return The palette, or null when the menu has none of that name.
	 */
	public VWStepPaletteWrapper findStepPalette(String stepPaletteName)
	{
		JCheckBoxMenuItem menuItem = findMenuItem(stepPaletteName);
		return (menuItem == null) ? null : getPalette(menuItem);
	}

	/**
	 * Returns the marked palettes.
	 *
	 * @return The palettes, in menu order.
	 */
	public VWStepPaletteWrapper[] getSelectedStepPalettes()
	{
		Vector selectedPalettes = new Vector();
		for (int i = 0; i < m_paletteMenuItems.size(); i++)
		{
			JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) m_paletteMenuItems.elementAt(i);
			if (menuItem.isSelected())
				selectedPalettes.addElement(getPalette(menuItem));
		}
		return (VWStepPaletteWrapper[]) selectedPalettes.toArray(new VWStepPaletteWrapper[0]);
	}

	/**
	 * Takes a changed palette into the menu.
	 *
	 * @param stepPaletteWrapper The changed palette.
	 * @return true when the palette is marked, so the panel shows it.
	 */
	public boolean updateStepPaletteMenuItem(VWStepPaletteWrapper stepPaletteWrapper)
	{
		JCheckBoxMenuItem menuItem = findMenuItem(stepPaletteWrapper.getName());
		if (menuItem == null)
			return false;
		menuItem.putClientProperty(VWStepPaletteWrapper.class, stepPaletteWrapper);
		return menuItem.isSelected();
	}

	/**
	 * Returns the palette item whose context menu is shown.
	 *
	 * @return The item, or null.
	 */
	public VWDraggablePaletteItemUI getSelectedUIItem()
	{
		return m_selectedUIItem;
	}

	/**
	 * Sets the palette item whose context menu is shown.
	 *
	 * @param paletteItemUI The item, or null.
	 */
	public void setSelectedUIItem(VWDraggablePaletteItemUI paletteItemUI)
	{
		m_selectedUIItem = paletteItemUI;
	}

	/**
	 * Empties the menu and lets the panel go.
	 */
	public void releaseReferences()
	{
		for (int i = 0; i < m_paletteMenuItems.size(); i++)
			((JMenuItem) m_paletteMenuItems.elementAt(i)).removeActionListener(this);
		m_paletteWindowMenuItem.removeActionListener(this);
		m_paletteMenuItems.removeAllElements();
		removeAll();
		m_selectedUIItem = null;
		m_stepPalettePanel = null;
	}

	/**
	 * Shows the step palette window, or sends the change of a palette's mark.
	 *
	 * @param event The event of a menu item.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (m_stepPalettePanel == null)
			return;
		if (event.getSource() == m_paletteWindowMenuItem)
			m_stepPalettePanel.displayStepPaletteDialog();
		else
			m_stepPalettePanel.m_authPropertyData.getDesignerCoreData().getCoordinationEventNotifier().sendCoordinationEvent(this, 750, null);
	}

	private JCheckBoxMenuItem findMenuItem(String stepPaletteName)
	{
		for (int i = 0; i < m_paletteMenuItems.size(); i++)
		{
			JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) m_paletteMenuItems.elementAt(i);
			if (VWStringUtils.compare(getPalette(menuItem).getName(), stepPaletteName) == 0)
				return menuItem;
		}
		return null;
	}

	private static VWStepPaletteWrapper getPalette(JCheckBoxMenuItem menuItem)
	{
		return (VWStepPaletteWrapper) menuItem.getClientProperty(VWStepPaletteWrapper.class);
	}

	private static boolean contains(VWStepPaletteWrapper[] stepPalettes, String stepPaletteName)
	{
		for (int i = 0; i < stepPalettes.length; i++)
		{
			if (VWStringUtils.compare(stepPalettes[i].getName(), stepPaletteName) == 0)
				return true;
		}
		return false;
	}
}
