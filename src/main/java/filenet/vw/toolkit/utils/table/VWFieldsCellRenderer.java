package filenet.vw.toolkit.utils.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a table cell that holds a value or an expression, with its text as tool tip.
 */
public class VWFieldsCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 464L;

	/**
	 * Shows the value and makes it the tool tip.
	 *
	 * @param value The cell's value.
	 */
	protected void setValue(Object value)
	{
		super.setValue(value);
		setToolTipText(value == null ? null : value.toString());
	}
}
