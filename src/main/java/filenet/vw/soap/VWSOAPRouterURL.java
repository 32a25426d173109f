package filenet.vw.soap;

import filenet.vw.api.VWException;

import java.net.URL;

/**
 * The http URL of a SOAP router of the process engine server, http://host:port/.../routerName.
 */
public class VWSOAPRouterURL
{
	private URL m_url;
	private String m_routerName;

	/**
	 * Parses a router URL, http://host:port/.../routerName (or https).
	 *
	 * @param url The URL.
	 * @throws VWException The URL is malformed, is not http or https, or names no host or router.
	 */
	public VWSOAPRouterURL(String url) throws VWException
	{
		try
		{
			m_url = new URL(url);
			String path = m_url.getPath();
			m_routerName = path.substring(path.lastIndexOf('/') + 1);
		}
		catch (java.net.MalformedURLException e)
		{
			m_url = null;
		}
		if (m_url == null || !m_url.getProtocol().startsWith("http") || m_url.getHost().length() == 0 || m_routerName.length() == 0)
			throw new VWException("soap.router.badURL", "{0} is not a router URL.", url);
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

	/**
	 * Returns the URL that the SOAP requests are sent to.
	 *
	 * @return The router's URL.
	 */
	public URL getURL()
	{
		return m_url;
	}
}
