package filenet.vw.api;

import java.util.Date;

/**
 * An event log of the server, which VWSession.fetchEventLog opens. Its elements are read through
 * queries over one of its indexes, in pages of the buffer size.
 */
public class VWLog
{
	private VWSession m_session;
	private String m_name;
	private int m_bufferSize = 50;

	VWLog(VWSession session, String name)
	{
		m_session = session;
		m_name = name;
	}

	/**
	 * Sets the number of elements that a query fetches from the server at a time; queries started
	 * afterwards use it.
	 *
	 * @param size The number of elements, at least 1.
	 * @throws VWException The size is less than 1.
	 */
	public void setBufferSize(int size) throws VWException
	{
		if (size < 1)
			throw new VWException("vw.api.VWLogBadBufferSize", "The buffer size {0} is not valid: it must be at least 1.", Integer.valueOf(size));
		m_bufferSize = size;
	}

	/**
	 * Fetches the log's definition from the server.
	 *
	 * @return The definition, with the log's indexes.
	 * @throws VWException The server has no such log, or can't be reached.
	 */
	public VWLogDefinition fetchLogDefinition() throws VWException
	{
		String[][] rows = m_session.getCommands().fetchLogDefinition(m_name);
		VWIndexDefinition[] indexes = new VWIndexDefinition[rows.length];
		for (int i = 0; i < rows.length; i++)
		{
			String[] fields = new String[rows[i].length - 1];
			System.arraycopy(rows[i], 1, fields, 0, fields.length);
			indexes[i] = new VWIndexDefinition(rows[i][0], fields);
		}
		return new VWLogDefinition(indexes);
	}

	/**
	 * Starts a query over an index of the log and fetches its first elements. The elements come
	 * in the order of the index's keys.
	 *
	 * @param indexName The index's name.
	 * @param firstValues The lowest key, its first fields' values, or null for no lower bound.
	 * @param lastValues The highest key, its first fields' values, or null for no upper bound.
	 * @param queryFlags 32 when elements whose key equals firstValues belong to the result, 64
	 *            when those whose key equals lastValues do, or their sum; 0 for neither.
	 * @param filter The condition that elements meet, in terms of their field names (such as
	 *            "F_EventType = :a"), or null for all; :a to :h stand for substitutionValues.
	 * @param substitutionValues The values of :a, :b and onwards (Integer, String, Boolean,
	 *            Double, Date or VWWorkObjectNumber), or null.
	 * @return The query.
	 * @throws VWException The server refuses the index or the filter, or can't be reached.
	 */
	public VWLogQuery startQuery(String indexName, Object[] firstValues, Object[] lastValues, int queryFlags,
		String filter, Object[] substitutionValues) throws VWException
	{
		return new VWLogQuery(m_session, m_name, indexName, toTyped(firstValues), toTyped(lastValues), queryFlags,
			filter == null ? "" : filter, toTyped(substitutionValues), m_bufferSize);
	}

	/**
	 * Writes values as the server takes them: a type letter, a colon and the value's text (i: an
	 * integer, s: a string, b: a boolean, f: a number, t: a time in milliseconds), or "" for null.
	 */
	static String[] toTyped(Object[] values)
	{
		if (values == null)
			return new String[0];
		String[] typed = new String[values.length];
		for (int i = 0; i < values.length; i++)
		{
			Object v = values[i];
			if (v == null)
				typed[i] = "";
			else if (v instanceof Integer || v instanceof Short || v instanceof Long)
				typed[i] = "i:" + v;
			else if (v instanceof Boolean)
				typed[i] = "b:" + v;
			else if (v instanceof Number)
				typed[i] = "f:" + v;
			else if (v instanceof Date)
				typed[i] = "t:" + ((Date) v).getTime();
			else
				typed[i] = "s:" + v;
		}
		return typed;
	}
}
