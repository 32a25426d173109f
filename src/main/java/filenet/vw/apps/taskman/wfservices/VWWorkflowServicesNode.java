package filenet.vw.apps.taskman.wfservices;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.VWTaskBaseNode;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskUtil;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * This class represents the WorkflowServices folder node.
 * It is responsible for managing its child folder nodes,
 * the Servers folder, and the LanguagePacks and Regions folders
 * (when the local process engine server is started).
 * It is also responsible for monitoring, configuring,
 * starting and stopping the process engine application
 * (including all locally-installed service components).
 */
public class VWWorkflowServicesNode extends VWTaskBaseNode
{
   private static Logger logger = Logger.getLogger("filenet.vw.apps.taskman.wfservices");
   private static String m_className = VWWorkflowServicesNode.class.getName();

	/** This node's property panel. */
	private VWWFServicesPropertyPanel m_propertyPanel = null;

	/** Helper class facilitating configuration properties for CE MP server. */
	private VWCEMPConfigHelper m_cempConfigHelper = null;

	/** Server Folder node that manages local/remote service components. */
	private VWServerFolderNode m_serverFolder = null;

	/** Helper class facilitating PE configuration properties. */
	private PEConfigUtil m_peConfigUtil = null;

	/** Flag indicating whether PE software is being upgraded. */
	private volatile boolean m_bUpgrading = false;

	/** Runnable that monitors PE software upgrade progress. */
	private static Runnable m_upgradeMonitor = null;

	/** The property key representing the start of a process service entity. */
	private static final String BASE_PROPERTY_KEY = "TaskManager.ProcessService";

	/** 32x32 icon for this node. */
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("wfservices_32.gif");

	/** 16x16 icon for this node. */
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("wfservices_16.gif");

	/**
	 * Constructor. 
	 * @param propertiesPath The path to the Workflow System properties file.
	 */
	public VWWorkflowServicesNode(String propertiesPath) throws Exception
	{
		super(VWResource.ProcessEngine, propertiesPath, BASE_PROPERTY_KEY, 6);
		setExpandAtStartup(true);

		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		
		m_peConfigUtil = new PEConfigUtil(this);
		m_cempConfigHelper = new VWCEMPConfigHelper(this);

		// create the server folder child node
		m_serverFolder = new VWServerFolderNode(this, getPropertyFilePath());
		add(m_serverFolder);

		// In auto mode no property panel exists; the only later use of m_propertyPanel sits behind
		// the same check. If creation fails, the error is shown and construction continues without
		// a panel.
		if(VWTaskCore.getInstance().isAutoMode() == false)
		{
			// create & attach the property panel only if not in auto mode
			try
			{
				m_propertyPanel = new VWWFServicesPropertyPanel(this);
				getContentPane().setPropertyPanel(m_propertyPanel, true, false);
			}
			catch (Exception error)
			{
				displayError(error);
			}
		}
	}

	/**
	 * Determines whether or not the local server database is SQL Server.
	 * @return True if local server database is SQL Server, otherwise false.
	 */
	public boolean isSQLServer()
	{
		return (getDatabaseType() == 5);
	}

   /**
    * Gets the database type of the local server.
    * @return The database type of the local server.
    */
   public int getDatabaseType()
   {
      return getLocalServer().getDatabaseType();
   }

	/**
	 * Determines whether the local server is configured for auto start.
	 * @return True if local server is configured for auto start.
	 */
	public boolean getAutoStartEnabled()
   {
		return m_serverFolder.getLocalServer().getAutoStartEnabled();
	}

	/**
	 * Refresh the node (i.e. query the PE configuration and update
	 * the property panel accordingly).
	 */
	public void refresh()
	{
		final String method = "refresh";

		// This is captured so the anonymous monitor can call refresh on this node; inside the
		// Runnable, 'this' would be the Runnable.
		final VWWorkflowServicesNode serviceNode = this;
		boolean upgrading = false;

		try
		{
			// refresh status info for the local service component(s), whether local service is started or not
			m_serverFolder.getLocalServer().refreshLocalServerStatus();

			// Upgrade detection and subfolder handling happen only in the Task Manager client. In
			// auto mode, upgrading stays false.
			if(VWTaskCore.getInstance().isAutoMode() == false)
			{
				// check for process engine upgrade (if upgrade in progress, wait to update subnodes)
				String dir = VWTaskUtil.removeTrailingSlash(getProperty("TaskManager.ProcessService.FnswLoc"));
				// The upgrade marker is a file under the FnswLoc directory. For example, FnswLoc
				// "/fnsw" gives "/fnsw/tmp/pe.upgrade" on Unix.
				String upgradeFilePath = dir + File.separator + "tmp" + File.separator + "pe.upgrade";
				File upgradeFile = new File(upgradeFilePath);
				upgrading = upgradeFile.exists();
				if(upgrading)
					logger.fine(m_className, method, "Found upgrade file: " + upgradeFile.getPath());

				// is either sub-folder node present?
				VWLanguagePackFolderNode languagePacksFolder = (VWLanguagePackFolderNode) findChildNode(VWResource.LanguagePacks);
				VWRegionFolderNode regionsFolder = (VWRegionFolderNode) findChildNode(VWRegionFolderNode.NAME);

				// do we need to create the subfolder nodes (i.e., PE local server is started)?
				// if no, then delete the sub-folder nodes if they're present
				if(isLocalServerStarted() && !upgrading)
				{
					try
					{
						// A failed CEMP refresh is reported, and the rest of the refresh still
						// runs with whatever state the helper holds.
						m_cempConfigHelper.refresh();
					}
					catch(Exception e)
					{
						displayError(e);
					}

					// if the CEMP has not been configured, set request focus at startup
					if(m_cempConfigHelper.isConfigured())
					{
						// if CEMP configuration is after PE start, then assume we can get VWIOR
						// (otherwise we may not be able to get VWIOR and we won't know for sure if
						// CEMP configuration failed or if it ever attempts to configure at all).
						if(m_cempConfigHelper.getConfigurationTimestamp() <= m_serverFolder.getLocalServer().getLastStartTimeStamp())
						{
							// check for evidence of PE software upgrade in progress
							m_peConfigUtil.refresh(m_cempConfigHelper.getFieldValue("IOR Port"));
							// VWIOR is a second upgrade signal. It can set upgrading with no
							// marker file present, which skips subfolder creation below and keeps
							// the monitor running.
							if(m_peConfigUtil.isUpgrading())
							{
								upgrading = true;
								logger.fine(m_className, method, "VWIOR indicates PE server is upgrading.");
							}
						}
					}
					else
					{
						setRequestFocusAtStartup(true);
					}

					// create or update the language packs & regions nodes, as necessary
					if(!upgrading)
					{
						// Subfolders are added only when they are not already found by name, so
						// repeated refreshes never create duplicates.
						if(languagePacksFolder == null)
							add(new VWLanguagePackFolderNode(this));
							
						if(regionsFolder == null)
							add(new VWRegionFolderNode(this, getPropertyFilePath()));
					}
				}
				else
				{
					// no need to clear PEConfigUtil if local server is started, because
					// service component may be started without PE being up yet.
					m_peConfigUtil.clear();
					
					// delete sub-folders, since PE service is not started / PE software has been uninstalled
					if(regionsFolder != null)
						regionsFolder.delete();
						
					if(languagePacksFolder != null)
						languagePacksFolder.delete();
				}
			}
		}
		catch (Exception e)
		{
			// Any failure in the status or upgrade check is reported and refresh carries on.
			// upgrading keeps the value reached so far, which is false if the failure came before
			// the marker file check.
			displayError(e);
		}

		// check for process engine upgrade completed
		if(m_bUpgrading && !upgrading)
		{
			if(VWTaskUtil.getOSType() == VWTaskUtil.OS_TYPE_WINDOWS)
			{
				writeMessage(Level.INFO,VWResource.ProcessEngineUpgradeCompletedWindows);
			}
			else
			{
				writeMessage(Level.INFO,VWResource.ProcessEngineUpgradeCompletedUnix);
			}
		}

		// save bUpgrade for next time
		m_bUpgrading = upgrading;

		try
		{
			// for Task Manager client, refresh the children & have the property panel update itself
			if(VWTaskCore.getInstance().isAutoMode() == false)
			{
				logger.fine(m_className, method, "Refreshing property panel and child nodes.");
				refreshChildren();
				// The panel refreshes after refreshChildren so it reflects the updated child
				// nodes, if the constructor could make it.
				if (m_propertyPanel != null)
					m_propertyPanel.refresh();
			}
		}
		catch(Exception e)
		{
			displayError(e);
		}

		// Only one monitor runs at a time. The static field is set here on the UI thread before
		// the thread starts, and the loop clears it only after it sees the flag go false. Auto
		// mode never starts a monitor.
		if(m_bUpgrading && m_upgradeMonitor == null && !VWTaskCore.getInstance().isAutoMode())
		{
			logger.fine(m_className, method, "Starting thread to monitor PE upgrade status.");

			// PE upgrade is in progress, and monitor not started; start monitor now
			m_upgradeMonitor = new Runnable()
			{
				public void run()
				{
					try
					{
						// The volatile flag is rewritten by each refresh the loop queues. Once a
						// refresh finds no upgrade, the loop ends at its next check.
						while(m_bUpgrading)
						{
							// One refresh is queued about every 3 seconds, roughly 20 per minute,
							// while the upgrade lasts.
							Thread.sleep(3000);

							// perform refresh on UI thread
							Runnable operation = new Runnable()
							{
								public void run()
								{
									logger.fine(m_className, "", "Upgrade monitor calling VWWorkflowServicesNode::refresh().");
									serviceNode.refresh();
								}
							};
							// refresh updates tree nodes and the property panel, so it is handed
							// to the UI thread instead of running on this background thread.
							VWTaskUtil.performUIOperation(operation);
						}

						m_upgradeMonitor = null;
						logger.fine(m_className, "", "Upgrade monitor exiting.");
						// A refresh that found the upgrade again before the line above started no
						// monitor: one more refresh starts it.
						if(m_bUpgrading)
							VWTaskUtil.performUIOperation(() -> serviceNode.refresh());
					}
					catch(InterruptedException ie)
					{
                  logger.log(Level.FINE, m_className, "", "Error in upgrade monitor.", ie);
					}
				}
			};

			new Thread(m_upgradeMonitor).start();
		}
	}

	/**
	 * Start the local service component.
	 */
	public void start() throws Exception
	{
		m_serverFolder.getLocalServer().start();
	}

	/**
	 * Stop the local service component.
	 */
	public void stop() throws Exception
	{
		m_serverFolder.getLocalServer().stop();
	}

	/**
	 * Indicates whether PE software is currently being upgraded.
	 * @return True if upgrade is in progress, otherwise false.
	 */
	public boolean isUpgrading()
	{
		return m_bUpgrading;
	}

	/**
	 * Overridden method which handles serializing this node in Task Manager XML format.
	 * @param theBuffer The XML buffer to receive this node's serialized representation.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException
	{
		// serialize this node's children
		Enumeration e = children();
		while(e.hasMoreElements())
			((VWTaskBaseNode) e.nextElement()).toXML(theBuffer);

		// also serialize the RouterAdmin node
		VWTaskBaseNode routerAdminNode = findChildNode(4, null, true);
		if(routerAdminNode != null)
			routerAdminNode.toXML(theBuffer);
	}

	/**
	 * Gets the CEMP Configuration Helper associated with this object.
	 * @return The CEMP Configuration Helper associated with this object.
	 */
	protected VWCEMPConfigHelper getCEMPConfigHelper()
	{
		return m_cempConfigHelper;
	}
	
	/**
	 * Gets the PEConfigUtil associated with this workflow services node.
	 * @return The PEConfigUtil associated with this workflow services node.
	 */
	protected PEConfigUtil getPEConfigUtil()
	{
		return m_peConfigUtil;
	}
	
	/**
	 * Determines whether local service component is started.
	 * @return True if local service component is started, otherwise false.
	 */
	public boolean isLocalServerStarted()
	{
		return m_serverFolder.isLocalServerStarted();
	}

	/**
	 * Gets the date/time mask appropriate for the current farm.
	 * @return The date/time mask appropriate for the current farm.
	 */
	public String getDateTimeMask()
	{
		String mask = null;

		// if we haven't yet gotten VWIORConnection to work, we'll not know about the config...
		PEProperties props = m_peConfigUtil.getFarmProperties();
		// Farm properties may be unavailable, for example after a refresh cleared PEConfigUtil
		// while the local server was stopped. Callers must handle a null mask.
		if(props != null)
			mask = props.getProperty("DateTimeMask");

		return mask;
	}

	/**
	 * Gets all service component nodes currently installed,
	 * i.e. both the local and all remote service components.
	 * @return A VWServerNode[] containing all service components.
	 */
	public VWServerNode[] getServers()
	{
		// Every server folder child is cast to VWServerNode. The result holds one entry per child
		// and is empty when the folder has none.
		VWTaskBaseNode[] children = m_serverFolder.getChildNodes();
		VWServerNode[] servers = new VWServerNode[children.length];

		for(int i = 0; i < children.length; i++)
		{
			servers[i] = (VWServerNode) children[i];
		}

		return servers;
	}

	/**
	 * Gets this node's local service component.
	 * @return This node's local service component.
	 */
	public VWServerNode getLocalServer()
	{
		return m_serverFolder.getLocalServer();
	}

	/**
	 * Displays the "Process Service Restart Dialog" for all
	 * service components (both local and remote).
	 */
	public void displayRestartDialog()
	{
		displayRestartDialog(null);
	}

	/**
	 * Displays the "Process Service Restart Dialog" for either
	 * a single service component (if server is not null), or all
	 * service components (if server is null).
	 * @param server The service component this dialog should apply
	 * to or null if the dialog should affect all service components.
	 */
	public void displayRestartDialog(VWServerNode server)
	{
		VWServerNode[] servers = null;
		
		// if we get a specific service component, only offer that node, otherwise do all
		if(server == null)
		{
			servers = getServers();
			if(servers == null)
				return;
		}
		else
		{
			servers = new VWServerNode[1];
			servers[0] = server;
		}
		
		// force an update of the node contents
		refresh();

		// set every service that's currently started as needing a restart
		boolean bServerStarted = false;
		// Only started services are flagged for restart. If none are started, no dialog is shown.
		for(int i = 0; i < servers.length; i++)
		{
			if(servers[i].isStarted())
			{
				bServerStarted = true;
				servers[i].setNeedsRestartFlag();
			}
		}

		// if no services are started, just bail
		if(bServerStarted == false)
			return;

		// show the restart dialog box and handle the results
      ProcessServiceRestartDialog dlg = ProcessServiceRestartDialog.getInstance(servers);
		dlg.show();
		// The restart runs only when the dialog reports button 1. Any other result leaves the
		// restart flags set above in place.
		if(dlg.buttonSelected() == 1)
		{
			ProcessServiceRestartUtil restartUtil = new ProcessServiceRestartUtil(this);
			// The delay is read from the dialog class after show returns, and the same server
			// array is restarted.
			restartUtil.restartProcessService(ProcessServiceRestartDialog.getDelay(), servers);
		}
	}

	/**
	 * Display the help page relevant to this node. 
	 */
	public void displayHelp()
	{
		VWHelp.displayPage("taskmanager" + File.separator + "wfservices.htm");
	}

	/**
	 * The Action event handler.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String actionCMD = e.getActionCommand();

		try
		{
			if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.REFRESH) == 0)
				refresh();
			else if(VWStringUtils.compare(actionCMD, VWTaskActionCommand.HELP) == 0)
				displayHelp();
		}
		catch (Exception ex)
		{
			displayError(ex);
		}
	}

	/**
	 * Retrieves a list of valid actions for this node.
	 * @return A String[] representing the valid actions for this node.
	 */
	public String[] getActions()
	{
		ArrayList actions = new ArrayList();

		// all nodes have this action
		actions.add(VWTaskActionCommand.HELP);

		// REFRESH is handled in actionPerformed but is not offered in this list.
		return (String[]) actions.toArray(new String[0]);
	}
	
	/**
	 * Determines whether the specified action is enabled or disabled.
	 * @param action A String representing the action to check for.
	 * @return True if the action is enabled (supported),
	 * otherwise false if it's disabled (not supported).
	 */
	public boolean isActionEnabled(String action)
	{
		// every action is always enabled
		return true;
	}
	
	/**
	 * Inidicates whether the start icon is shown in the Task Manager
	 * toolbar when this node is selected.
	 * @return True if the start icon is shown for this node.
	 */
	public boolean showStartIcon()
	{
		return false;
	}
	
	/**
	 * Inidicates whether the stop icon is shown in the Task Manager
	 * toolbar when this node is selected.
	 * @return True if the stop icon is shown for this node.
	 */
	public boolean showStopIcon()
	{
		return false;
	}
	
	public static String _get_FILE_DATE()
	{
		return "$Date:   05 Mar 2008 14:32:02  $";
	}
	
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.67  $";
	}
	
}
