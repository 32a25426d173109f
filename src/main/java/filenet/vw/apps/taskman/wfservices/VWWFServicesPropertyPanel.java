package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskPropertyPanel;
import filenet.vw.apps.taskman.VWTaskTabbedPane;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The property panel of the workflow services node: its icon and name, and whether each
 * process service is started, or that the software is being upgraded.
 */
public class VWWFServicesPropertyPanel extends VWTaskPropertyPanel
{
	private static final long serialVersionUID = 464L;

	private VWWorkflowServicesNode m_node;
	private JTextArea m_statusArea;

	/**
	 * Creates the panel of a workflow services node.
	 *
	 * @param node The node.
	 */
	public VWWFServicesPropertyPanel(VWWorkflowServicesNode node)
	{
		m_node = node;
		JPanel panel = new JPanel(new BorderLayout(0, 20));
		panel.setBorder(BorderFactory.createEmptyBorder(4, 10, 10, 10));
		panel.add(new JLabel(node.getName(), node.getIcon32(), SwingConstants.LEFT), BorderLayout.NORTH);
		m_statusArea = new JTextArea();
		m_statusArea.setEditable(false);
		m_statusArea.setOpaque(false);
		m_statusArea.setLineWrap(true);
		m_statusArea.setWrapStyleWord(true);
		m_statusArea.setFont(new JLabel().getFont());
		panel.add(m_statusArea, BorderLayout.CENTER);
		VWTaskTabbedPane pane = new VWTaskTabbedPane();
		pane.addTab(VWResource.General, panel);
		setPropertyComponent(pane);
	}

	/**
	 * Returns the message shown while the Process Engine software is being upgraded.
	 *
	 * @return The message.
	 */
	public static String getIsUpgradingMessage()
	{
		return VWResource.ProcessEngineIsUpgradingMsg;
	}

	/**
	 * Shows the state of the node's process services again.
	 */
	public void refresh()
	{
		VWTaskUtil.performUIOperation(new Runnable()
		{
			public void run()
			{
				StringBuffer text = new StringBuffer();
				if (m_node.isUpgrading())
					text.append(getIsUpgradingMessage());
				else
				{
					VWServerNode[] servers = m_node.getServers();
					for (int i = 0; i < servers.length; i++)
						text.append(MessageFormat.format(VWResource.ServerStatus, servers[i].getName(), servers[i].isStarted() ? VWResource.Started : VWResource.Stopped)).append('\n');
				}
				m_statusArea.setText(text.toString());
			}
		}, true);
	}

	/**
	 * Handles the Help button.
	 *
	 * @param e The action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (VWStringUtils.compare(e.getActionCommand(), VWTaskActionCommand.HELP) == 0)
			m_node.displayHelp();
	}
}
