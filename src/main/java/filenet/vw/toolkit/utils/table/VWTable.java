package filenet.vw.toolkit.utils.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The designer's table: one row selected at a time, edits kept when the focus leaves the table.
 */
public class VWTable extends JTable
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates a table.
	 *
	 * @param model The table's model.
	 */
	public VWTable(TableModel model)
	{
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	/**
	 * Ends the edit in progress, keeping the edited value.
	 */
	public void stopEditing()
	{
		if (isEditing())
			getCellEditor().stopCellEditing();
	}

	/**
	 * Sizes each column to the widest of its header and cells, sharing out what is left of the
	 * table's width.
	 */
	public void fitColumnsInTable()
	{
		for (int column = 0; column < getColumnCount(); column++)
		{
			int nWidth = getTableHeader() == null ? 0 : getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(this, getColumnName(column), false, false, -1, column).getPreferredSize().width;
			for (int row = 0; row < getRowCount(); row++)
				nWidth = Math.max(nWidth, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().width);
			getColumnModel().getColumn(column).setPreferredWidth(nWidth + getIntercellSpacing().width + 4);
		}
		doLayout();
	}
}
