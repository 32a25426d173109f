package filenet.vw.toolkit.utils.event;

/**
 * Tells about a toolbar action, with the action's parameter (for example the selected map's name).
 */
public class VWToolbarActionEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	private Object m_param;

	/**
	 * Creates an event.
	 *
	 * @param source The object that performed the action.
	 * @param nID The action.
	 * @param param The action's parameter, or null.
	 */
	public VWToolbarActionEvent(Object source, int nID, Object param)
	{
		super(source, nID);
		m_param = param;
	}

	/**
	 * Returns the action's parameter.
	 *
	 * @return The parameter, or null.
	 */
	public Object getParam()
	{
		return m_param;
	}
}
