/*
 * Lists the workflow's partner links in a name column and a port type column. Both cells can be
 * edited because isEditable is not overridden, and each edit is written to the row's link object.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The partner links tab of the web services: the workflow's partner links with their port types.
 */
public class VWPartnerLinksPanel extends VWDefinitionTablePanel
{
	private static final long serialVersionUID = 464L;

	protected Object[] getRows()
	{
		return m_authPropertyData.getWorkflowDefinition().getPartnerLinks();
	}

	protected String[] getColumnNames()
	{
		return new String[] { VWResource.s_name, VWResource.s_portType };
	}

	protected Object getValue(Object row, int nColumn)
	{
		return (nColumn == 0) ? ((VWPartnerLinkDefinition) row).getName() : ((VWPartnerLinkDefinition) row).getPortType();
	}

	protected void setValue(Object row, int nColumn, String value)
	{
		// Column 0 renames the link; any other column, which here can only be 1, sets its port
		// type.
		if (nColumn == 0)
			((VWPartnerLinkDefinition) row).setName(value);
		else
			((VWPartnerLinkDefinition) row).setPortType(value);
	}
}
