package filenet.ws.listener.utils;

/**
 * Default values of the web service listener's properties.
 */
public class Constants
{
	/**
	 * The port of the reliable messaging client listener written to a new properties file; 0
	 * asks for the dynamic port.
	 */
	public static final String LISTENER_PROPERTY_WSRM_CLIENT_LISTENER_PORT_DEFAULT_STR = "0";
}
