package filenet.vw.apps.taskman;

/**
 * The outcome of a process that VWTaskProcessLauncher started and waited for.
 */
public class VWTaskProcessResult
{
	private int m_exitValue;

	/**
	 * Creates the outcome of a process.
	 *
	 * @param exitValue The process's exit value.
	 */
	public VWTaskProcessResult(int exitValue)
	{
		m_exitValue = exitValue;
	}

	/**
	 * Returns the process's exit value.
	 *
	 * @return The exit value.
	 */
	public int exitValue()
	{
		return m_exitValue;
	}
}
