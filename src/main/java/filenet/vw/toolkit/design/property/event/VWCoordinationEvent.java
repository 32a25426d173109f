package filenet.vw.toolkit.design.property.event;

import filenet.vw.toolkit.utils.event.VWEvent;

/**
 * An event the designer's parts send one another to keep in step, with its parameter.
 */
public class VWCoordinationEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	private Object m_eventParam;

	/**
	 * Creates an event.
	 *
	 * @param source The sender.
	 * @param nID What happened.
	 * @param eventParam The event's parameter, or null.
	 */
	public VWCoordinationEvent(Object source, int nID, Object eventParam)
	{
		super(source, nID);
		m_eventParam = eventParam;
	}

	/**
	 * Returns the event's parameter.
	 *
	 * @return The parameter, or null.
	 */
	public Object getEventParam()
	{
		return m_eventParam;
	}
}
