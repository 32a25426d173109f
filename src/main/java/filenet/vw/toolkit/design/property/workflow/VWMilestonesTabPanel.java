/*
 * Lists the workflow's milestones, one row each, with name, level and message columns. The base
 * table passes a milestone and a column to getValue and setValue, and all three columns can be
 * edited.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMilestoneDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The milestones tab: the workflow's milestones with their levels and messages.
 */
public class VWMilestonesTabPanel extends VWDefinitionTablePanel
{
	private static final long serialVersionUID = 464L;

	protected Object[] getRows()
	{
		return m_authPropertyData.getWorkflowDefinition().getMilestones();
	}

	protected String[] getColumnNames()
	{
		return new String[] { VWResource.s_name, VWResource.s_level, VWResource.s_message };
	}

	protected Object getValue(Object row, int nColumn)
	{
		VWMilestoneDefinition milestone = (VWMilestoneDefinition) row;
		switch (nColumn)
		{
			case 0:
				return milestone.getName();
			case 1:
				// The level is an int, so it is turned into text for the cell.
				return String.valueOf(milestone.getLevel());
			default:
				return milestone.getMessage();
		}
	}

	protected void setValue(Object row, int nColumn, String value) throws VWException
	{
		VWMilestoneDefinition milestone = (VWMilestoneDefinition) row;
		switch (nColumn)
		{
			case 0:
				milestone.setName(value);
				break;
			case 1:
				try
				{
					// Spaces around the number are dropped first, so " 3 " sets level 3, while
					// "3a" fails to parse.
					milestone.setLevel(Integer.parseInt(value.trim()));
				}
				catch (NumberFormatException ex)
				{
					// The base table's setValueAt catches this exception and shows its message;
					// setLevel is never called, so the level stays as it was.
					throw new VWException("vw.toolkit.design.property.workflow.VWMilestoneBadLevel", VWResource.s_badLevel, value);
				}
				break;
			default:
				milestone.setMessage(value);
				break;
		}
	}
}
