package filenet.vw.base;

import filenet.vw.api.VWException;

/**
 * Builds the logon tokens of SOAP sessions. Only what PECommandsFactory calls is here; the token
 * itself comes with the SOAP router's issue, and until then no token can be built.
 */
public class VWTokenHelper
{
	private static boolean s_useNewFormat = false;

	/**
	 * Chooses the new or the old token format.
	 *
	 * @param useNewFormat true for the new format.
	 */
	public static void setUseNewFormat(boolean useNewFormat)
	{
		s_useNewFormat = useNewFormat;
	}

	/**
	 * Builds a logon token.
	 *
	 * @param user The user name.
	 * @param password The password.
	 * @param domain The domain, or null.
	 * @param routerName The router the token is for.
	 * @return The token.
	 * @throws VWException Always, until SOAP sessions are brought in.
	 */
	public static String GetToken(String user, String password, String domain, String routerName) throws VWException
	{
		throw new VWException("soap.token.unavailable", "SOAP logon tokens are not available in this build.");
	}
}
