package filenet.vw.toolkit.utils;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.utils.images.VWImageLoader;

import javax.swing.Icon;

/**
 * Tells the kinds of steps apart, for the panels that show steps.
 */
public class VWStepUtils
{
	/**
	 * Returns a step's kind: 0 the launch step (id 0 of its map), 1 a general step, 9 a submap
	 * step (its first instruction calls a submap, action 5), 11 a system step (other instructions),
	 * 13 a component step.
	 *
	 * @param mapNode The step.
	 * @return The kind, or -1 for no step.
	 */
	public static int getStepType(VWMapNode mapNode)
	{
		if (mapNode == null)
			return -1;
		if (mapNode instanceof VWCompoundStepDefinition)
		{
			VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition) mapNode).getInstructions();
			return (instructions.length > 0 && instructions[0].getAction() == 5) ? 9 : 11;
		}
		if (mapNode instanceof VWStepDefinition && ((VWStepDefinition) mapNode).getIsComponentStep())
			return 13;
		return (mapNode.getStepId() == 0) ? 0 : 1;
	}

	/**
	 * Returns the icon of a step's kind.
	 *
	 * @param mapNode The step.
	 * @param sessionInfo The session information.
	 * @return The icon.
	 */
	public static Icon getStepIcon(VWMapNode mapNode, VWSessionInfo sessionInfo)
	{
		switch (getStepType(mapNode))
		{
			case 0:
				return VWImageLoader.createImageIcon("launchstep_16.gif");
			case 9:
				return VWImageLoader.createImageIcon("submapstep_16.gif");
			case 11:
				return VWImageLoader.createImageIcon("systemstep_16.gif");
			default:
				return VWImageLoader.createImageIcon("step_16.gif");
		}
	}

	/**
	 * Returns the class of the properties panel that shows a step: the general step tabs for a
	 * launch or general step, the submap step tabs for a submap step, the instruction's own
	 * panel for a system step whose first instruction has one, else the system step tabs.
	 *
	 * @param mapNode The step.
	 * @return The panel's class name.
	 */
	public static String getStepPropertiesPanelClassName(VWMapNode mapNode)
	{
		String steps = "filenet.vw.toolkit.design.property.steps.";
		switch (getStepType(mapNode))
		{
			case 9:
				return steps + "VWSubmapStepPropertyTabs";
			case 11:
				break;
			default:
				return steps + "VWGeneralStepPropertyTabs";
		}
		// the actions of the instructions that have their own panels, and the panels' names
		int[] actions = { 0, 1, 6, 7, 8, 9, 13, 14, 16, 17, 27, 28, 29, 37, 38, 39, 42 };
		String[] panels = { "Assign", "BeginTimer", "CreateWflo", "Delay", "EndAllTimers", "EndTimer", "ResumeTimer", "Return",
			"SuspendTimer", "TerminateBranch", "BeginChkpoint", "EndChkpoint", "RollbackChkpoint", "DBExecute", "Receive", "Reply",
			"TerminateProcess" };
		VWInstructionDefinition[] instructions = ((VWCompoundStepDefinition) mapNode).getInstructions();
		for (int i = 0; instructions.length > 0 && i < actions.length; i++)
		{
			if (instructions[0].getAction() == actions[i])
				return steps + "systeminstructions.VW" + panels[i] + "PropertiesPanel";
		}
		return steps + "VWSystemStepPropertyTabs";
	}

	/**
	 * Returns whether a step kind is a general step (kinds 1 to 6).
	 *
	 * @param nStepType The kind, as getStepType gives it.
	 * @return true for a general step.
	 */
	public static boolean isGeneralStep(int nStepType)
	{
		return nStepType >= 1 && nStepType <= 6;
	}

	/**
	 * Returns whether a step kind is a submap step (kinds 9 and 10).
	 *
	 * @param nStepType The kind, as getStepType gives it.
	 * @return true for a submap step.
	 */
	public static boolean isSubmapStep(int nStepType)
	{
		return nStepType == 9 || nStepType == 10;
	}

	/**
	 * Returns whether a step kind is a system step (kinds 11 and 12).
	 *
	 * @param nStepType The kind, as getStepType gives it.
	 * @return true for a system step.
	 */
	public static boolean isSystemStep(int nStepType)
	{
		return nStepType == 11 || nStepType == 12;
	}

	/**
	 * Returns whether a step kind is a component step (kinds 13 and 14).
	 *
	 * @param nStepType The kind, as getStepType gives it.
	 * @return true for a component step.
	 */
	public static boolean isComponentStep(int nStepType)
	{
		return nStepType == 13 || nStepType == 14;
	}
}
