package filenet.vw.apps.taskman.wfservices.resources;

/**
 * The user interface strings of the task manager's workflow services nodes.
 */
public class VWResource
{
	/** The workflow services node's name. */
	public static final String ProcessEngine = "Process Engine";
	/** The servers folder's name. */
	public static final String Servers = "Servers";
	/** The language packs folder's name. */
	public static final String LanguagePacks = "Language Packs";
	/** The regions folder's name. */
	public static final String Regions = "Regions";
	/** Tab title. */
	public static final String General = "General";
	/** Tab title. */
	public static final String Advanced = "Advanced";
	/** Property label. */
	public static final String NumberVWKsProcesses = "Number of VWKs/Processes";
	/** Column title. */
	public static final String Name = "Name";
	/** Column title. */
	public static final String Value = "Value";
	/** A server's state; {0} is its name, {1} Started or Stopped. */
	public static final String ServerStatus = "Process service on {0}: {1}";
	/** Server state. */
	public static final String Started = "Started";
	/** Server state. */
	public static final String Stopped = "Stopped";

	/** Shown instead of the server properties. */
	public static final String PEPropertiesNotAvailableMsg = "The server properties are not available because the process service is stopped. Start the process service to see and change them.";
	/** Shown while the software is upgraded. */
	public static final String ProcessEngineIsUpgradingMsg = "The Process Engine software is being upgraded. The properties are shown again when the upgrade has completed.";
	/** Message when an upgrade has completed on Windows. */
	public static final String ProcessEngineUpgradeCompletedWindows = "The Process Engine upgrade has completed. Restart the Process Task Manager to pick up the upgraded software.";
	/** Message when an upgrade has completed on Unix. */
	public static final String ProcessEngineUpgradeCompletedUnix = "The Process Engine upgrade has completed. Restart the Process Task Manager (vwtaskman) to pick up the upgraded software.";
	/** Error: a script of the installation failed; {0} is the script, {1} its output. */
	public static final String ScriptFailed = "{0} failed: {1}";

	/** Restart dialog title. */
	public static final String RestartProcessService = "Restart Process Service";
	/** Restart dialog message; {0} lists the servers. */
	public static final String RestartMsg = "The changes take effect when the process service is restarted on: {0}. Restart it now?";
	/** Restart dialog field label. */
	public static final String RestartDelay = "Delay before the restart (seconds):";
}
