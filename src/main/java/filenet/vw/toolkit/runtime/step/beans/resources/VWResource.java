package filenet.vw.toolkit.runtime.step.beans.resources;

/**
 * The user interface strings of the step processor beans.
 */
public class VWResource
{
	/** Title of the tab of the work item's data fields. */
	public static final String s_dataFields = "Data Fields";
	/** Column title of the data fields' names. */
	public static final String s_name = "Name";
	/** Column title of the data fields' values. */
	public static final String s_value = "Value";
	/** Title of the reassign dialog. */
	public static final String s_reassign = "Reassign";
	/** Question of the reassign dialog. */
	public static final String s_reassignTo = "Reassign the work item to user:";
	/** Title of the return dialog. */
	public static final String s_return = "Return";
	/** Question of the return dialog; {0} is the source user. */
	public static final String s_returnTo = "Return the work item to {0}?";
	/** Title of the history dialog. */
	public static final String s_history = "History";
	/** Text of the history dialog when nothing was done with the work item yet. */
	public static final String s_noHistory = "Nothing was done with this work item yet.";
	/** Title of the status dialog. */
	public static final String s_status = "Status";
	/** Text of the status dialog: {0} number, {1} step, {2} queue, {3} user, {4} source, {5} locked or read-only. */
	public static final String s_statusText = "Work item: {0}\nStep: {1}\nQueue: {2}\nHeld by: {3}\nSource: {4}\n{5}";
	/** Status of a work item locked for the user. */
	public static final String s_locked = "Locked for you.";
	/** Status of a read-only work item. */
	public static final String s_readOnly = "Read-only.";
	/** Source of a work item that has none. */
	public static final String s_none = "(none)";
}
