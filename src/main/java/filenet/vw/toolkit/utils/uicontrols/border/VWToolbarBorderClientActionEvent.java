package filenet.vw.toolkit.utils.uicontrols.border;

import filenet.vw.toolkit.utils.event.VWEvent;

/**
 * Asks a toolbar border, on behalf of its client panel, to enable (action 1) or disable (action
 * 2) the buttons of the given control flags.
 */
public class VWToolbarBorderClientActionEvent extends VWEvent
{
	private static final long serialVersionUID = 464L;

	private int m_nControls;

	/**
	 * Creates an event.
	 *
	 * @param source The client panel.
	 * @param nAction 1 to enable, 2 to disable.
	 * @param nControls The OR of the buttons' control flags.
	 */
	public VWToolbarBorderClientActionEvent(Object source, int nAction, int nControls)
	{
		super(source, nAction);
		m_nControls = nControls;
	}

	/**
	 * Returns the buttons' control flags.
	 *
	 * @return The OR of the flags.
	 */
	public int getControls()
	{
		return m_nControls;
	}
}
