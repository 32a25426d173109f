package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The submaps tab: the workflow's maps with their descriptions.
 */
public class VWMapPanel extends VWDefinitionTablePanel
{
	private static final long serialVersionUID = 464L;

	protected Object[] getRows()
	{
		return m_authPropertyData.getWorkflowDefinition().getMaps();
	}

	protected String[] getColumnNames()
	{
		return new String[] { VWResource.s_name, VWResource.s_descriptionStr };
	}

	protected Object getValue(Object row, int nColumn)
	{
		return (nColumn == 0) ? ((VWMapDefinition) row).getName() : ((VWMapDefinition) row).getDescription();
	}

	protected void setValue(Object row, int nColumn, String value)
	{
		((VWMapDefinition) row).setDescription(value);
	}

	protected boolean isEditable(int nColumn)
	{
		// Steps call submaps by name, so maps are not renamed here.
		return nColumn == 1;
	}
}
