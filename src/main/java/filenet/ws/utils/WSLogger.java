package filenet.ws.utils;

/**
 * The web service listener's trace log.
 */
public class WSLogger
{
	/**
	 * The trace file of the listener and of its requests when the listener's properties name none;
	 * relative to the working folder.
	 */
	public static final String DEFAULT_FILENAME = "P8BPMWSBroker.log";
}
