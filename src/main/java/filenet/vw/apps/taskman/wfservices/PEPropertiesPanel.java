package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskPropertyChangedEvent;
import filenet.vw.apps.taskman.VWTaskPropertyChangedListener;
import filenet.vw.apps.taskman.VWTaskTabPanel;
import filenet.vw.apps.taskman.wfservices.resources.VWResource;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table of Process Engine properties whose values the user can edit. The required
 * properties are always listed, with their default values where the shown set lacks them. An
 * edit makes the table dirty and is told to the listeners; applying or resetting the
 * properties makes it clean.
 */
public class PEPropertiesPanel extends VWTaskTabPanel implements VWTaskPropertyChangedListener
{
	private static final long serialVersionUID = 464L;

	private HashMap m_requiredProps;
	private DefaultTableModel m_model;
	private JTable m_table;
	private boolean m_bDirty = false;

	/**
	 * Creates an empty table.
	 *
	 * @param requiredProps The names and default values of the properties always listed.
	 */
	public PEPropertiesPanel(HashMap requiredProps)
	{
		super(new BorderLayout());
		m_requiredProps = requiredProps;
		m_model = new DefaultTableModel(new Object[] { VWResource.Name, VWResource.Value }, 0)
		{
			private static final long serialVersionUID = 464L;

			public boolean isCellEditable(int row, int column)
			{
				return column == 1 && m_table.isEnabled();
			}

			public void setValueAt(Object value, int row, int column)
			{
				super.setValueAt(value, row, column);
				m_bDirty = true;
				fireTaskPropertyChanged(VWTaskPropertyChangedEvent.PROPERTY_CHANGED);
			}
		};
		m_table = new JTable(m_model);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
	}

	/**
	 * Shows a set of properties, sorted by name, and makes the table clean.
	 *
	 * @param properties The names and values.
	 */
	public void setProperties(HashMap properties)
	{
		TreeMap rows = new TreeMap(m_requiredProps);
		rows.putAll(properties);
		m_model.setRowCount(0);
		Iterator entries = rows.entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			m_model.addRow(new Object[] { entry.getKey(), entry.getValue() });
		}
		m_bDirty = false;
	}

	/**
	 * Returns the properties as the table shows them.
	 *
	 * @return The names and values.
	 */
	public HashMap getProperties()
	{
		HashMap properties = new HashMap();
		for (int row = 0; row < m_model.getRowCount(); row++)
			properties.put(m_model.getValueAt(row, 0), String.valueOf(m_model.getValueAt(row, 1)));
		return properties;
	}

	/**
	 * Ends an edit in progress, keeping the value typed.
	 */
	public void stopTableEditing()
	{
		if (m_table.isEditing())
			m_table.getCellEditor().stopCellEditing();
	}

	/**
	 * Tells whether a value was edited since the properties were shown, applied or reset.
	 *
	 * @return true when one was.
	 */
	public boolean isDirty()
	{
		return m_bDirty;
	}

	/**
	 * Makes the table clean.
	 */
	public void clearDirty()
	{
		m_bDirty = false;
	}

	/**
	 * Enables or disables editing.
	 *
	 * @param bEnabled true to allow edits.
	 */
	public void setEnabled(boolean bEnabled)
	{
		super.setEnabled(bEnabled);
		m_table.setEnabled(bEnabled);
	}

	/**
	 * Makes the table clean when the properties were applied or reset.
	 *
	 * @param event The change.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent event)
	{
		if (event.getType() != VWTaskPropertyChangedEvent.PROPERTY_CHANGED)
			clearDirty();
	}
}
