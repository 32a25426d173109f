package filenet.vw.apps.tracker.resources;

/**
 * The tracker's user interface strings. A hot key follows an &amp;.
 */
public class VWResource
{
	/** The file menu. */
	public static final String s_file_withHK = "&File";
	/** Menu item: read the tracked workflows again. */
	public static final String s_refresh = "Refresh";
	/** Menu item: end the tracker. */
	public static final String s_exit = "Exit";
	/** Column of the tracked workflows. */
	public static final String s_subject = "Subject";
	/** Column of the tracked workflows. */
	public static final String s_workflowName = "Workflow";
	/** Column of the tracked workflows. */
	public static final String s_workflowNumber = "Workflow Number";
	/** Shown on the splash window while the tracked workflows are read. */
	public static final String s_readingWorkflows = "Reading the tracked workflows...";
	/** Told when the server can't be asked, with the reason. */
	public static final String s_serverError = "The server could not be asked: {0}";
	/** Column of the step history. */
	public static final String s_step = "Step";
	/** Column of the step history. */
	public static final String s_occurrence = "Occurrence";
	/** Column of the step history. */
	public static final String s_participants = "Participants";
	/** Column of the step history. */
	public static final String s_received = "Received";
	/** Column of the step history. */
	public static final String s_completed = "Completed";
	/** Column of the step history. */
	public static final String s_response = "Response";
	/** Column of the step history. */
	public static final String s_comments = "Comments";
	/** Above the step history: the launch date, the originator and the launch comments. */
	public static final String s_launched = "Launched {0} by {1}: {2}";
}
