package filenet.vw.toolkit.utils;

import filenet.vw.api.VWStepProcessorInfoDefinition;

import java.util.Vector;

/**
 * The designer's dictionary of what the server offers its workflows: here, the step processors.
 */
public class VWDataDictionary
{
	private VWStepProcessorInfoDefinition[] m_stepProcessors;

	/**
	 * Creates a dictionary.
	 *
	 * @param stepProcessors The step processors; the first of each type is its default.
	 */
	public VWDataDictionary(VWStepProcessorInfoDefinition[] stepProcessors)
	{
		m_stepProcessors = stepProcessors;
	}

	/**
	 * Returns the step processors of a type.
	 *
	 * @param nProcessorType 0 for launch steps, 1 for other steps.
	 * @return The step processors of that type.
	 */
	public VWStepProcessorInfoDefinition[] getStepProcessors(int nProcessorType)
	{
		Vector processors = new Vector();
		for (int i = 0; i < m_stepProcessors.length; i++)
		{
			if (m_stepProcessors[i].getProcessorType() == nProcessorType)
				processors.addElement(m_stepProcessors[i]);
		}
		return (VWStepProcessorInfoDefinition[]) processors.toArray(new VWStepProcessorInfoDefinition[0]);
	}

	/**
	 * Returns the default step processor of a type.
	 *
	 * @param nProcessorType 0 for launch steps, 1 for other steps.
	 * @return The first step processor of that type, or null when there is none.
	 */
	public VWStepProcessorInfoDefinition getDefaultStepProcessor(int nProcessorType)
	{
		VWStepProcessorInfoDefinition[] processors = getStepProcessors(nProcessorType);
		return (processors.length > 0) ? processors[0] : null;
	}
}
