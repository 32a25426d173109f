package filenet.vw.api;

import java.util.Vector;

/**
 * A query over an event log, which VWLog.startQuery starts. It fetches the elements from the
 * server in pages of the log's buffer size, each page when the one before has been read.
 */
public class VWLogQuery
{
	private VWSession m_session;
	private Object[] m_query;
	private int m_bufferSize;
	private Vector m_page = new Vector();
	private int m_next = 0;
	private int m_fetched = 0;
	private boolean m_lastPage = false;

	VWLogQuery(VWSession session, Object[] query, int bufferSize) throws VWException
	{
		m_session = session;
		m_query = query;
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
		String[][] rows = m_session.getCommands().fetchLogElements((String) m_query[0], (String) m_query[1],
			(String[]) m_query[2], (String[]) m_query[3], ((Integer) m_query[4]).intValue(), (String) m_query[5],
			(String[]) m_query[6], m_fetched, m_bufferSize);
		m_page.clear();
		m_next = 0;
		// the first row names the fields, each other one is an element
		for (int i = 1; i < rows.length; i++)
			m_page.addElement(new VWLogElement(rows[0], rows[i]));
		m_fetched += m_page.size();
		m_lastPage = m_page.size() < m_bufferSize;
	}
}
