package filenet.vw.base;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Builds the logon tokens of SOAP sessions. A token carries the user's name and password to the
 * SOAP router, which logs on with them. Its fields are joined by NUL characters, encoded as UTF-8
 * and then as Base64, behind a format mark: the old format, "1.", holds the user name and the
 * password; the new format, "2.", holds the domain and the router's name as well, so that the
 * token is good for that router only.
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
	 * Builds a logon token in the format chosen by setUseNewFormat.
	 *
	 * @param user The user name.
	 * @param password The password.
	 * @param domain The domain, or null.
	 * @param routerName The router the token is for.
	 * @return The token.
	 */
	public static String GetToken(String user, String password, String domain, String routerName)
	{
		String fields = nz(user) + '\0' + nz(password);
		if (s_useNewFormat)
			fields += "" + '\0' + nz(domain) + '\0' + nz(routerName);
		return (s_useNewFormat ? "2." : "1.") + Base64.getEncoder().encodeToString(fields.getBytes(StandardCharsets.UTF_8));
	}

	private static String nz(String s)
	{
		return s == null ? "" : s;
	}
}
