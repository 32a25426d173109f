package filenet.vw.toolkit.design.property.steps.systeminstructions;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWStepTextTab;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The main tab of a step: the step's name, written back as it is typed, over the panel of the
 * step's parameters. A new name is announced (501), so the step's tab title follows it.
 */
public class VWGeneralTab extends VWStepTextTab implements IVWPropertyChangeSource
{
	private static final long serialVersionUID = 464L;

	/** The panel of the step's parameters; the panel's owner fills it. */
	protected JComponent m_paramPanel;

	/**
	 * Creates the tab.
	 *
	 * @param paramPanel The panel of the step's parameters, or null when a subclass makes it in
	 * init.
	 */
	public VWGeneralTab(JComponent paramPanel)
	{
		super(VWResource.s_stepName, false);
		m_paramPanel = paramPanel;
	}

	/**
	 * Creates the name field and adds the parameters panel under it.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		super.init(authPropertyData, vwMapNode);
		if (m_paramPanel != null)
			add(m_paramPanel, BorderLayout.CENTER);
	}

	protected String read(VWMapNode vwMapNode)
	{
		return vwMapNode.getName();
	}

	protected String write(VWMapNode vwMapNode, String text)
	{
		vwMapNode.setName(text);
		notifyPropertyChange();
		return null;
	}

	/**
	 * Announces that the step's name changed.
	 */
	public void notifyPropertyChange()
	{
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 501);
	}

	/**
	 * Returns the step whose name changed.
	 *
	 * @return The step.
	 */
	public Vector getItemsChanged()
	{
		Vector items = new Vector();
		items.addElement(m_mapNode);
		return items;
	}
}
