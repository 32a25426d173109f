package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWStepProcessorInfoDefinition;

/**
 * Step properties panels that let the user choose the step's step processor.
 */
public interface IVWGeneralStepPropertyTabs
{
	/**
	 * Gives the panel the step processors to choose from.
	 *
	 * @param stepProcessors The step processors of the step's kind.
	 * @param defaultStepProcessor The one steps use unless they name another.
	 */
	public void setStepProcessors(VWStepProcessorInfoDefinition[] stepProcessors, VWStepProcessorInfoDefinition defaultStepProcessor);
}
