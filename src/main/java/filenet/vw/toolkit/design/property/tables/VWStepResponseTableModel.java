package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The responses of a step, one a row, with an empty last row that adds a response. Each change
 * is written to the step and marks the definition dirty; an empty or repeated response is
 * refused with a message.
 */
public class VWStepResponseTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 464L;

	private VWAuthPropertyData m_authPropertyData;
	private VWStepDefinition m_stepDefinition = null;
	private List m_responses = new ArrayList();

	/**
	 * Creates the model.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWStepResponseTableModel(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
	}

	/**
	 * Shows another step's responses.
	 *
	 * @param stepDefinition The step.
	 */
	public void reinitialize(VWStepDefinition stepDefinition)
	{
		m_stepDefinition = stepDefinition;
		m_responses = new ArrayList(Arrays.asList(stepDefinition.getStepResponses()));
		fireTableDataChanged();
	}

	/**
	 * Returns the number of responses and the empty last row.
	 *
	 * @return The number of rows.
	 */
	public int getRowCount()
	{
		return m_responses.size() + 1;
	}

	/**
	 * Returns 1: the response.
	 *
	 * @return The number of columns.
	 */
	public int getColumnCount()
	{
		return 1;
	}

	/**
	 * Returns the column's title.
	 *
	 * @param nColumn The column.
	 * @return The title.
	 */
	public String getColumnName(int nColumn)
	{
		return VWResource.s_responsesStr;
	}

	/**
	 * Returns true: every row can be edited.
	 *
	 * @param nRow The row.
	 * @param nColumn The column.
	 * @return true.
	 */
	public boolean isCellEditable(int nRow, int nColumn)
	{
		return true;
	}

	/**
	 * Returns a row's response.
	 *
	 * @param nRow The row.
	 * @param nColumn The column.
	 * @return The response, empty for the last row.
	 */
	public Object getValueAt(int nRow, int nColumn)
	{
		return (nRow < m_responses.size()) ? m_responses.get(nRow) : "";
	}

	/**
	 * Changes a response, or adds one in the last row.
	 *
	 * @param value The response.
	 * @param nRow The row.
	 * @param nColumn The column.
	 */
	public void setValueAt(Object value, int nRow, int nColumn)
	{
		final String response = (value == null) ? "" : value.toString().trim();
		if (nRow < m_responses.size() && response.equals(m_responses.get(nRow)) || nRow == m_responses.size() && response.length() == 0)
			return;
		if (response.length() == 0 || m_responses.contains(response))
		{
			SwingUtilities.invokeLater(() -> VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), VWResource.s_badResponse.toString(response), 0));
			return;
		}
		if (nRow < m_responses.size())
		{
			m_responses.set(nRow, response);
			update();
			fireTableRowsUpdated(nRow, nRow);
		}
		else
		{
			m_responses.add(response);
			update();
			fireTableRowsInserted(nRow, nRow);
		}
	}

	/**
	 * Moves a response up a row.
	 *
	 * @param nRow The response's row.
	 */
	public void moveItemUp(int nRow)
	{
		Collections.swap(m_responses, nRow - 1, nRow);
		update();
		fireTableRowsUpdated(nRow - 1, nRow);
	}

	/**
	 * Moves a response down a row.
	 *
	 * @param nRow The response's row.
	 */
	public void moveItemDown(int nRow)
	{
		Collections.swap(m_responses, nRow, nRow + 1);
		update();
		fireTableRowsUpdated(nRow, nRow + 1);
	}

	/**
	 * Deletes a response.
	 *
	 * @param nRow The response's row.
	 */
	public void deleteItem(int nRow)
	{
		m_responses.remove(nRow);
		update();
		fireTableRowsDeleted(nRow, nRow);
	}

	private void update()
	{
		m_stepDefinition.setStepResponses((String[]) m_responses.toArray(new String[0]));
		m_authPropertyData.setDirty();
	}
}
