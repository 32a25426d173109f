package filenet.vw.api;

/**
 * A field of a workflow: data fields, attachments, workflow groups and XML data fields are all
 * fields, told apart by their type.
 */
public class VWFieldDefinition
{
	private String m_name;
	private int m_nFieldType;
	private String m_value;
	private String m_description = null;

	/**
	 * Creates a field; VWWorkflowDefinition.createField adds one to a workflow.
	 */
	VWFieldDefinition(String name, int nFieldType, String value)
	{
		m_name = name;
		m_nFieldType = nFieldType;
		m_value = value;
	}

	/**
	 * Returns the field's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the field's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the field's type: 1 integer, 2 string, 4 boolean, 8 float, 16 time, 32 attachment,
	 * 64 participant (workflow group), 128 XML.
	 *
	 * @return The type.
	 */
	public int getFieldType()
	{
		return m_nFieldType;
	}

	/**
	 * Returns the field's initial value expression.
	 *
	 * @return The expression.
	 */
	public String getValue()
	{
		return m_value;
	}

	/**
	 * Sets the field's initial value expression.
	 *
	 * @param value The new expression.
	 */
	public void setValue(String value)
	{
		m_value = value;
	}

	/**
	 * Returns the field's description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the field's description.
	 *
	 * @param description The new description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t<Field");
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "Type", Integer.valueOf(m_nFieldType));
		VWWorkflowDefinition.appendAttribute(buffer, "Value", m_value);
		VWWorkflowDefinition.appendAttribute(buffer, "Description", m_description);
		buffer.append("/>\n");
	}
}
