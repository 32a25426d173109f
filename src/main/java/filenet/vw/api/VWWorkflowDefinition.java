package filenet.vw.api;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The definition of a workflow as the designer edits it: its name and description, its fields,
 * maps, milestones, web services data and advanced properties.
 */
public class VWWorkflowDefinition
{
	// Characters a workflow name may not hold.
	private static final String BAD_NAME_CHARACTERS = "\\/:*?\"<>|";

	private String m_name = null;
	private String m_description = null;
	private String m_wsNamespace = null;
	private String m_xmlSchema = null;
	private Vector m_fields = new Vector();
	private Vector m_maps = new Vector();
	private Vector m_milestones = new Vector();
	private Vector m_partnerLinks = new Vector();
	private LinkedHashMap m_advancedProperties = new LinkedHashMap();

	/**
	 * Creates a workflow definition with its main map, named "Workflow".
	 *
	 * @param name The workflow's name.
	 * @throws VWException when the name is refused, as by setName.
	 */
	public VWWorkflowDefinition(String name) throws VWException
	{
		setName(name);
		createMap("Workflow");
	}

	/**
	 * Returns the workflow's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the workflow's name.
	 *
	 * @param name The new name.
	 * @throws VWException when the name holds one of the characters \ / : * ? " &lt; &gt; |.
	 */
	public void setName(String name) throws VWException
	{
		for (int i = 0; name != null && i < name.length(); i++)
		{
			if (BAD_NAME_CHARACTERS.indexOf(name.charAt(i)) != -1)
				throw new VWException("vw.api.VWWorkflowDefinitionBadName", "The workflow name {0} holds a character that a name may not hold: {1}", new Object[] { name, BAD_NAME_CHARACTERS });
		}
		m_name = name;
	}

	/**
	 * Returns the workflow's description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the workflow's description.
	 *
	 * @param description The new description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Returns the namespace of the workflow's web services.
	 *
	 * @return The namespace.
	 */
	public String getWSNamespace()
	{
		return m_wsNamespace;
	}

	/**
	 * Sets the namespace of the workflow's web services.
	 *
	 * @param namespace The new namespace.
	 */
	public void setWSNamespace(String namespace)
	{
		m_wsNamespace = namespace;
	}

	/**
	 * Returns the XML schema that the workflow's XML data fields use.
	 *
	 * @return The schema text.
	 */
	public String getXMLSchema()
	{
		return m_xmlSchema;
	}

	/**
	 * Sets the XML schema that the workflow's XML data fields use.
	 *
	 * @param schema The schema text.
	 */
	public void setXMLSchema(String schema)
	{
		m_xmlSchema = schema;
	}

	/**
	 * Adds a field to the workflow.
	 *
	 * @param name The field's name.
	 * @param nFieldType The field's type: 1 integer, 2 string, 4 boolean, 8 float, 16 time,
	 * 32 attachment, 64 participant (workflow group), 128 XML.
	 * @param value The field's initial value expression.
	 * @return The new field.
	 */
	public VWFieldDefinition createField(String name, int nFieldType, String value)
	{
		VWFieldDefinition field = new VWFieldDefinition(name, nFieldType, value);
		m_fields.addElement(field);
		return field;
	}

	/**
	 * Returns the workflow's fields.
	 *
	 * @return The fields, in the order they were added.
	 */
	public VWFieldDefinition[] getFields()
	{
		return (VWFieldDefinition[]) m_fields.toArray(new VWFieldDefinition[0]);
	}

	/**
	 * Returns the field of the given name.
	 *
	 * @param name The field's name.
	 * @return The field, or null when the workflow has none of that name.
	 */
	public VWFieldDefinition getField(String name)
	{
		for (int i = 0; i < m_fields.size(); i++)
		{
			VWFieldDefinition field = (VWFieldDefinition) m_fields.elementAt(i);
			if (field.getName() != null && field.getName().equals(name))
				return field;
		}
		return null;
	}

	/**
	 * Adds a map to the workflow.
	 *
	 * @param name The map's name.
	 * @return The new map.
	 */
	public VWMapDefinition createMap(String name)
	{
		VWMapDefinition map = new VWMapDefinition(name);
		m_maps.addElement(map);
		return map;
	}

	/**
	 * Returns the workflow's maps, the main map first.
	 *
	 * @return The maps.
	 */
	public VWMapDefinition[] getMaps()
	{
		return (VWMapDefinition[]) m_maps.toArray(new VWMapDefinition[0]);
	}

	/**
	 * Returns the map of the given name.
	 *
	 * @param name The map's name.
	 * @return The map, or null when the workflow has none of that name.
	 */
	public VWMapDefinition getMap(String name)
	{
		for (int i = 0; i < m_maps.size(); i++)
		{
			VWMapDefinition map = (VWMapDefinition) m_maps.elementAt(i);
			if (map.getName() != null && map.getName().equals(name))
				return map;
		}
		return null;
	}

	/**
	 * Adds a milestone to the workflow.
	 *
	 * @param name The milestone's name.
	 * @param nLevel The milestone's level.
	 * @param message The milestone's message.
	 * @return The new milestone.
	 */
	public VWMilestoneDefinition createMilestone(String name, int nLevel, String message)
	{
		VWMilestoneDefinition milestone = new VWMilestoneDefinition(name, nLevel, message);
		m_milestones.addElement(milestone);
		return milestone;
	}

	/**
	 * Returns the workflow's milestones.
	 *
	 * @return The milestones.
	 */
	public VWMilestoneDefinition[] getMilestones()
	{
		return (VWMilestoneDefinition[]) m_milestones.toArray(new VWMilestoneDefinition[0]);
	}

	/**
	 * Adds a web services partner link to the workflow.
	 *
	 * @param name The partner link's name.
	 * @param portType The port type of the partner's service.
	 * @return The new partner link.
	 */
	public VWPartnerLinkDefinition createPartnerLink(String name, String portType)
	{
		VWPartnerLinkDefinition partnerLink = new VWPartnerLinkDefinition(name, portType);
		m_partnerLinks.addElement(partnerLink);
		return partnerLink;
	}

	/**
	 * Returns the workflow's web services partner links.
	 *
	 * @return The partner links.
	 */
	public VWPartnerLinkDefinition[] getPartnerLinks()
	{
		return (VWPartnerLinkDefinition[]) m_partnerLinks.toArray(new VWPartnerLinkDefinition[0]);
	}

	/**
	 * Returns the workflow's advanced properties, by name in the order they were set.
	 *
	 * @return The properties; changes to it change the workflow.
	 */
	public Map getAdvancedProperties()
	{
		return m_advancedProperties;
	}

	/**
	 * Writes the workflow as XML.
	 *
	 * @param buffer The buffer the XML is appended to.
	 */
	public void toXML(StringBuffer buffer)
	{
		buffer.append("<WorkflowDefinition");
		appendAttribute(buffer, "Name", m_name);
		appendAttribute(buffer, "Description", m_description);
		appendAttribute(buffer, "WSNamespace", m_wsNamespace);
		buffer.append(">\n");
		for (int i = 0; i < m_fields.size(); i++)
			((VWFieldDefinition) m_fields.elementAt(i)).toXML(buffer);
		for (int i = 0; i < m_milestones.size(); i++)
			((VWMilestoneDefinition) m_milestones.elementAt(i)).toXML(buffer);
		for (int i = 0; i < m_partnerLinks.size(); i++)
			((VWPartnerLinkDefinition) m_partnerLinks.elementAt(i)).toXML(buffer);
		for (Iterator it = m_advancedProperties.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			buffer.append("\t<Property");
			appendAttribute(buffer, "Name", entry.getKey());
			appendAttribute(buffer, "Value", entry.getValue());
			buffer.append("/>\n");
		}
		if (m_xmlSchema != null)
			buffer.append("\t<XMLSchema>").append(escape(m_xmlSchema)).append("</XMLSchema>\n");
		for (int i = 0; i < m_maps.size(); i++)
			((VWMapDefinition) m_maps.elementAt(i)).toXML(buffer);
		buffer.append("</WorkflowDefinition>\n");
	}

	/**
	 * Appends an XML attribute; a null value is left out.
	 */
	static void appendAttribute(StringBuffer buffer, String name, Object value)
	{
		if (value != null)
			buffer.append(' ').append(name).append("=\"").append(escape(value.toString())).append('"');
	}

	/**
	 * Escapes the characters that XML text and attributes may not hold as they are.
	 */
	static String escape(String text)
	{
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				default: escaped.append(c); break;
			}
		}
		return escaped.toString();
	}
}
