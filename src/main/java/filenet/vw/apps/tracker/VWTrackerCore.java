package filenet.vw.apps.tracker;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWWorkflowHistory;
import filenet.vw.apps.tracker.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWBaseCore;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWString;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The tracker's window content: the workflows the logged-on user tracks and the step history of
 * the selected one, with a file menu and the settings menu of the look and feel.
 */
public class VWTrackerCore extends VWBaseCore implements ListSelectionListener
{
	private VWSplashWindow m_splashWindow = null;
	private String[][] m_workflows = new String[0][];
	private DefaultTableModel m_workflowModel = new ReadOnlyTableModel(new Object[] { VWResource.s_subject,
		VWResource.s_workflowName, VWResource.s_workflowNumber });
	private DefaultTableModel m_historyModel = new ReadOnlyTableModel(new Object[] { VWResource.s_step, VWResource.s_occurrence,
		VWResource.s_participants, VWResource.s_received, VWResource.s_completed, VWResource.s_response, VWResource.s_comments });
	private JTable m_workflowTable = null;
	private JPanel m_historyPanel = null;
	private JLabel m_launch = null;
	private JLabel m_status = null;

	/**
	 * Lends the splash window, which shows what the core does while it starts.
	 *
	 * @param splashWindow The splash window, or null when it is no longer lent.
	 */
	public void setSplashWindow(VWSplashWindow splashWindow)
	{
		m_splashWindow = splashWindow;
	}

	/**
	 * Applies the user's look and feel, builds the menus and the content in the session's frame
	 * and container, and lists the tracked workflows.
	 *
	 * @param sessionInfo The logged-on session, its frame and container.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		super.init(sessionInfo);
		if (m_splashWindow != null)
			m_splashWindow.setMessage(VWResource.s_readingWorkflows);

		Frame frame = sessionInfo.getParentFrame();
		if (frame instanceof JFrame)
		{
			JMenuBar menuBar = new JMenuBar();
			JMenu fileMenu = VWStringUtils.getMenuUsingString(VWResource.s_file_withHK);
			JMenuItem refreshItem = new JMenuItem(VWResource.s_refresh);
			refreshItem.addActionListener(e -> refresh());
			fileMenu.add(refreshItem);
			JMenuItem exitItem = new JMenuItem(VWResource.s_exit);
			exitItem.addActionListener(e -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			fileMenu.add(exitItem);
			menuBar.add(fileMenu);
			JMenu settingsMenu = getSettingsMenu(menuBar);
			if (settingsMenu != null)
				menuBar.add(settingsMenu);
			((JFrame) frame).setJMenuBar(menuBar);
		}

		// made after super.init, so that they have the user's look and feel
		m_workflowTable = new JTable(m_workflowModel);
		m_historyPanel = new JPanel(new BorderLayout());
		m_launch = new JLabel(" ");
		m_historyPanel.add(m_launch, BorderLayout.NORTH);
		m_historyPanel.add(new JScrollPane(new JTable(m_historyModel)), BorderLayout.CENTER);
		m_status = new JLabel(" ");
		m_workflowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_workflowTable.getSelectionModel().addListSelectionListener(this);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_workflowTable), m_historyPanel);
		split.setResizeWeight(0.4);
		Container container = sessionInfo.getParentContainer();
		container.add(split, BorderLayout.CENTER);
		container.add(m_status, BorderLayout.SOUTH);

		refresh();
		performInitialRefresh();
	}

	/**
	 * Reads the tracked workflows from the server again and lists them.
	 */
	public void refresh()
	{
		m_workflowModel.setRowCount(0);
		try
		{
			m_workflows = m_vwSessionInfo.getSession().fetchTrackedWorkflows();
			for (String[] workflow : m_workflows)
				m_workflowModel.addRow(new Object[] { workflow[2], workflow[1], workflow[0] });
			m_status.setText(" ");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			m_status.setText(new VWString(VWResource.s_serverError).toString(ex.getMessage()));
		}
	}

	/**
	 * Shows the step history of the selected workflow.
	 *
	 * @param e The selection's change.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting())
			return;
		int row = m_workflowTable.getSelectedRow();
		m_historyModel.setRowCount(0);
		m_launch.setText(" ");
		if (row < 0)
			return;
		try
		{
			// the history of the workflow's main map, as the event log holds it
			VWWorkflowHistory history = m_vwSessionInfo.getSession().fetchProcess(m_workflows[row][0]).fetchWorkflowHistory(-2);
			VWParticipant originator = history.getOriginatorPx();
			m_launch.setText(MessageFormat.format(VWResource.s_launched, date(history.getLaunchDate()),
				(originator == null) ? "" : originator.getParticipantName(), history.getLaunchComments()));
			while (history.hasNext())
			{
				VWStepHistory step = history.next();
				for (int i = 0; i < step.getOccurrenceCount(); i++)
				{
					StringBuilder names = new StringBuilder();
					for (VWParticipant participant : step.getParticipants(i))
						names.append(names.length() == 0 ? "" : ", ").append(participant.getParticipantName());
					m_historyModel.addRow(new Object[] { step.getStepName(), Integer.valueOf(i + 1), names.toString(),
						date(step.getReceivedDate(i)), date(step.getCompletedDate(i)), step.getResponse(i), step.getComments(i) });
				}
			}
			m_status.setText(" ");
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			m_status.setText(new VWString(VWResource.s_serverError).toString(ex.getMessage()));
		}
	}

	private static String date(Date date)
	{
		return (date == null) ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
	}

	/**
	 * The tracker is ending: lets go of the menus and the session.
	 */
	public void doExit()
	{
		releaseResources();
	}

	/**
	 * A table model whose cells can't be edited.
	 */
	private static class ReadOnlyTableModel extends DefaultTableModel
	{
		ReadOnlyTableModel(Object[] columnNames)
		{
			super(columnNames, 0);
		}

		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	}
}
