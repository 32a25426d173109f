package filenet.vw.api;

import java.util.Date;
import java.util.HashMap;

/**
 * An element of an event log: the values of its fields by name.
 */
public class VWLogElement
{
	private HashMap m_fields = new HashMap();

	VWLogElement(String[] names, String[] typedValues) throws VWException
	{
		for (int i = 0; i < names.length; i++)
			m_fields.put(names[i], fromTyped(typedValues[i]));
	}

	/**
	 * Returns the value of a field.
	 *
	 * @param name The field's name, such as F_Comment.
	 * @return The value (an Integer, String, Boolean, Double or Date), or null when it has none.
	 * @throws VWException The log has no field of that name.
	 */
	public Object getFieldValue(String name) throws VWException
	{
		if (!m_fields.containsKey(name))
			throw new VWException("vw.api.VWLogElementNoField", "The event log has no field {0}.", name);
		return m_fields.get(name);
	}

	/**
	 * Returns the type of the event that the element records (F_EventType).
	 *
	 * @return The event type, or -1 when it has none.
	 */
	public int getEventType()
	{
		return intField("F_EventType");
	}

	/**
	 * Returns the id of the work order, in the map of the element's instruction sheet, that the
	 * event happened at (F_WorkOrderId).
	 *
	 * @return The work order id, or -1 when it has none.
	 */
	public int getWorkOrderId()
	{
		return intField("F_WorkOrderId");
	}

	/**
	 * Returns the name of the class of the work that the event happened to (F_WorkClassName).
	 *
	 * @return The name, or null.
	 */
	public String getWorkClassName()
	{
		Object v = m_fields.get("F_WorkClassName");
		return v instanceof String ? (String) v : null;
	}

	/**
	 * Returns the time the event happened (F_LogTime).
	 *
	 * @return The time, or null.
	 */
	public Date getTimeStamp()
	{
		Object v = m_fields.get("F_LogTime");
		return v instanceof Date ? (Date) v : null;
	}

	private int intField(String name)
	{
		Object v = m_fields.get(name);
		return v instanceof Integer ? ((Integer) v).intValue() : -1;
	}

	/**
	 * Reads a value written as VWLog.toTyped writes it.
	 */
	private static Object fromTyped(String typed) throws VWException
	{
		if (typed.length() == 0)
			return null;
		String text = typed.substring(2);
		try
		{
			switch (typed.charAt(0))
			{
				case 'i': return Integer.valueOf(text);
				case 'b': return Boolean.valueOf(text);
				case 'f': return Double.valueOf(text);
				case 't': return new Date(Long.parseLong(text));
				case 's': return text;
			}
		}
		catch (NumberFormatException e)
		{
		}
		throw new VWException("vw.api.VWLogElementBadValue", "The server sent a value that can''t be read: {0}", typed);
	}
}
