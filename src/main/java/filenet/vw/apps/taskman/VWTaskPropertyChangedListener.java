package filenet.vw.apps.taskman;

import java.util.EventListener;

/**
 * Gets the property changes of a task manager panel.
 */
public interface VWTaskPropertyChangedListener extends EventListener
{
	/**
	 * Called when properties were changed, applied or reset.
	 *
	 * @param event The change.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent event);
}
