package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * A workflow properties tab that shows a table of the workflow's items of one kind, a row per
 * item, and writes edited cells back to the items.
 */
abstract class VWDefinitionTablePanel extends JPanel implements IVWTableActionListener
{
	private static final long serialVersionUID = 464L;

	protected VWAuthPropertyData m_authPropertyData = null;
	protected VWTable m_table = null;
	private Object[] m_rows = null;

	/**
	 * Reads the items from the workflow definition and creates the table.
	 *
	 * @param authPropertyData The property data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		m_rows = getRows();
		m_table = new VWTable(new AbstractTableModel()
		{
			private static final long serialVersionUID = 464L;

			public int getRowCount()
			{
				return m_rows.length;
			}

			public int getColumnCount()
			{
				return getColumnNames().length;
			}

			public String getColumnName(int nColumn)
			{
				return getColumnNames()[nColumn];
			}

			public boolean isCellEditable(int nRow, int nColumn)
			{
				return isEditable(nColumn);
			}

			public Object getValueAt(int nRow, int nColumn)
			{
				return getValue(m_rows[nRow], nColumn);
			}

			public void setValueAt(Object value, int nRow, int nColumn)
			{
				try
				{
					setValue(m_rows[nRow], nColumn, (String) value);
					m_authPropertyData.setDirty();
				}
				catch (Exception ex)
				{
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 0);
				}
			}
		});
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		authPropertyData.getTableActionEventNotifier().addTableActionListener(this);
	}

	/**
	 * Ends the edit in progress, writing it to the item.
	 */
	public void stopEditing()
	{
		m_table.stopEditing();
	}

	/**
	 * Selects the row of the item of a name.
	 *
	 * @param name The item's name; no row is selected when no item has it.
	 */
	public void highlightField(String name)
	{
		m_table.clearSelection();
		for (int nRow = 0; nRow < m_rows.length; nRow++)
		{
			if (name != null && name.equals(getValue(m_rows[nRow], 0)))
			{
				m_table.setRowSelectionInterval(nRow, nRow);
				m_table.scrollRectToVisible(m_table.getCellRect(nRow, 0, true));
			}
		}
	}

	/**
	 * Ends editing when asked to (action 100).
	 *
	 * @param event The table action.
	 */
	public void tableActionPerformed(VWTableActionEvent event)
	{
		if (event.getID() == 100)
			stopEditing();
	}

	/**
	 * Stops listening for table actions and lets go of the table.
	 */
	public void releaseReferences()
	{
		m_authPropertyData.getTableActionEventNotifier().removeTableActionListener(this);
		removeAll();
	}

	/**
	 * Returns the items, one per row.
	 */
	protected abstract Object[] getRows();

	/**
	 * Returns the column titles; the first column holds the items' names.
	 */
	protected abstract String[] getColumnNames();

	/**
	 * Returns the value of an item's column.
	 */
	protected abstract Object getValue(Object row, int nColumn);

	/**
	 * Writes an edited value of an item's column to the item.
	 */
	protected abstract void setValue(Object row, int nColumn, String value) throws Exception;

	/**
	 * Returns whether a column can be edited; all can unless a tab says otherwise.
	 */
	protected boolean isEditable(int nColumn)
	{
		return true;
	}
}
