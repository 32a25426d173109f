package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.resources.VWResource;

/**
 * The parameters of an assign instruction: the field assigned and the expression assigned to
 * it. A field the workflow does not define is refused.
 */
public class VWAssignmentParamPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the panel.
	 */
	public VWAssignmentParamPanel()
	{
		super(new String[] { VWResource.s_field, VWResource.s_expression });
	}

	protected String refuse(int nIndex, String value)
	{
		return (nIndex == 0 && m_authPropertyData.getField(value.trim()) == null) ? VWResource.s_noSuchField.toString(value) : null;
	}
}
