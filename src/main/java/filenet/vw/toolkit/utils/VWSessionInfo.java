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
}
