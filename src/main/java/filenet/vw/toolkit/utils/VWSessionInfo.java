package filenet.vw.toolkit.utils;

/**
 * What a program knows about its session. Here: which functionality the designer displays.
 */
public class VWSessionInfo
{
	private boolean m_bDisplayP8BPMFunctionality = false;
	private boolean m_bRulesEnabled = true;
	private boolean m_bDisplaySimulation = true;

	/**
	 * Creates session information that displays no optional functionality.
	 */
	public VWSessionInfo()
	{
	}

	/**
	 * Returns whether steps can run rule sets, so the designer shows their rules tabs.
	 *
	 * @return true, unless switched off.
	 */
	public boolean getAreRulesEnabled()
	{
		return m_bRulesEnabled;
	}

	/**
	 * Sets whether steps can run rule sets.
	 *
	 * @param bEnabled false to switch the rules tabs off.
	 */
	public void setAreRulesEnabled(boolean bEnabled)
	{
		m_bRulesEnabled = bEnabled;
	}

	/**
	 * Returns whether the designer displays its simulation functionality, such as the steps'
	 * simulation tabs.
	 *
	 * @return true, unless switched off.
	 */
	public boolean getDisplaySimulationDesignerFunctionality()
	{
		return m_bDisplaySimulation;
	}

	/**
	 * Sets whether the designer displays its simulation functionality.
	 *
	 * @param bDisplay false to switch the simulation tabs off.
	 */
	public void setDisplaySimulationDesignerFunctionality(boolean bDisplay)
	{
		m_bDisplaySimulation = bDisplay;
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
