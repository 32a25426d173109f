package filenet.vw.toolkit.utils.uicontrols.border;

/**
 * Listens for clicks on the buttons of a toolbar border.
 */
public interface IVWToolbarBorderActionListener
{
	/**
	 * Called when a button is clicked.
	 *
	 * @param event The event; its id is the button's control flag.
	 */
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event);
}
