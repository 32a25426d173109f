package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The map toolbar's Steps menu: the steps of the map the canvas shows. Choosing one selects it,
 * as a click on the canvas does, which shows its properties.
 */
public class VWProcessEditMenu extends VWPopupMenu implements PopupMenuListener, ActionListener
{
	private static final long serialVersionUID = 464L;

	private IVWProcessCanvasPanel m_processCanvasPanel;

	/**
	 * Creates the menu of a canvas.
	 *
	 * @param processCanvasPanel The canvas.
	 */
	public VWProcessEditMenu(IVWProcessCanvasPanel processCanvasPanel)
	{
		m_processCanvasPanel = processCanvasPanel;
		addPopupMenuListener(this);
	}

	/**
	 * Lets the canvas go.
	 */
	public void releaseReferences()
	{
		removePopupMenuListener(this);
		removeAll();
		m_processCanvasPanel = null;
	}

	/**
	 * Lists the steps of the canvas's map before the menu shows.
	 *
	 * @param event The event.
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent event)
	{
		removeAll();
		VWMapDefinition map = (m_processCanvasPanel == null) ? null : m_processCanvasPanel.getCurrentMap();
		VWMapNode[] steps = (map == null) ? new VWMapNode[0] : map.getSteps();
		for (int i = 0; i < steps.length; i++)
		{
			JMenuItem menuItem = new JMenuItem(VWPropertyMenuItem.getDisplayName(steps[i]),
					VWStepUtils.getStepIcon(steps[i], m_processCanvasPanel.getAuthPropertyData().getSessionInfo()));
			menuItem.putClientProperty(VWMapNode.class, steps[i]);
			menuItem.addActionListener(this);
			add(menuItem);
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void popupMenuCanceled(PopupMenuEvent event)
	{
	}

	/**
	 * Selects the chosen step.
	 *
	 * @param event The event of the step's item.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object step = ((JMenuItem) event.getSource()).getClientProperty(VWMapNode.class);
		if (m_processCanvasPanel != null)
			m_processCanvasPanel.getAuthPropertyData().getSelectionChangeEventNotifier().notifySelectionChange(1, step);
	}
}
