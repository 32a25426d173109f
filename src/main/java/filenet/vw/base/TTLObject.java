package filenet.vw.base;

/**
 * Holds a cached object together with the time it stops being current.
 */
public class TTLObject
{
	private Object m_object;
	private long m_ttlMillis;
	private long m_expires;

	/**
	 * Creates a cached object.
	 *
	 * @param object The object to keep.
	 * @param key The key the object is kept under, or null.
	 * @param ttlMinutes Minutes the object stays current.
	 * @param ttlSeconds Seconds added to the minutes.
	 */
	public TTLObject(Object object, Object key, long ttlMinutes, long ttlSeconds)
	{
		m_ttlMillis = (ttlMinutes * 60L + ttlSeconds) * 1000L;
		setObject(object);
	}

	/**
	 * Returns the cached object.
	 *
	 * @return The object.
	 */
	public Object getObject()
	{
		return m_object;
	}

	/**
	 * Replaces the cached object and starts its time to live again.
	 *
	 * @param object The new object.
	 */
	public void setObject(Object object)
	{
		m_object = object;
		m_expires = System.currentTimeMillis() + m_ttlMillis;
	}

	/**
	 * Tells whether the time to live has passed.
	 *
	 * @return true when the object is no longer current.
	 */
	public boolean isExpired()
	{
		return System.currentTimeMillis() >= m_expires;
	}
}
