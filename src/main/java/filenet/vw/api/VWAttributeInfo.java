package filenet.vw.api;

import java.util.Map;

/**
 * The named attribute values of a map item, such as the name of the icons a step palette shows
 * for a step (UI_IconName): a view of the item's step attributes.
 */
public class VWAttributeInfo
{
	private Map m_values;

	VWAttributeInfo(Map values)
	{
		m_values = values;
	}

	/**
	 * Returns an attribute's value.
	 *
	 * @param name The attribute's name.
	 * @return The value, or null when it is not set.
	 */
	public Object getFieldValue(String name)
	{
		return m_values.get(name);
	}

	/**
	 * Sets an attribute's value.
	 *
	 * @param name The attribute's name.
	 * @param value The value, or null to remove it.
	 */
	public void setFieldValue(String name, Object value)
	{
		if (value == null)
			m_values.remove(name);
		else
			m_values.put(name, value);
	}
}
