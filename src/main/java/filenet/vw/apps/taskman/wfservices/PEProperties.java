package filenet.vw.apps.taskman.wfservices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A set of Process Engine properties (name and value), dirty once a value is changed.
 */
public class PEProperties
{
	private HashMap m_properties = new HashMap();
	private boolean m_bDirty = false;

	/**
	 * Creates a set holding copies of properties.
	 *
	 * @param properties The properties.
	 */
	public PEProperties(Map properties)
	{
		m_properties.putAll(properties);
	}

	/**
	 * Returns a property's value.
	 *
	 * @param name The property's name.
	 * @return Its value, or "" when it is not set.
	 */
	public String getProperty(String name)
	{
		Object value = m_properties.get(name);
		return (value == null) ? "" : value.toString();
	}

	/**
	 * Sets a property's value, making the set dirty when it changes.
	 *
	 * @param name The property's name.
	 * @param value The value.
	 */
	public void setProperty(String name, String value)
	{
		if (!getProperty(name).equals(value))
		{
			m_properties.put(name, value);
			m_bDirty = true;
		}
	}

	/**
	 * Sets the values of several properties.
	 *
	 * @param properties The names and values.
	 */
	public void setProperties(Map properties)
	{
		Iterator entries = properties.entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			setProperty((String) entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	/**
	 * Returns the properties but those of a filter, such as the ones edited elsewhere.
	 *
	 * @param filter The names to leave out.
	 * @return A copy of the other names and values.
	 */
	public HashMap getAdvancedProperties(String[] filter)
	{
		HashMap properties = new HashMap(m_properties);
		for (int i = 0; i < filter.length; i++)
			properties.remove(filter[i]);
		return properties;
	}

	/**
	 * Tells whether a value was changed since the set was read or cleared.
	 *
	 * @return true when one was.
	 */
	public boolean isDirty()
	{
		return m_bDirty;
	}

	/**
	 * Marks the set as saved.
	 */
	public void clearDirty()
	{
		m_bDirty = false;
	}
}
