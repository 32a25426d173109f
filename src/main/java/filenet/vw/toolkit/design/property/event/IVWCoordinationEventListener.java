package filenet.vw.toolkit.design.property.event;

/**
 * Listens for the events the designer's parts send one another to keep in step, for example 722
 * when a property tab is selected.
 */
public interface IVWCoordinationEventListener
{
	/**
	 * Called when a coordination event is sent.
	 *
	 * @param event The event.
	 */
	public void handleCoordinationEvent(VWCoordinationEvent event);
}
