package filenet.vw.apps.taskman.integrator.resources;

/**
 * The user interface strings of the task manager's component integrator nodes.
 */
public class VWResource
{
	/** Action label. */
	public static final String RefreshConfiguration = "Refresh Configuration";
	/** Action label. */
	public static final String RefreshConfigurations = "Refresh Configurations";
}
