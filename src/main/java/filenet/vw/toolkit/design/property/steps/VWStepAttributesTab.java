package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * The tab of a step's attributes: a table of names and values whose last, empty row adds an
 * attribute; emptying a name removes its attribute.
 */
public class VWStepAttributesTab extends JPanel implements IVWPropertyTab
{
	private static final long serialVersionUID = 464L;

	private VWAuthPropertyData m_authPropertyData = null;
	private VWMapNode m_mapNode = null;
	private VWTable m_table = null;
	private AbstractTableModel m_tableModel = new AbstractTableModel()
	{
		private static final long serialVersionUID = 464L;

		public int getRowCount()
		{
			return (m_mapNode == null) ? 0 : m_mapNode.getStepAttributes().size() + 1;
		}

		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName(int nColumn)
		{
			return (nColumn == 0) ? VWResource.s_name : VWResource.s_value;
		}

		public boolean isCellEditable(int nRow, int nColumn)
		{
			return nColumn == 0 || nRow < getRowCount() - 1;
		}

		public Object getValueAt(int nRow, int nColumn)
		{
			List keys = new ArrayList(m_mapNode.getStepAttributes().keySet());
			if (nRow >= keys.size())
				return "";
			return (nColumn == 0) ? keys.get(nRow) : m_mapNode.getStepAttributes().get(keys.get(nRow));
		}

		public void setValueAt(Object value, int nRow, int nColumn)
		{
			Map attributes = m_mapNode.getStepAttributes();
			List keys = new ArrayList(attributes.keySet());
			String text = String.valueOf(value).trim();
			if (nColumn == 1)
				attributes.put(keys.get(nRow), value);
			else if (nRow < keys.size() && text.length() == 0)
				attributes.remove(keys.get(nRow));
			else if (text.length() == 0 || attributes.containsKey(text))
				return;
			else
			{
				// rebuilds the attributes so a renamed one keeps its place
				Map renamed = new LinkedHashMap();
				for (int i = 0; i < keys.size(); i++)
					renamed.put((i == nRow) ? text : keys.get(i), attributes.get(keys.get(i)));
				if (nRow == keys.size())
					renamed.put(text, "");
				attributes.clear();
				attributes.putAll(renamed);
			}
			m_authPropertyData.setDirty();
			fireTableDataChanged();
		}
	};

	/**
	 * Creates the table and shows the step's attributes.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		m_table = new VWTable(m_tableModel);
		add(new VWToolbarBorder(VWResource.s_attributes, new JScrollPane(m_table)), BorderLayout.CENTER);
		setSelectedStep(vwMapNode);
	}

	/**
	 * Shows another step's attributes.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		if (m_table != null)
			m_table.stopEditing();
		m_mapNode = vwMapNode;
		m_tableModel.fireTableDataChanged();
	}

	/**
	 * Lets go of the table and the step.
	 */
	public void releaseReferences()
	{
		m_mapNode = null;
		removeAll();
	}
}
