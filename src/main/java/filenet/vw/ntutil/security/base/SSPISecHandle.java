package filenet.vw.ntutil.security.base;

import java.io.Serializable;

/**
 * A credentials or context handle of the native SSPI layer, which keeps its two words here. The
 * server sends its context handle to the client, so it is serializable.
 */
public class SSPISecHandle implements Serializable
{
	private static final long serialVersionUID = 464L;

	private long dwLower = 0;
	private long dwUpper = 0;

	/**
	 * Returns the handle's two words in hexadecimal.
	 *
	 * @return The text.
	 */
	public String toString()
	{
		return "SSPISecHandle[" + Long.toHexString(dwLower) + ":" + Long.toHexString(dwUpper) + "]";
	}
}
