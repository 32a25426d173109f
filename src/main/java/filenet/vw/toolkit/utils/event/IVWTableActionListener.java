package filenet.vw.toolkit.utils.event;

/**
 * Listens for actions posted to the designer's tables, for example 100 to stop editing.
 */
public interface IVWTableActionListener
{
	/**
	 * Called when a table action is posted.
	 *
	 * @param event The event.
	 */
	public void tableActionPerformed(VWTableActionEvent event);
}
