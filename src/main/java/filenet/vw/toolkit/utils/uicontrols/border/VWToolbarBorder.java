package filenet.vw.toolkit.utils.uicontrols.border;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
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
	 * Creates a frame whose title line may carry toolbar buttons.
	 *
	 * @param title The title shown over the client panel.
	 * @param toolbarButtons A mask of the toolbar buttons; 0 for none, the only kind in use so far.
	 */
	public VWToolbarBorder(String title, int toolbarButtons)
	{
		this(title);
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
}
