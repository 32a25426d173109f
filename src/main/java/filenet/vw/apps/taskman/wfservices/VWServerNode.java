package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The process service (service component) of the local Process Engine installation, whose
 * folder TaskManager.ProcessService.FnswLoc names. The service is started while the
 * installation's tmp/pe.pid file exists (its time is the last start); the installation's
 * configuration database (CDB) is its local/cdb.properties file; bin/start.sh and bin/stop.sh
 * start and stop the service (the Start and Stop actions).
 */
public class VWServerNode extends VWTaskBaseNode
{
	private static final long serialVersionUID = 464L;

	private static final ImageIcon startedIcon32 = VWImageLoader.createImageIcon("server_started_32.gif");
	private static final ImageIcon startedIcon16 = VWImageLoader.createImageIcon("server_started_16.gif");
	private static final ImageIcon stoppedIcon32 = VWImageLoader.createImageIcon("server_stopped_32.gif");
	private static final ImageIcon stoppedIcon16 = VWImageLoader.createImageIcon("server_stopped_16.gif");

	private VWWorkflowServicesNode m_serviceNode;
	private VWServerPropertyPanel m_propertyPanel = null;
	private PEProperties m_cdbData = null;
	private boolean m_bStarted = false;
	private long m_lastStartTimeStamp = 0;
	private boolean m_bNeedsRestart = false;

	/**
	 * Creates the node of the local process service, named after this host.
	 *
	 * @param serviceNode The workflow services node.
	 * @param propertiesPath The path of the taskman.properties file.
	 * @throws Exception when the installation can't be read.
	 */
	public VWServerNode(VWWorkflowServicesNode serviceNode, String propertiesPath) throws Exception
	{
		super(InetAddress.getLocalHost().getHostName(), propertiesPath, "TaskManager.ProcessService", 8);
		m_serviceNode = serviceNode;
		refreshLocalServerStatus();

		// the property panel exists only when there is a window
		if (VWTaskCore.getInstance().isAutoMode() == false)
		{
			m_propertyPanel = new VWServerPropertyPanel(this);
			getContentPane().setPropertyPanel(m_propertyPanel, true, false);
		}
	}

	/**
	 * Returns a file of the local installation (the FnswLoc folder).
	 */
	File getInstallationFile(String path) throws Exception
	{
		return new File(VWTaskUtil.removeTrailingSlash(getProperty("TaskManager.ProcessService.FnswLoc")) + File.separator + path);
	}

	/**
	 * Reads again from the installation whether the service is started, and its CDB unless
	 * that holds changes not yet applied.
	 *
	 * @throws Exception when the installation can't be read.
	 */
	public void refreshLocalServerStatus() throws Exception
	{
		File pidFile = getInstallationFile("tmp" + File.separator + "pe.pid");
		m_bStarted = pidFile.exists();
		m_lastStartTimeStamp = m_bStarted ? pidFile.lastModified() : 0;

		File cdbFile = getInstallationFile("local" + File.separator + "cdb.properties");
		if (cdbFile.exists() && (m_cdbData == null || !m_cdbData.isDirty()))
			m_cdbData = new PEProperties(VWTaskUtil.loadProperties(cdbFile));
	}

	/**
	 * Refreshes the service's state, its property panel and its icon.
	 */
	public void refresh()
	{
		try
		{
			refreshLocalServerStatus();
		}
		catch (Exception e)
		{
			displayError(e);
		}
		if (m_propertyPanel != null)
			m_propertyPanel.refresh();
		VWTaskCore.getInstance().nodeChanged(this);
	}

	/**
	 * Returns the workflow services node.
	 *
	 * @return The node.
	 */
	public VWWorkflowServicesNode getServiceNode()
	{
		return m_serviceNode;
	}

	/**
	 * Returns the server name under which the Process Engine keeps this server's properties.
	 *
	 * @return The name.
	 */
	public String getPEServerName()
	{
		return getName();
	}

	/**
	 * Tells whether the service is started.
	 *
	 * @return true when it is.
	 */
	public boolean isStarted()
	{
		return m_bStarted;
	}

	/**
	 * Returns when the service was last started.
	 *
	 * @return The time in milliseconds, 0 while it is stopped.
	 */
	public long getLastStartTimeStamp()
	{
		return m_lastStartTimeStamp;
	}

	/**
	 * Returns the 32x32 icon of the service's state.
	 *
	 * @return The icon.
	 */
	public ImageIcon getIcon32()
	{
		return m_bStarted ? startedIcon32 : stoppedIcon32;
	}

	/**
	 * Returns the 16x16 icon of the service's state.
	 *
	 * @return The icon.
	 */
	public ImageIcon getIcon16()
	{
		return m_bStarted ? startedIcon16 : stoppedIcon16;
	}

	/**
	 * Tells whether the installation's CDB was read.
	 *
	 * @return true when it was.
	 */
	public boolean hasCDBData()
	{
		return m_cdbData != null;
	}

	/**
	 * Returns the installation's CDB settings.
	 *
	 * @return The settings, or null when there is no CDB.
	 */
	public PEProperties getCDBData()
	{
		return m_cdbData;
	}

	/**
	 * Saves the changed CDB settings in the installation.
	 *
	 * @throws Exception when they can't be written.
	 */
	public void applyCDBChanges() throws Exception
	{
		Properties properties = new Properties();
		properties.putAll(m_cdbData.getAdvancedProperties(new String[0]));
		try (OutputStream out = new FileOutputStream(getInstallationFile("local" + File.separator + "cdb.properties")))
		{
			properties.store(out, "Stand-in for the configuration database (CDB) of the local engine installation");
		}
		m_cdbData.clearDirty();
	}

	/**
	 * Returns the database type of the installation's CDB (5 is SQL Server).
	 *
	 * @return The type, 0 when there is no CDB.
	 */
	public int getDatabaseType()
	{
		return hasCDBData() ? Integer.parseInt(m_cdbData.getProperty("DatabaseType").trim()) : 0;
	}

	/**
	 * Tells whether the installation's CDB sets the service to start with the system.
	 *
	 * @return true when it does.
	 */
	public boolean getAutoStartEnabled()
	{
		return hasCDBData() && Boolean.valueOf(m_cdbData.getProperty("AutoStart").trim()).booleanValue();
	}

	/**
	 * Marks the started service as needing a restart for changes to take effect.
	 */
	public void setNeedsRestartFlag()
	{
		m_bNeedsRestart = true;
	}

	/**
	 * Tells whether the service needs a restart; starting it clears this.
	 *
	 * @return true when it does.
	 */
	public boolean needsRestart()
	{
		return m_bNeedsRestart;
	}

	/**
	 * Starts the service with the installation's bin/start.sh.
	 *
	 * @throws Exception when the script fails.
	 */
	public void start() throws Exception
	{
		runScript("start.sh");
		m_bNeedsRestart = false;
	}

	/**
	 * Stops the service with the installation's bin/stop.sh.
	 *
	 * @throws Exception when the script fails.
	 */
	public void stop() throws Exception
	{
		runScript("stop.sh");
	}

	private void runScript(String name) throws Exception
	{
		String script = getInstallationFile("bin" + File.separator + name).getPath();
		Process process = new ProcessBuilder("sh", script).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0)
			throw new VWException("taskman.ScriptFailed", VWResource.ScriptFailed, new Object[] { script, output });
		refreshLocalServerStatus();
	}

	/**
	 * Shows the server's help page.
	 */
	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "wfserver.htm");
	}

	/**
	 * Handles Start and Stop, which first apply the changes held by the property panel, and
	 * Refresh, all followed by a refresh of the workflow services node; and Help.
	 *
	 * @param e The action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		boolean bStart = VWStringUtils.compare(command, VWTaskActionCommand.START) == 0;
		if (bStart || VWStringUtils.compare(command, VWTaskActionCommand.STOP) == 0)
		{
			try
			{
				if (m_propertyPanel != null && isDirty())
					m_propertyPanel.applyPropertiesOnAction(command);
				if (bStart)
					start();
				else
					stop();
			}
			catch (Exception ex)
			{
				displayError(ex);
			}
		}
		else if (VWStringUtils.compare(command, VWTaskActionCommand.REFRESH) != 0)
		{
			super.actionPerformed(e);
			return;
		}
		m_serviceNode.refresh();
	}

	/**
	 * Returns the actions offered for the service.
	 *
	 * @return Start, Stop and Help.
	 */
	public String[] getActions()
	{
		return new String[] { VWTaskActionCommand.START, VWTaskActionCommand.STOP, VWTaskActionCommand.HELP };
	}

	/**
	 * Tells whether an action can be taken now: Start while the service is stopped, Stop while
	 * it is started.
	 *
	 * @param action The action.
	 * @return true when it can.
	 */
	public boolean isActionEnabled(String action)
	{
		if (VWStringUtils.compare(action, VWTaskActionCommand.START) == 0)
			return !m_bStarted;
		if (VWStringUtils.compare(action, VWTaskActionCommand.STOP) == 0)
			return m_bStarted;
		return true;
	}

	/**
	 * Tells whether the toolbar shows Start for the service.
	 *
	 * @return true.
	 */
	public boolean showStartIcon()
	{
		return true;
	}

	/**
	 * Tells whether the toolbar shows Stop for the service.
	 *
	 * @return true.
	 */
	public boolean showStopIcon()
	{
		return true;
	}
}
