package filenet.vw.api;

/**
 * The definition of an event log: its indexes.
 */
public class VWLogDefinition
{
	private VWIndexDefinition[] m_indexes;

	VWLogDefinition(VWIndexDefinition[] indexes)
	{
		m_indexes = indexes;
	}

	/**
	 * Returns the log's indexes.
	 *
	 * @return The indexes.
	 */
	public VWIndexDefinition[] getIndexes()
	{
		return m_indexes.clone();
	}
}
