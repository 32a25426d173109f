package filenet.vw.apps.taskman;

import java.util.EventObject;

/**
 * Tells that properties shown in a panel were changed, applied or reset.
 */
public class VWTaskPropertyChangedEvent extends EventObject
{
	private static final long serialVersionUID = 464L;

	/**
	 * A property was changed by the user.
	 */
	public static final int PROPERTY_CHANGED = 0;

	/**
	 * The properties were applied.
	 */
	public static final int PROPERTIES_APPLIED = 1;

	/**
	 * The properties were reset.
	 */
	public static final int PROPERTIES_RESET = 2;

	private int m_type;

	/**
	 * Creates an event.
	 *
	 * @param source The object the event comes from.
	 * @param type PROPERTY_CHANGED, PROPERTIES_APPLIED or PROPERTIES_RESET.
	 */
	public VWTaskPropertyChangedEvent(Object source, int type)
	{
		super(source);
		m_type = type;
	}

	/**
	 * Returns the kind of change.
	 *
	 * @return PROPERTY_CHANGED, PROPERTIES_APPLIED or PROPERTIES_RESET.
	 */
	public int getType()
	{
		return m_type;
	}
}
