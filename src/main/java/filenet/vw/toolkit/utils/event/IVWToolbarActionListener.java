package filenet.vw.toolkit.utils.event;

/**
 * Listens for the designer's toolbar actions, for example 502 when another map is selected.
 */
public interface IVWToolbarActionListener
{
	/**
	 * Called when a toolbar action is performed.
	 *
	 * @param event The event.
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event);
}
