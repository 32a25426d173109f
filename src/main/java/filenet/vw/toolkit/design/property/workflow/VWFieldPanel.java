package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.util.Vector;

/**
 * The data fields tab: the workflow's integer, string, boolean, float and time fields with their
 * types, initial values and descriptions.
 */
public class VWFieldPanel extends VWDefinitionTablePanel
{
	private static final long serialVersionUID = 464L;

	// The field types shown, ORed together.
	private int m_nFieldTypes;

	/**
	 * Creates the data fields tab.
	 */
	public VWFieldPanel()
	{
		this(1 | 2 | 4 | 8 | 16);
	}

	/**
	 * Creates a tab of the fields of some types.
	 *
	 * @param nFieldTypes The field types shown, ORed together.
	 */
	protected VWFieldPanel(int nFieldTypes)
	{
		m_nFieldTypes = nFieldTypes;
	}

	protected Object[] getRows()
	{
		Vector rows = new Vector();
		VWFieldDefinition[] fields = m_authPropertyData.getWorkflowDefinition().getFields();
		for (int i = 0; i < fields.length; i++)
		{
			if ((fields[i].getFieldType() & m_nFieldTypes) != 0)
				rows.addElement(fields[i]);
		}
		return rows.toArray();
	}

	protected String[] getColumnNames()
	{
		if (isDataFieldsTab())
			return new String[] { VWResource.s_name, VWResource.s_type, VWResource.s_value, VWResource.s_descriptionStr };
		return new String[] { VWResource.s_name, VWResource.s_value, VWResource.s_descriptionStr };
	}

	protected Object getValue(Object row, int nColumn)
	{
		VWFieldDefinition field = (VWFieldDefinition) row;
		switch (getColumn(nColumn))
		{
			case 0:
				return field.getName();
			case 1:
				return VWResource.s_fieldTypes[Integer.numberOfTrailingZeros(field.getFieldType())];
			case 2:
				return field.getValue();
			default:
				return field.getDescription();
		}
	}

	protected void setValue(Object row, int nColumn, String value)
	{
		VWFieldDefinition field = (VWFieldDefinition) row;
		switch (getColumn(nColumn))
		{
			case 0:
				field.setName(value);
				break;
			case 2:
				field.setValue(value);
				break;
			default:
				field.setDescription(value);
				break;
		}
	}

	protected boolean isEditable(int nColumn)
	{
		// The type of a field is not changed here.
		return getColumn(nColumn) != 1;
	}

	private boolean isDataFieldsTab()
	{
		return (m_nFieldTypes & 1) != 0;
	}

	// Returns the data fields tab's column of a column: the other tabs have no type column.
	private int getColumn(int nColumn)
	{
		return (isDataFieldsTab() || nColumn == 0) ? nColumn : nColumn + 1;
	}
}
