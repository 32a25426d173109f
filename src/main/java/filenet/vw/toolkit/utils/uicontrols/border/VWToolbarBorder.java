package filenet.vw.toolkit.utils.uicontrols.border;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled frame around a client panel, into which the caller puts the framed controls.
 */
public class VWToolbarBorder extends JPanel
{
	private static final long serialVersionUID = 464L;

	private JPanel m_clientPanel = new JPanel();

	/**
	 * Creates a frame.
	 *
	 * @param title The title shown over the client panel.
	 */
	public VWToolbarBorder(String title)
	{
		super(new BorderLayout(0, 2));
		JLabel titleLabel = new JLabel(title);
		titleLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, titleLabel.getForeground()));
		add(titleLabel, BorderLayout.PAGE_START);
		add(m_clientPanel, BorderLayout.CENTER);
	}

	/**
	 * Creates a frame around one control, which takes all of the client panel.
	 *
	 * @param title The title shown over the control.
	 * @param control The framed control.
	 */
	public VWToolbarBorder(String title, Component control)
	{
		this(title);
		m_clientPanel.setLayout(new BorderLayout());
		m_clientPanel.add(control, BorderLayout.CENTER);
	}

	/**
	 * Returns the panel that holds the framed controls.
	 *
	 * @return The client panel.
	 */
	public JPanel getClientPanel()
	{
		return m_clientPanel;
	}

	private static final int[] s_controls = { 1, 2, 268435456 };
	private static final String[] s_controlTexts = { filenet.vw.toolkit.utils.resources.VWResource.s_moveUp,
		filenet.vw.toolkit.utils.resources.VWResource.s_moveDown, filenet.vw.toolkit.utils.resources.VWResource.s_delete };
	private Vector m_listeners = new Vector();
	private JButton[] m_buttons = new JButton[s_controls.length];

	/**
	 * Creates a frame with buttons over the client panel: 1 move up, 2 move down, 268435456
	 * delete. A click tells the listeners the button's flag.
	 *
	 * @param title The title shown over the client panel.
	 * @param nControls The OR of the flags of the buttons to show.
	 */
	public VWToolbarBorder(String title, int nControls)
	{
		this(title);
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.TRAILING, 2, 0));
		for (int i = 0; i < s_controls.length; i++)
		{
			if ((nControls & s_controls[i]) == 0)
				continue;
			final int nControl = s_controls[i];
			m_buttons[i] = new JButton(s_controlTexts[i]);
			m_buttons[i].addActionListener(e -> notifyAction(nControl));
			toolbar.add(m_buttons[i]);
		}
		add(toolbar, BorderLayout.PAGE_END);
	}

	/**
	 * Adds a listener of the buttons.
	 *
	 * @param listener The listener.
	 */
	public void addToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
	{
		m_listeners.addElement(listener);
	}

	/**
	 * Removes a listener of the buttons.
	 *
	 * @param listener The listener.
	 */
	public void removeToolbarBorderActionNotifier(IVWToolbarBorderActionListener listener)
	{
		m_listeners.removeElement(listener);
	}

	/**
	 * Enables (action 1) or disables (action 2) the buttons of the event's control flags.
	 *
	 * @param event The client's event.
	 */
	public void clientActionPerformed(VWToolbarBorderClientActionEvent event)
	{
		for (int i = 0; i < s_controls.length; i++)
		{
			if (m_buttons[i] != null && (event.getControls() & s_controls[i]) != 0)
				m_buttons[i].setEnabled(event.getID() == 1);
		}
	}

	/**
	 * Lets go of the listeners and the controls.
	 */
	public void releaseReferences()
	{
		m_listeners.removeAllElements();
		removeAll();
	}

	private void notifyAction(int nControl)
	{
		Object[] listeners = m_listeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((IVWToolbarBorderActionListener) listeners[i]).toolbarBorderActionPerformed(new VWToolbarBorderActionEvent(this, nControl));
	}
}
