package filenet.vw.toolkit.utils.event;

import java.util.EventObject;

/**
 * An event of the designer's notifiers: its source and an id telling what happened.
 */
public class VWEvent extends EventObject
{
	private static final long serialVersionUID = 464L;

	private int m_nID;

	/**
	 * Creates an event.
	 *
	 * @param source The object the event comes from.
	 * @param nID The id telling what happened.
	 */
	public VWEvent(Object source, int nID)
	{
		super(source);
		m_nID = nID;
	}

	/**
	 * Returns the id telling what happened.
	 *
	 * @return The id.
	 */
	public int getID()
	{
		return m_nID;
	}
}
