package filenet.vw.api;

/**
 * An index of an event log: its name and the fields its keys are made of.
 */
public class VWIndexDefinition
{
	private String m_name;
	private String[] m_fieldNames;

	VWIndexDefinition(String name, String[] fieldNames)
	{
		m_name = name;
		m_fieldNames = fieldNames;
	}

	/**
	 * Returns the index's name, which VWLog.startQuery takes.
	 *
	 * @return The name.
	 */
	public String getAuthoredName()
	{
		return m_name;
	}

	/**
	 * Returns the names of the fields the index's keys are made of, the most significant first.
	 *
	 * @return The field names.
	 */
	public String[] getAuthoredFieldNames()
	{
		return m_fieldNames.clone();
	}
}
