package filenet.vw.api;

import filenet.vw.server.IPECommands;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The logged-on user's info as the server keeps it: named fields, such as a program's settings,
 * read with the session and saved back to the server.
 */
public class VWUserInfo
{
	private IPECommands m_commands;
	private LinkedHashMap<String, String> m_fields = new LinkedHashMap<String, String>();

	/**
	 * Creates the info of a session's user from the fields the server sent.
	 *
	 * @param commands The session's commands, which save the info.
	 * @param fields One {name, value} row a field.
	 */
	VWUserInfo(IPECommands commands, String[][] fields)
	{
		m_commands = commands;
		for (String[] field : fields)
			m_fields.put(field[0], field[1]);
	}

	/**
	 * Returns the value of a field.
	 *
	 * @param name The field's name.
	 * @return The value, or null when the user has no such field.
	 */
	public Object getFieldValue(String name)
	{
		return m_fields.get(name);
	}

	/**
	 * Sets the value of a field, kept on the server by save.
	 *
	 * @param name The field's name.
	 * @param value The value, or null to remove the field.
	 */
	public void setFieldValue(String name, Object value)
	{
		if (value == null)
			m_fields.remove(name);
		else
			m_fields.put(name, value.toString());
	}

	/**
	 * Saves the fields on the server, in place of those the user had.
	 *
	 * @throws VWException The session is no longer logged on, or the server can't be reached.
	 */
	public void save() throws VWException
	{
		String[][] fields = new String[m_fields.size()][];
		int i = 0;
		for (Map.Entry<String, String> field : m_fields.entrySet())
			fields[i++] = new String[] { field.getKey(), field.getValue() };
		m_commands.saveUserInfo(fields);
	}
}
