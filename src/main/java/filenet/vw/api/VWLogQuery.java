package filenet.vw.api;

import java.util.Vector;

/**
 * A query over an event log, which VWLog.startQuery starts. It fetches the elements from the
 * server in pages of the log's buffer size, each page when the one before has been read.
 */
public class VWLogQuery
{
	private VWSession m_session;
	private String m_logName;
	private String m_indexName;
	private String[] m_firstValues;
	private String[] m_lastValues;
	private int m_queryFlags;
	private String m_filter;
	private String[] m_substitutionValues;
	private int m_bufferSize;
	private Vector m_page = new Vector();
	private int m_next = 0;
	private int m_fetched = 0;
	private boolean m_lastPage = false;

	/**
	 * Starts a query with the values typed as VWLog.toTyped types them, and fetches its first page.
	 */
	VWLogQuery(VWSession session, String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int bufferSize) throws VWException
	{
		m_session = session;
		m_logName = logName;
		m_indexName = indexName;
		m_firstValues = firstValues;
		m_lastValues = lastValues;
		m_queryFlags = queryFlags;
		m_filter = filter;
		m_substitutionValues = substitutionValues;
		m_bufferSize = bufferSize;
		fetchPage();
	}

	/**
	 * Tells whether an element is left, fetching the next page when this one has been read.
	 *
	 * @return true when next returns an element.
	 * @throws VWException The next page can't be fetched.
	 */
	public boolean hasNext() throws VWException
	{
		if (m_next == m_page.size() && !m_lastPage)
			fetchPage();
		return m_next < m_page.size();
	}

	/**
	 * Returns the next element.
	 *
	 * @return The element, or null when none is left.
	 * @throws VWException The next page can't be fetched.
	 */
	public VWLogElement next() throws VWException
	{
		return hasNext() ? (VWLogElement) m_page.elementAt(m_next++) : null;
	}

	private void fetchPage() throws VWException
	{
		String[][] rows = m_session.getCommands().fetchLogElements(m_logName, m_indexName, m_firstValues, m_lastValues,
			m_queryFlags, m_filter, m_substitutionValues, m_fetched, m_bufferSize);
		m_page.clear();
		m_next = 0;
		// the first row names the fields, each other one is an element
		for (int i = 1; i < rows.length; i++)
			m_page.addElement(new VWLogElement(rows[0], rows[i]));
		m_fetched += m_page.size();
		m_lastPage = m_page.size() < m_bufferSize;
	}
}
