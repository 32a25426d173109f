package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The tabs of a property panel: passes on the property changes of its VWTaskTabPanel tabs and
 * validates them.
 */
public class VWTaskTabbedPane extends JTabbedPane implements VWTaskPropertyChangedListener
{
	private static final long serialVersionUID = 464L;

	private ArrayList m_listeners = new ArrayList();
	private ArrayList m_tabPanels = new ArrayList();

	/**
	 * Adds a tab that scrolls.
	 *
	 * @param title The tab's title.
	 * @param component The tab's content.
	 */
	public void addTab(String title, Component component)
	{
		addTab(title, component, true);
	}

	/**
	 * Adds a tab.
	 *
	 * @param title The tab's title.
	 * @param component The tab's content.
	 * @param bScroll Whether the content is shown in a scroll pane (false for content that
	 *            scrolls itself).
	 */
	public void addTab(String title, Component component, boolean bScroll)
	{
		if (component instanceof VWTaskTabPanel)
		{
			m_tabPanels.add(component);
			((VWTaskTabPanel) component).addVWTaskPropertyChangedListener(this);
		}
		super.addTab(title, bScroll ? new JScrollPane(component) : component);
	}

	/**
	 * Adds a listener of the tabs' property changes.
	 *
	 * @param listener The listener.
	 */
	public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listeners.add(listener);
	}

	/**
	 * Passes a tab's property change on to the listeners.
	 *
	 * @param event The change.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent event)
	{
		for (int i = 0; i < m_listeners.size(); i++)
			((VWTaskPropertyChangedListener) m_listeners.get(i)).taskPropertyChanged(event);
	}

	/**
	 * Checks the property values of all tabs.
	 *
	 * @throws VWException for the first value that is not valid.
	 */
	public void validateProperties() throws VWException
	{
		for (int i = 0; i < m_tabPanels.size(); i++)
		{
			((VWTaskTabPanel) m_tabPanels.get(i)).validateProperties();
		}
	}
}
