package filenet.vw.toolkit.utils.table;

import java.awt.Frame;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a table cell that holds a value or an expression, as text, from the first click.
 */
public class VWFieldsCellEditor extends DefaultCellEditor
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates an editor.
	 *
	 * @param parent The frame of the editor's dialogs.
	 * @param bFieldMenu Whether a menu of the workflow's fields is offered; the callers here ask
	 * for none, and none is offered.
	 */
	public VWFieldsCellEditor(Frame parent, boolean bFieldMenu)
	{
		super(new JTextField());
		setClickCountToStart(1);
	}
}
