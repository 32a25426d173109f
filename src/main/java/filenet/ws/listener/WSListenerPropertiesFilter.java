package filenet.ws.listener;

import filenet.ws.listener.utils.WSListenerProperties;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Hands the listener's properties to the handlers of each request, as the request attribute
 * P8BPM.wsListenerProperties. The properties are found as WSListenerProperties.instance finds
 * them (filenet.ws.listener.properties.location, else the class path).
 */
public class WSListenerPropertiesFilter implements Filter
{
	private WSListenerProperties m_props = null;

	/**
	 * Loads the listener's properties.
	 */
	public void init(FilterConfig config) throws ServletException
	{
		try
		{
			m_props = WSListenerProperties.instance(null);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	/**
	 * Sets the request attribute and passes the request on.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		request.setAttribute("P8BPM.wsListenerProperties", m_props);
		chain.doFilter(request, response);
	}

	/**
	 * Does nothing.
	 */
	public void destroy()
	{
	}
}
