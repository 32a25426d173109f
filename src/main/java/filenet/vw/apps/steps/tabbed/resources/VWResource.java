package filenet.vw.apps.steps.tabbed.resources;

/**
 * The user interface strings of the tabbed step panel.
 */
public class VWResource
{
	/** Title of the step's instructions. */
	public static final String s_instructions = "Instructions";
	/** Button that completes the step. */
	public static final String s_complete = "Complete";
	/** Button that saves the step's values. */
	public static final String s_save = "Save";
	/** Button that closes the step unchanged. */
	public static final String s_cancel = "Cancel";
	/** Button that reassigns the work item to another user. */
	public static final String s_reassignDots = "Reassign...";
	/** Button that returns the work item to its source. */
	public static final String s_returnDots = "Return...";
	/** Button that shows the work item's history. */
	public static final String s_historyDots = "History...";
	/** Button that shows the work item's status. */
	public static final String s_statusDots = "Status...";
	/** Button that shows the help. */
	public static final String s_helpDots = "Help...";
}
