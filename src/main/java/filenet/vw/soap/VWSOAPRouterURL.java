package filenet.vw.soap;

import filenet.vw.api.VWException;

/**
 * The http URL of a SOAP router of the process engine server. Only what PECommandsFactory calls
 * is here; the SOAP sessions themselves come with the SOAP router's issue.
 */
public class VWSOAPRouterURL
{
	private String m_routerName;

	/**
	 * Parses a router URL, http://host:port/.../routerName.
	 *
	 * @param url The URL.
	 * @throws VWException The URL is malformed.
	 */
	public VWSOAPRouterURL(String url) throws VWException
	{
		try
		{
			String path = new java.net.URL(url).getPath();
			m_routerName = path.substring(path.lastIndexOf('/') + 1);
		}
		catch (java.net.MalformedURLException e)
		{
			throw new VWException("soap.router.badURL", "{0} is not a router URL.", url);
		}
	}

	/**
	 * Returns the router's name, the URL's last path element.
	 *
	 * @return The router name.
	 */
	public String getRouterName()
	{
		return m_routerName;
	}
}
