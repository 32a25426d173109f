package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameters of a DB execute instruction: the data source and the SQL statement run on it.
 */
public class VWDBExecuteParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWDBExecuteParamPanel()
	{
		super(new String[] { VWResource.s_dataSource, VWResource.s_sqlStatement });
	}
}
