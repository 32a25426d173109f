package filenet.vw.api;

/**
 * A step processor that steps can name: the application that shows a step's work to its user.
 */
public class VWStepProcessorInfoDefinition
{
	private String m_name;
	private int m_nProcessorType;

	/**
	 * Creates a step processor's information.
	 *
	 * @param name The step processor's name.
	 * @param nProcessorType Its type: 0 for launch steps, 1 for other steps.
	 */
	public VWStepProcessorInfoDefinition(String name, int nProcessorType)
	{
		m_name = name;
		m_nProcessorType = nProcessorType;
	}

	/**
	 * Returns the step processor's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the step processor's type: 0 for launch steps, 1 for other steps.
	 *
	 * @return The type.
	 */
	public int getProcessorType()
	{
		return m_nProcessorType;
	}
}
