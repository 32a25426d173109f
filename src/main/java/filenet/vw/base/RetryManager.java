package filenet.vw.base;

/**
 * Repeats an attempt until it succeeds or a time-out passes. A caller loops
 * <code>do { try { ...; stop(); } catch (Throwable t) { setCauseObj(t); } } while (again());</code>
 * and then asks getStatus whether an attempt succeeded.
 */
public class RetryManager
{
	/**
	 * Milliseconds waited between two attempts.
	 */
	public static final long RETRY_INTERVAL = 100;

	private long m_timeout;
	private long m_start;
	private int m_attempts = 0;
	private boolean m_succeeded = false;
	private Object m_cause = null;

	/**
	 * Starts counting the time-out.
	 *
	 * @param timeout Milliseconds after the first attempt during which failed attempts are repeated.
	 */
	public RetryManager(long timeout)
	{
		m_timeout = timeout;
		m_start = System.currentTimeMillis();
	}

	/**
	 * Tells that the attempt succeeded; again then returns false.
	 */
	public void stop()
	{
		m_succeeded = true;
	}

	/**
	 * Counts a finished attempt and, when it failed and time is left, waits before the next.
	 *
	 * @return true when the caller is to attempt again.
	 */
	public boolean again()
	{
		m_attempts++;
		if (m_succeeded || System.currentTimeMillis() - m_start >= m_timeout)
			return false;
		try
		{
			Thread.sleep(RETRY_INTERVAL);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}

	/**
	 * Tells whether an attempt succeeded.
	 *
	 * @return true after stop.
	 */
	public boolean getStatus()
	{
		return m_succeeded;
	}

	/**
	 * Keeps why the last attempt failed.
	 *
	 * @param cause The failure, usually a Throwable.
	 */
	public void setCauseObj(Object cause)
	{
		m_cause = cause;
	}

	/**
	 * Returns why the last attempt failed.
	 *
	 * @return The failure, or null.
	 */
	public Object getCauseObj()
	{
		return m_cause;
	}

	/**
	 * Describes the attempts made, the time taken and the last failure.
	 *
	 * @return The description.
	 */
	public String toString()
	{
		return "RetryManager[attempts=" + m_attempts + ", elapsed=" + (System.currentTimeMillis() - m_start)
			+ "ms, timeout=" + m_timeout + "ms, cause=" + m_cause + "]";
	}
}
