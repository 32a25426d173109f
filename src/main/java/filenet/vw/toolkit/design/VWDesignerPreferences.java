package filenet.vw.toolkit.design;

/**
 * The designer's preferences: whether selecting another item of a kind shows it in the open
 * property tab of that kind instead of opening a tab for each item.
 */
public class VWDesignerPreferences
{
	private boolean m_bUseSameStepPropertyTab = false;
	private boolean m_bUseSameRoutePropertyTab = false;
	private boolean m_bUseSameTextAnnotationPropertyTab = false;
	private boolean m_bUseSameAssociationPropertyTab = false;

	/**
	 * Returns whether steps share one property tab.
	 *
	 * @return true when they do.
	 */
	public boolean getUseSameStepPropertyTab()
	{
		return m_bUseSameStepPropertyTab;
	}

	/**
	 * Sets whether steps share one property tab.
	 *
	 * @param bUseSame true when they do.
	 */
	public void setUseSameStepPropertyTab(boolean bUseSame)
	{
		m_bUseSameStepPropertyTab = bUseSame;
	}

	/**
	 * Returns whether routes share one property tab.
	 *
	 * @return true when they do.
	 */
	public boolean getUseSameRoutePropertyTab()
	{
		return m_bUseSameRoutePropertyTab;
	}

	/**
	 * Sets whether routes share one property tab.
	 *
	 * @param bUseSame true when they do.
	 */
	public void setUseSameRoutePropertyTab(boolean bUseSame)
	{
		m_bUseSameRoutePropertyTab = bUseSame;
	}

	/**
	 * Returns whether text annotations share one property tab.
	 *
	 * @return true when they do.
	 */
	public boolean getUseSameTextAnnotationPropertyTab()
	{
		return m_bUseSameTextAnnotationPropertyTab;
	}

	/**
	 * Sets whether text annotations share one property tab.
	 *
	 * @param bUseSame true when they do.
	 */
	public void setUseSameTextAnnotationPropertyTab(boolean bUseSame)
	{
		m_bUseSameTextAnnotationPropertyTab = bUseSame;
	}

	/**
	 * Returns whether associations share one property tab.
	 *
	 * @return true when they do.
	 */
	public boolean getUseSameAssociationPropertyTab()
	{
		return m_bUseSameAssociationPropertyTab;
	}

	/**
	 * Sets whether associations share one property tab.
	 *
	 * @param bUseSame true when they do.
	 */
	public void setUseSameAssociationPropertyTab(boolean bUseSame)
	{
		m_bUseSameAssociationPropertyTab = bUseSame;
	}
}
