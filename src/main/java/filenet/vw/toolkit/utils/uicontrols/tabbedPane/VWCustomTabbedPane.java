package filenet.vw.toolkit.utils.uicontrols.tabbedPane;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the property panels' sub-tabs.
 */
public class VWCustomTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates a tabbed pane.
	 *
	 * @param nLevel 0 for a pane of a panel's tabs, 1 for a pane inside one of those tabs, which
	 * keeps a small margin to the tab around it.
	 */
	public VWCustomTabbedPane(int nLevel)
	{
		setBorder(BorderFactory.createEmptyBorder(4 * nLevel, 4 * nLevel, 4 * nLevel, 4 * nLevel));
	}

	/**
	 * Removes the tabs.
	 */
	public void releaseReferences()
	{
		removeAll();
	}
}
