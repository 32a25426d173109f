package filenet.vw.idm.toolkit.resources;

/**
 * The programs' names and titles that VWIDMBaseFactory hands out.
 */
public class VWResource
{
	/** The Process Tracker's title. */
	public static final String s_processTracker = "Process Tracker";
}
