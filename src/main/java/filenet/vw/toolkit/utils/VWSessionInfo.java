package filenet.vw.toolkit.utils;

/**
 * What a program knows about its session. Here: which functionality the designer displays.
 */
public class VWSessionInfo
{
	private boolean m_bDisplayP8BPMFunctionality = false;

	/**
	 * Creates session information that displays no optional functionality.
	 */
	public VWSessionInfo()
	{
	}

	/**
	 * Returns whether the designer displays the BPM platform functionality, such as the workflow's
	 * web services.
	 *
	 * @return true to display it.
	 */
	public boolean getDisplayP8BPMFunctionality()
	{
		return m_bDisplayP8BPMFunctionality;
	}

	/**
	 * Sets whether the designer displays the BPM platform functionality.
	 *
	 * @param bDisplay true to display it.
	 */
	public void setDisplayP8BPMFunctionality(boolean bDisplay)
	{
		m_bDisplayP8BPMFunctionality = bDisplay;
	}

	private boolean m_bDisplayFullBPMFunctionality = true;
	private ClassLoader m_externalClassLoader = null;

	/**
	 * Returns whether the designer displays its full functionality, such as creating submaps; a
	 * designer limited to diagrams does not.
	 *
	 * @return true to display it.
	 */
	public boolean getDisplayFullBPMFunctionality()
	{
		return m_bDisplayFullBPMFunctionality;
	}

	/**
	 * Sets whether the designer displays its full functionality.
	 *
	 * @param bDisplay true to display it.
	 */
	public void setDisplayFullBPMFunctionality(boolean bDisplay)
	{
		m_bDisplayFullBPMFunctionality = bDisplay;
	}

	/**
	 * Returns the class loader of the session's external classes and resources, such as the
	 * custom icons of steps.
	 *
	 * @return The class loader, or null for none.
	 */
	public ClassLoader getExternalClassLoader()
	{
		return m_externalClassLoader;
	}

	/**
	 * Sets the class loader of the session's external classes and resources.
	 *
	 * @param classLoader The class loader, or null for none.
	 */
	public void setExternalClassLoader(ClassLoader classLoader)
	{
		m_externalClassLoader = classLoader;
	}
}
