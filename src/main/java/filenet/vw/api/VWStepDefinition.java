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
		return m_stepResponses.clone();
	}

	/**
	 * Sets the responses a participant chooses from to complete the step.
	 *
	 * @param responses The responses, in the order they are offered.
	 */
	public void setStepResponses(String[] responses)
	{
		m_stepResponses = (responses == null) ? new String[0] : responses.clone();
	}

	private String m_queueName = null;
	private String[] m_participants = null;
	private boolean m_bIsComponentStep = false;

	/**
	 * Returns the queue the step's work goes to.
	 *
	 * @return The queue's name, or null for none.
	 */
	public String getQueueName()
	{
		return m_queueName;
	}

	/**
	 * Sets the queue the step's work goes to.
	 *
	 * @param queueName The queue's name, or null for none.
	 */
	public void setQueueName(String queueName)
	{
		m_queueName = queueName;
	}

	/**
	 * Returns the participants the step's work goes to.
	 *
	 * @return The participants' names, or null for none.
	 */
	public String[] getParticipants()
	{
		return m_participants;
	}

	/**
	 * Sets the participants the step's work goes to.
	 *
	 * @param participants The participants' names, or null for none.
	 */
	public void setParticipants(String[] participants)
	{
		m_participants = participants;
	}

	/**
	 * Returns whether the step is a component step, whose queue is a component queue that runs
	 * an operation of a component.
	 *
	 * @return true for a component step.
	 */
	public boolean getIsComponentStep()
	{
		return m_bIsComponentStep;
	}

	/**
	 * Sets whether the step is a component step.
	 *
	 * @param bIsComponentStep true for a component step.
	 */
	public void setIsComponentStep(boolean bIsComponentStep)
	{
		m_bIsComponentStep = bIsComponentStep;
	}

	void contentToXML(StringBuffer buffer)
	{
		if (m_queueName != null)
		{
			buffer.append("\t\t\t<Queue");
			VWWorkflowDefinition.appendAttribute(buffer, "Name", m_queueName);
			VWWorkflowDefinition.appendAttribute(buffer, "Component", m_bIsComponentStep ? "true" : null);
			buffer.append("/>\n");
		}
		for (int i = 0; m_participants != null && i < m_participants.length; i++)
		{
			buffer.append("\t\t\t<Participant");
			VWWorkflowDefinition.appendAttribute(buffer, "Name", m_participants[i]);
			buffer.append("/>\n");
		}
		if (m_stepProcessorName != null)
			buffer.append("\t\t\t<StepProcessor>").append(VWWorkflowDefinition.escape(m_stepProcessorName)).append("</StepProcessor>\n");
		for (int i = 0; i < m_stepResponses.length; i++)
			buffer.append("\t\t\t<Response>").append(VWWorkflowDefinition.escape(m_stepResponses[i])).append("</Response>\n");
	}
}
