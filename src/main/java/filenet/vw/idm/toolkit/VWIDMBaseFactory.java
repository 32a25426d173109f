package filenet.vw.idm.toolkit;

import filenet.vw.idm.toolkit.resources.VWResource;
import filenet.vw.toolkit.utils.VWString;

/**
 * Hands out the programs' names and titles by number.
 */
public class VWIDMBaseFactory
{
	/**
	 * The number of the Process Tracker's title.
	 */
	public static final int PROCESS_TRACKER = 6;

	private static VWIDMBaseFactory s_instance = null;

	/**
	 * Returns the factory.
	 *
	 * @return The one factory.
	 */
	public static synchronized VWIDMBaseFactory instance()
	{
		if (s_instance == null)
			s_instance = new VWIDMBaseFactory();
		return s_instance;
	}

	/**
	 * Returns a string by its number.
	 *
	 * @param n The number.
	 * @return The string; for an unknown number, the number itself.
	 */
	public VWString getVWString(int n)
	{
		switch (n)
		{
		case PROCESS_TRACKER:
			return new VWString(VWResource.s_processTracker);
		default:
			return new VWString(Integer.toString(n));
		}
	}
}
