package filenet.vw.apps.taskman;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * What the main window shows for a node: its property panel with the buttons that drive it, or
 * only the node's icon and name while it has no property panel.
 */
public class VWTaskContentPane extends JPanel implements VWTaskPropertyChangedListener
{
	private static final long serialVersionUID = 464L;

	private VWTaskPropertyPanel m_propertyPanel = null;
	private JButton m_applyButton = null;
	private JButton m_resetButton = null;

	/**
	 * Creates the pane of a node.
	 *
	 * @param node The node.
	 */
	public VWTaskContentPane(VWTaskBaseNode node)
	{
		super(new BorderLayout());
		JLabel label = new JLabel(node.getName(), node.getIcon32(), SwingConstants.LEFT);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(label, BorderLayout.NORTH);
	}

	/**
	 * Shows a property panel with its buttons; Help is always there.
	 *
	 * @param panel The property panel.
	 * @param bApplyReset Whether to show Apply and Reset, enabled while the panel is dirty.
	 * @param bOKCancel Whether to show OK and Cancel.
	 */
	public void setPropertyPanel(VWTaskPropertyPanel panel, boolean bApplyReset, boolean bOKCancel)
	{
		removeAll();
		m_propertyPanel = panel;
		add(panel, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (bOKCancel)
		{
			addButton(buttons, VWTaskActionCommand.OK);
			addButton(buttons, VWTaskActionCommand.CANCEL);
		}
		if (bApplyReset)
		{
			m_applyButton = addButton(buttons, VWTaskActionCommand.APPLY);
			m_resetButton = addButton(buttons, VWTaskActionCommand.RESET);
		}
		addButton(buttons, VWTaskActionCommand.HELP);
		add(buttons, BorderLayout.SOUTH);

		panel.addVWTaskPropertyChangedListener(this);
		taskPropertyChanged(null);
	}

	private JButton addButton(JPanel buttons, String command)
	{
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(m_propertyPanel);
		buttons.add(button);
		return button;
	}

	/**
	 * Tells whether the property panel holds changes not yet applied or reset.
	 *
	 * @return true when it does.
	 */
	public boolean isDirty()
	{
		return m_propertyPanel != null && m_propertyPanel.isDirty();
	}

	/**
	 * Enables Apply and Reset while the property panel is dirty.
	 *
	 * @param event The change.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent event)
	{
		if (m_applyButton != null)
		{
			m_applyButton.setEnabled(isDirty());
			m_resetButton.setEnabled(isDirty());
		}
	}
}
