package filenet.vw.api;

/**
 * A web services partner link of a workflow: a named link to a partner's service port type.
 */
public class VWPartnerLinkDefinition
{
	private String m_name;
	private String m_portType;

	/**
	 * Creates a partner link; VWWorkflowDefinition.createPartnerLink adds one to a workflow.
	 */
	VWPartnerLinkDefinition(String name, String portType)
	{
		m_name = name;
		m_portType = portType;
	}

	/**
	 * Returns the partner link's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the partner link's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the port type of the partner's service.
	 *
	 * @return The port type.
	 */
	public String getPortType()
	{
		return m_portType;
	}

	/**
	 * Sets the port type of the partner's service.
	 *
	 * @param portType The new port type.
	 */
	public void setPortType(String portType)
	{
		m_portType = portType;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t<PartnerLink");
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "PortType", m_portType);
		buffer.append("/>\n");
	}
}
