package filenet.vw.api;

/**
 * A step of a map, with its id in the map, its name and its description.
 */
public abstract class VWMapNode
{
	private int m_nStepId;
	private String m_name;
	private String m_description = null;

	VWMapNode(int nStepId, String name)
	{
		m_nStepId = nStepId;
		m_name = name;
	}

	/**
	 * Returns the step's id in its map; the launch step of a map has id 0.
	 *
	 * @return The id.
	 */
	public int getStepId()
	{
		return m_nStepId;
	}

	/**
	 * Returns the step's name.
	 *
	 * @return The name, or null for an unnamed step.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the step's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the step's description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the step's description.
	 *
	 * @param description The new description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Writes the step as XML.
	 *
	 * @param buffer The buffer the XML is appended to.
	 */
	public void toXML(StringBuffer buffer)
	{
		buffer.append("\t\t<Step");
		VWWorkflowDefinition.appendAttribute(buffer, "Id", Integer.valueOf(m_nStepId));
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "Description", m_description);
		buffer.append(">\n");
		contentToXML(buffer);
		buffer.append("\t\t</Step>\n");
	}

	/**
	 * Writes what the step holds as XML; a plain step holds nothing.
	 */
	void contentToXML(StringBuffer buffer)
	{
	}

	private VWAttributeInfo m_attributeInfo = new VWAttributeInfo();

	/**
	 * Returns the step's attribute values.
	 *
	 * @return The attributes; changes to them change the step.
	 */
	public VWAttributeInfo getAttributeInfo()
	{
		return m_attributeInfo;
	}
}
