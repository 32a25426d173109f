package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.palette.resources.VWResource;
import filenet.vw.toolkit.design.property.event.VWCoordinationEventNotifier;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

/**
 * A step palette: its name and steps. Only an editable palette (the user's own) takes steps or
 * gives them up; each change is sent as coordination event 752 with the palette.
 */
public class VWStepPaletteWrapper
{
	private String m_name;
	private boolean m_bEditable;
	private VWCoordinationEventNotifier m_coordinationEventNotifier;
	private Vector m_steps = new Vector();

	/**
	 * Creates an empty palette.
	 *
	 * @param name The palette's name.
	 * @param bEditable true for a palette the user changes.
	 * @param coordinationEventNotifier The notifier its changes are sent to.
	 */
	public VWStepPaletteWrapper(String name, boolean bEditable, VWCoordinationEventNotifier coordinationEventNotifier)
	{
		m_name = name;
		m_bEditable = bEditable;
		m_coordinationEventNotifier = coordinationEventNotifier;
	}

	/**
	 * Returns the palette's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the palette's steps.
	 *
	 * @return The steps, in the order they were added.
	 */
	public VWMapNode[] getSteps()
	{
		return (VWMapNode[]) m_steps.toArray(new VWMapNode[0]);
	}

	/**
	 * Adds a step to an editable palette.
	 *
	 * @param step The step.
	 * @throws VWException when the palette is not editable.
	 */
	public void addStep(VWMapNode step) throws VWException
	{
		if (!m_bEditable)
			throw notEditable();
		m_steps.addElement(step);
		m_coordinationEventNotifier.sendCoordinationEvent(this, 752, this);
	}

	/**
	 * Removes a step from an editable palette; for any other palette it shows why not.
	 *
	 * @param step The step.
	 * @param parentFrame The frame the message belongs to.
	 */
	public void removeStep(VWMapNode step, Frame parentFrame)
	{
		if (!m_bEditable)
		{
			VWMessageDialog.showOptionDialog(parentFrame, notEditable().getMessage(), 2);
			return;
		}
		if (m_steps.removeElement(step))
			m_coordinationEventNotifier.sendCoordinationEvent(this, 752, this);
	}

	/**
	 * Adds a step as the palette is read; no event is sent.
	 */
	void loadStep(VWMapNode step)
	{
		m_steps.addElement(step);
	}

	private VWException notEditable()
	{
		return new VWException("vw.toolkit.design.palette.PaletteNotEditable", VWResource.s_paletteNotEditable, m_name);
	}
}
