package filenet.vw.toolkit.design.palette;

import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * An item of a palette that is dragged onto the map: it shows its hover icon while the mouse is
 * over it and its normal icon otherwise.
 */
public class VWDraggablePaletteItemUI extends JLabel implements DragSourceListener
{
	private static final long serialVersionUID = 464L;

	/** The icon shown normally. */
	protected ImageIcon m_normalIcon = null;

	/** The icon shown while the mouse is over the item. */
	protected ImageIcon m_hoverIcon = null;

	/**
	 * Creates an item.
	 */
	public VWDraggablePaletteItemUI()
	{
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent event)
			{
				if (m_hoverIcon != null)
					setIcon(m_hoverIcon);
			}

			public void mouseExited(MouseEvent event)
			{
				setIcon(m_normalIcon);
			}
		});
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void dragEnter(DragSourceDragEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void dragOver(DragSourceDragEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void dropActionChanged(DragSourceDragEvent event)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param event The event.
	 */
	public void dragExit(DragSourceEvent event)
	{
	}

	/**
	 * Shows the normal icon again when the drag ends.
	 *
	 * @param event The event.
	 */
	public void dragDropEnd(DragSourceDropEvent event)
	{
		setIcon(m_normalIcon);
	}
}
