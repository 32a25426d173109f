package filenet.vw.toolkit.utils.uicontrols.tabbedPane;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose tabs can carry a close button. A click on it tells the tab closed
 * listeners, which remove the tab.
 */
public class VWCloseableTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 464L;

	private Vector m_tabClosedListeners = new Vector();

	/**
	 * Adds a listener for the close buttons.
	 *
	 * @param listener The listener.
	 */
	public void addTabClosedListener(IVWTabClosedListener listener)
	{
		m_tabClosedListeners.addElement(listener);
	}

	/**
	 * Adds a tab.
	 *
	 * @param title The tab's title.
	 * @param component The tab's component.
	 * @param bCloseable true to give the tab a close button.
	 */
	public void addTab(String title, Component component, boolean bCloseable)
	{
		super.addTab(title, component);
		if (bCloseable)
			setTabComponentAt(indexOfComponent(component), new CloseableTab());
	}

	/**
	 * Adds a tab with a close button.
	 *
	 * @param title The tab's title.
	 * @param icon The tab's icon.
	 * @param component The tab's component.
	 * @param tip The tab's tool tip.
	 */
	public void addTab(String title, Icon icon, Component component, String tip)
	{
		super.addTab(title, icon, component, tip);
		setTabComponentAt(indexOfComponent(component), new CloseableTab());
	}

	/**
	 * Sets a tab's title.
	 *
	 * @param nIndex The tab's index.
	 * @param title The new title.
	 */
	public void setTitleAt(int nIndex, String title)
	{
		super.setTitleAt(nIndex, title);
		if (getTabComponentAt(nIndex) != null)
			getTabComponentAt(nIndex).revalidate();
	}

	/**
	 * The title, icon and close button of a closeable tab. The title and icon are read from the
	 * pane, so setTitleAt and setIconAt change them.
	 */
	private class CloseableTab extends JPanel implements ActionListener
	{
		private static final long serialVersionUID = 464L;

		CloseableTab()
		{
			super(new FlowLayout(FlowLayout.LEADING, 2, 0));
			setOpaque(false);
			add(new JLabel()
			{
				private static final long serialVersionUID = 464L;

				public String getText()
				{
					int nIndex = indexOfTabComponent(CloseableTab.this);
					return (nIndex == -1) ? null : getTitleAt(nIndex);
				}

				public Icon getIcon()
				{
					int nIndex = indexOfTabComponent(CloseableTab.this);
					return (nIndex == -1) ? null : getIconAt(nIndex);
				}
			});
			JButton closeButton = new JButton("x");
			closeButton.setMargin(new Insets(0, 2, 0, 2));
			closeButton.setBorderPainted(false);
			closeButton.setContentAreaFilled(false);
			closeButton.setFocusable(false);
			closeButton.addActionListener(this);
			add(closeButton);
		}

		public void actionPerformed(ActionEvent event)
		{
			int nIndex = indexOfTabComponent(this);
			Object[] listeners = m_tabClosedListeners.toArray();
			for (int i = 0; nIndex != -1 && i < listeners.length; i++)
				((IVWTabClosedListener) listeners[i]).closeOperation(nIndex);
		}
	}
}
