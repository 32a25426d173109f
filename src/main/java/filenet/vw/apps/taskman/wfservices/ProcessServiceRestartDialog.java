package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks whether to restart the process services that need it for changes to take effect, and
 * after how many seconds. Button 1 is OK, 2 is Cancel; the delay is kept for the next time.
 */
public class ProcessServiceRestartDialog
{
	private static int s_delay = 0;

	private VWServerNode[] m_servers;
	private int m_buttonSelected = 0;

	private ProcessServiceRestartDialog(VWServerNode[] servers)
	{
		m_servers = servers;
	}

	/**
	 * Returns the dialog for some process services.
	 *
	 * @param servers The services.
	 * @return The dialog.
	 */
	public static ProcessServiceRestartDialog getInstance(VWServerNode[] servers)
	{
		return new ProcessServiceRestartDialog(servers);
	}

	/**
	 * Shows the dialog until the user answers.
	 */
	public void show()
	{
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < m_servers.length; i++)
		{
			if (m_servers[i].needsRestart())
				names.append(names.length() > 0 ? ", " : "").append(m_servers[i].getName());
		}
		JSpinner delay = new JSpinner(new SpinnerNumberModel(s_delay, 0, 3600, 1));
		Object[] message = { MessageFormat.format(VWResource.RestartMsg, names.toString()), VWResource.RestartDelay, delay };
		int answer = JOptionPane.showConfirmDialog(VWTaskCore.getInstance().getMainFrame(), message, VWResource.RestartProcessService, JOptionPane.OK_CANCEL_OPTION);
		m_buttonSelected = (answer == JOptionPane.OK_OPTION) ? 1 : 2;
		if (m_buttonSelected == 1)
			s_delay = ((Number) delay.getValue()).intValue();
	}

	/**
	 * Returns the button the user chose.
	 *
	 * @return 1 for OK, 2 for Cancel, 0 before the dialog was shown.
	 */
	public int buttonSelected()
	{
		return m_buttonSelected;
	}

	/**
	 * Returns the delay before the restart that the user chose last.
	 *
	 * @return The delay in seconds.
	 */
	public static int getDelay()
	{
		return s_delay;
	}
}
