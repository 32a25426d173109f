package filenet.vw.toolkit.utils.uicontrols.tabbedPane;

/**
 * Listens for the close buttons of a VWCloseableTabbedPane's tabs.
 */
public interface IVWTabClosedListener
{
	/**
	 * Called when the close button of a tab is clicked; the listener removes the tab.
	 *
	 * @param nTabIndex The tab's index.
	 */
	public void closeOperation(int nTabIndex);
}
