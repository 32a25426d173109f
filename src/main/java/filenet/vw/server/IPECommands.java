package filenet.vw.server;

import filenet.vw.api.VWException;

/**
 * The commands a client session sends to the process engine server, whatever carries them.
 */
public interface IPECommands
{
	/**
	 * Ends the session on the server.
	 *
	 * @throws VWException The server can't be reached or refuses.
	 */
	void logoff() throws VWException;

	/**
	 * Returns the names of the server's queues of the given kinds.
	 *
	 * @param queueFlags A mask of queue kinds (VWSession.QUEUE_PROCESS and the others).
	 * @return The queue names.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	String[] fetchQueueNames(int queueFlags) throws VWException;

	// Configuration of the farm and its servers, without a logon; properties as "name=value".

	/**
	 * Returns the farm's properties.
	 *
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	String[] getFarmProperties() throws VWException;

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	String[] getServerProperties(String serverName) throws VWException;

	/**
	 * Saves properties of a server; its other properties keep their values.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties, each "name=value".
	 * @throws VWException The server can't be reached or refuses a property.
	 */
	void setServerProperties(String serverName, String[] properties) throws VWException;

	/**
	 * Tells whether the server's software is being upgraded.
	 *
	 * @return true while it is.
	 * @throws VWException The server can't be reached.
	 */
	boolean isUpgrading() throws VWException;
}
