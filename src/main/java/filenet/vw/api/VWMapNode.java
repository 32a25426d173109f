package filenet.vw.api;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A step of a map, with its id in the map, its name and its description.
 */
public abstract class VWMapNode
{
	private int m_nStepId;
	private String m_name;
	private String m_description = null;
	private String m_ruleSetName = null;
	private int m_nSimulationDuration = 0;
	private Map m_stepAttributes = new LinkedHashMap();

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
	 * Returns the name of the rule set the step runs.
	 *
	 * @return The name, or null for none.
	 */
	public String getRuleSetName()
	{
		return m_ruleSetName;
	}

	/**
	 * Sets the name of the rule set the step runs.
	 *
	 * @param ruleSetName The name, or null for none.
	 */
	public void setRuleSetName(String ruleSetName)
	{
		m_ruleSetName = ruleSetName;
	}

	/**
	 * Returns the time the step takes in a simulation.
	 *
	 * @return The minutes.
	 */
	public int getSimulationDuration()
	{
		return m_nSimulationDuration;
	}

	/**
	 * Sets the time the step takes in a simulation.
	 *
	 * @param nMinutes The minutes.
	 */
	public void setSimulationDuration(int nMinutes)
	{
		m_nSimulationDuration = nMinutes;
	}

	/**
	 * Returns the step's attributes, names and values, which callers change in place.
	 *
	 * @return The attributes, in the order they were added.
	 */
	public Map getStepAttributes()
	{
		return m_stepAttributes;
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
		VWWorkflowDefinition.appendAttribute(buffer, "RuleSet", m_ruleSetName);
		if (m_nSimulationDuration != 0)
			VWWorkflowDefinition.appendAttribute(buffer, "Duration", Integer.valueOf(m_nSimulationDuration));
		buffer.append(">\n");
		for (Iterator i = m_stepAttributes.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry) i.next();
			buffer.append("\t\t\t<Attribute");
			VWWorkflowDefinition.appendAttribute(buffer, "Name", entry.getKey());
			VWWorkflowDefinition.appendAttribute(buffer, "Value", entry.getValue());
			buffer.append("/>\n");
		}
		contentToXML(buffer);
		buffer.append("\t\t</Step>\n");
	}

	/**
	 * Writes what the step holds as XML; a plain step holds nothing.
	 */
	void contentToXML(StringBuffer buffer)
	{
	}

	private VWAttributeInfo m_attributeInfo = new VWAttributeInfo(m_stepAttributes);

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
