package filenet.vw.api;

/**
 * A step of a map; VWMapDefinition.createStep adds one to a map.
 */
public class VWStepDefinition extends VWMapNode
{
	VWStepDefinition(int nStepId, String name)
	{
		super(nStepId, name);
	}

	private String[] m_stepResponses = new String[0];
	private String m_stepProcessorName = null;

	/**
	 * Returns the step processor that shows the step to its participants.
	 *
	 * @return The step processor's name, or null for the default one.
	 */
	public String getStepProcessorName()
	{
		return m_stepProcessorName;
	}

	/**
	 * Sets the step processor that shows the step to its participants.
	 *
	 * @param name The step processor's name, or null for the default one.
	 */
	public void setStepProcessorName(String name)
	{
		m_stepProcessorName = name;
	}

	/**
	 * Returns the responses a participant chooses from to complete the step.
	 *
	 * @return The responses, in the order they are offered.
	 */
	public String[] getStepResponses()
	{
		return (String[]) m_stepResponses.clone();
	}

	/**
	 * Sets the responses a participant chooses from to complete the step.
	 *
	 * @param responses The responses, in the order they are offered.
	 */
	public void setStepResponses(String[] responses)
	{
		m_stepResponses = (responses == null) ? new String[0] : (String[]) responses.clone();
	}

	void contentToXML(StringBuffer buffer)
	{
		if (m_stepProcessorName != null)
			buffer.append("\t\t\t<StepProcessor>").append(VWWorkflowDefinition.escape(m_stepProcessorName)).append("</StepProcessor>\n");
		for (int i = 0; i < m_stepResponses.length; i++)
			buffer.append("\t\t\t<Response>").append(VWWorkflowDefinition.escape(m_stepResponses[i])).append("</Response>\n");
	}
}
