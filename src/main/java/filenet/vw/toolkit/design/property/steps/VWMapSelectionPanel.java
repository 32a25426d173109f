package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the workflow's maps for a submap step's call instruction; choosing a map makes the
 * instruction call it.
 */
public class VWMapSelectionPanel extends JPanel implements ListSelectionListener
{
	private static final long serialVersionUID = 464L;

	private VWAuthPropertyData m_authPropertyData;
	private VWInstructionDefinition m_instructionDef = null;
	private JList m_mapList;

	/**
	 * Creates the panel listing the workflow's maps.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWMapSelectionPanel(VWAuthPropertyData authPropertyData)
	{
		super(new BorderLayout());
		m_authPropertyData = authPropertyData;
		VWMapDefinition[] maps = authPropertyData.getWorkflowDefinition().getMaps();
		String[] mapNames = new String[maps.length];
		for (int i = 0; i < maps.length; i++)
			mapNames[i] = maps[i].getName();
		m_mapList = new JList(mapNames);
		m_mapList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_mapList.setVisibleRowCount(4);
		m_mapList.addListSelectionListener(this);
		add(new VWToolbarBorder(VWResource.s_mapToCall, new JScrollPane(m_mapList)), BorderLayout.CENTER);
	}

	/**
	 * Shows the map a submap call instruction calls, named by its first expression.
	 *
	 * @param instructionDef The instruction.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		m_instructionDef = null;
		String[] expressions = instructionDef.getExpressions();
		m_mapList.setSelectedValue((expressions != null && expressions.length > 0) ? expressions[0] : null, true);
		m_instructionDef = instructionDef;
	}

	/**
	 * Enables or disables the choice of a map.
	 *
	 * @param bEnable true to enable it.
	 */
	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		m_mapList.setEnabled(bEnable);
	}

	/**
	 * Makes the instruction call the chosen map.
	 *
	 * @param event The selection event.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		if (m_instructionDef == null || event.getValueIsAdjusting() || m_mapList.getSelectedValue() == null)
			return;
		String[] expressions = m_instructionDef.getExpressions();
		expressions = (expressions == null || expressions.length == 0) ? new String[1] : (String[]) expressions.clone();
		expressions[0] = (String) m_mapList.getSelectedValue();
		m_instructionDef.setExpressions(expressions);
		m_authPropertyData.setDirty();
	}

	/**
	 * Lets go of the list and the instruction.
	 */
	public void releaseReferences()
	{
		m_mapList.removeListSelectionListener(this);
		m_instructionDef = null;
		removeAll();
	}
}
