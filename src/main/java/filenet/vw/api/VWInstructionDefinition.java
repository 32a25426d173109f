package filenet.vw.api;

/**
 * A system instruction of a step: an action and the expressions it works on.
 */
public class VWInstructionDefinition
{
	private int m_nAction;
	private String[] m_expressions;

	VWInstructionDefinition(int nAction, String[] expressions)
	{
		m_nAction = nAction;
		m_expressions = expressions;
	}

	/**
	 * Returns the instruction's action, for example 0 assign or 5 call a submap.
	 *
	 * @return The action.
	 */
	public int getAction()
	{
		return m_nAction;
	}

	/**
	 * Returns the instruction's expressions.
	 *
	 * @return The expressions; a submap call's first one names the map.
	 */
	public String[] getExpressions()
	{
		return m_expressions;
	}

	/**
	 * Sets the instruction's expressions.
	 *
	 * @param expressions The new expressions.
	 */
	public void setExpressions(String[] expressions)
	{
		m_expressions = expressions;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t\t\t<Instruction");
		VWWorkflowDefinition.appendAttribute(buffer, "Action", Integer.valueOf(m_nAction));
		buffer.append(">");
		for (int i = 0; m_expressions != null && i < m_expressions.length; i++)
			buffer.append("<Expression>").append(VWWorkflowDefinition.escape(String.valueOf(m_expressions[i]))).append("</Expression>");
		buffer.append("</Instruction>\n");
	}
}
