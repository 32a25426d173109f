package filenet.vw.ntutil.security.base;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote server side of an SSPI handshake, which an SSPIClient exchanges tokens with.
 */
public interface IVWNTSSPIServer extends Remote
{
	/**
	 * Accepts a token of the client.
	 *
	 * @param clientData The client's token.
	 * @return The token to send back to the client, empty when the handshake is complete.
	 * @throws RemoteException When the call fails.
	 * @throws Exception When the client is refused.
	 */
	byte[] accept(byte[] clientData) throws RemoteException, Exception;

	/**
	 * Returns the security context of a completed handshake.
	 *
	 * @return The server's context handle.
	 * @throws RemoteException When the call fails.
	 * @throws Exception When there is no established context.
	 */
	SSPISecHandle getContext() throws RemoteException, Exception;

	/**
	 * Ends the server's session.
	 *
	 * @throws RemoteException When the call fails.
	 * @throws Exception When the session cannot be ended.
	 */
	void terminate() throws RemoteException, Exception;
}
