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
}
