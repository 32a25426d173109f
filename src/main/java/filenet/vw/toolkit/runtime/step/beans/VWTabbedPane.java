package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.beans.resources.VWResource;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The tabbed pane of a step processor: a tab of the step element's data fields, whose values
 * the user edits unless the step element is read-only.
 */
public class VWTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	private JTable m_fieldTable = null;

	/**
	 * Shows the data fields of a step element, once.
	 *
	 * @param stepElement The step element.
	 * @param readOnly true when the values may not be edited.
	 */
	void load(VWStepElement stepElement, final boolean readOnly)
	{
		if (m_fieldTable != null)
			return;
		DefaultTableModel model = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_value }, 0)
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column)
			{
				return column == 1 && !readOnly;
			}
		};
		for (String name : stepElement.getParameterNames())
			model.addRow(new Object[] { name, stepElement.getParameterValue(name) });
		m_fieldTable = new JTable(model);
		addTab(VWResource.s_dataFields, new JScrollPane(m_fieldTable));
	}

	/**
	 * Puts the edited values into the step element.
	 *
	 * @param stepElement The step element.
	 */
	void save(VWStepElement stepElement)
	{
		if (m_fieldTable == null)
			return;
		if (m_fieldTable.isEditing())
			m_fieldTable.getCellEditor().stopCellEditing();
		for (int row = 0; row < m_fieldTable.getRowCount(); row++)
			stepElement.setParameterValue((String)m_fieldTable.getValueAt(row, 0), (String)m_fieldTable.getValueAt(row, 1));
	}

	/**
	 * Takes the data fields from the VWPanel that holds the pane, once added.
	 */
	public void addNotify()
	{
		super.addNotify();
		VWPanel panel = (VWPanel)SwingUtilities.getAncestorOfClass(VWPanel.class, this);
		if (panel != null)
			panel.loadValues(this);
	}
}
