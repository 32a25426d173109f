package filenet.vw.apps.taskman.resources;

/**
 * The task manager's user interface strings.
 */
public class VWResource
{
	/** Action label. */
	public static final String About = "About";
	/** Action label. */
	public static final String Apply = "Apply";
	/** Action label. */
	public static final String Cancel = "Cancel";
	/** Action label. */
	public static final String Clear = "Clear";
	/** Action label. */
	public static final String CommitChanges = "Commit Changes";
	/** Action label. */
	public static final String Delete = "Delete";
	/** Action label. */
	public static final String Details = "Details";
	/** Action label. */
	public static final String DiscardChanges = "Discard Changes";
	/** Action label. */
	public static final String Edit = "Edit";
	/** Action label. */
	public static final String Exit = "Exit";
	/** Action label. */
	public static final String Help = "Help";
	/** Action label. */
	public static final String HelpTopics = "Help Topics";
	/** Action label. */
	public static final String New = "New";
	/** Action label. */
	public static final String OK = "OK";
	/** Action label. */
	public static final String Options = "Options";
	/** Action label. */
	public static final String Properties = "Properties";
	/** Action label. */
	public static final String Refresh = "Refresh";
	/** Action label. */
	public static final String Reset = "Reset";
	/** Action label. */
	public static final String ResetStatistics = "Reset Statistics";
	/** Action label. */
	public static final String Start = "Start";
	/** Action label. */
	public static final String Stop = "Stop";
	/** Action label. */
	public static final String Unknown = "Unknown";
	/** Action label. */
	public static final String Up = "Up";
	/** Action label. */
	public static final String ViewMessages = "Messages";

	/** The main window's title. */
	public static final String TaskManager = "Process Task Manager";
	/** Menu name. */
	public static final String File = "File";
	/** Menu name. */
	public static final String Action = "Action";
	/** Menu name. */
	public static final String View = "View";

	/** Error: the properties file is not named. */
	public static final String PropertiesNotSet = "The system property TaskManager.Properties does not name the taskman.properties file.";
	/** Error: a field holds no number; {0} is the field's name. */
	public static final String InvalidNumber = "{0} must be a whole number of 0 or more.";
}
