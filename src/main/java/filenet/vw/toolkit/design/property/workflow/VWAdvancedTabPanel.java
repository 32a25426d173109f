/*
 * Shows the workflow definition's advanced properties as a two-column table. Each row is one key
 * of the properties map: the name column shows the key, and the value column looks that key up in
 * the same map.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The advanced tab: the workflow's advanced properties and their values.
 */
public class VWAdvancedTabPanel extends VWDefinitionTablePanel
{
	private static final long serialVersionUID = 464L;

	protected Object[] getRows()
	{
		// The keys are read once, when the base init builds the table, so a property added later
		// shows only after init runs again.
		return m_authPropertyData.getWorkflowDefinition().getAdvancedProperties().keySet().toArray();
	}

	protected String[] getColumnNames()
	{
		return new String[] { VWResource.s_name, VWResource.s_value };
	}

	protected Object getValue(Object row, int nColumn)
	{
		return (nColumn == 0) ? row : m_authPropertyData.getWorkflowDefinition().getAdvancedProperties().get(row);
	}

	protected void setValue(Object row, int nColumn, String value)
	{
		// Only column 1 gets here, since isEditable refuses column 0; put replaces the value
		// stored under the row's key.
		m_authPropertyData.getWorkflowDefinition().getAdvancedProperties().put(row, value);
	}

	protected boolean isEditable(int nColumn)
	{
		return nColumn == 1;
	}
}
