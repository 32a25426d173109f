package filenet.vw.api;

/**
 * A route of a map from one step to another, with its name, condition and description.
 */
public class VWRouteDefinition
{
	private VWMapNode m_source;
	private VWMapNode m_destination;
	private String m_name = null;
	private String m_condition = null;
	private String m_description = null;

	VWRouteDefinition(VWMapNode source, VWMapNode destination)
	{
		m_source = source;
		m_destination = destination;
	}

	/**
	 * Returns the step the route leaves.
	 *
	 * @return The step.
	 */
	public VWMapNode getSourceStep()
	{
		return m_source;
	}

	/**
	 * Returns the step the route leads to.
	 *
	 * @return The step.
	 */
	public VWMapNode getDestinationStep()
	{
		return m_destination;
	}

	/**
	 * Returns the route's name.
	 *
	 * @return The name, or null for an unnamed route.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the route's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the condition under which the work takes the route.
	 *
	 * @return The condition expression, or null when the route is always taken.
	 */
	public String getCondition()
	{
		return m_condition;
	}

	/**
	 * Sets the condition under which the work takes the route.
	 *
	 * @param condition The condition expression.
	 */
	public void setCondition(String condition)
	{
		m_condition = condition;
	}

	/**
	 * Returns the route's description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the route's description.
	 *
	 * @param description The new description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t\t<Route");
		VWWorkflowDefinition.appendAttribute(buffer, "From", Integer.valueOf(m_source.getStepId()));
		VWWorkflowDefinition.appendAttribute(buffer, "To", Integer.valueOf(m_destination.getStepId()));
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "Condition", m_condition);
		VWWorkflowDefinition.appendAttribute(buffer, "Description", m_description);
		buffer.append("/>\n");
	}
}
