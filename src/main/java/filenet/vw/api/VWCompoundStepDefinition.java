package filenet.vw.api;

import java.util.Vector;

/**
 * A step that carries system instructions, such as a call of a submap or an assignment;
 * VWMapDefinition.createCompoundStep adds one to a map.
 */
public class VWCompoundStepDefinition extends VWStepDefinition
{
	private Vector m_instructions = new Vector();

	VWCompoundStepDefinition(int nStepId, String name)
	{
		super(nStepId, name);
	}

	/**
	 * Adds an instruction to the step.
	 *
	 * @param nAction The instruction's action, for example 0 assign or 5 call a submap; 29 makes
	 * a roll back instruction, 38 a receive instruction and 39 a reply instruction.
	 * @param expressions The instruction's expressions; a submap call's first one names the map.
	 * @return The new instruction.
	 */
	public VWInstructionDefinition createInstruction(int nAction, String[] expressions)
	{
		VWInstructionDefinition instruction = (nAction == 38) ? new VWReceiveInstruction(expressions)
			: (nAction == 39) ? new VWReplyInstruction(expressions)
			: (nAction == 29) ? new VWRollbackInstruction(expressions) : new VWInstructionDefinition(nAction, expressions);
		m_instructions.addElement(instruction);
		return instruction;
	}

	/**
	 * Returns the step's instructions.
	 *
	 * @return The instructions, in the order they run.
	 */
	public VWInstructionDefinition[] getInstructions()
	{
		return (VWInstructionDefinition[]) m_instructions.toArray(new VWInstructionDefinition[0]);
	}

	void contentToXML(StringBuffer buffer)
	{
		for (int i = 0; i < m_instructions.size(); i++)
			((VWInstructionDefinition) m_instructions.elementAt(i)).toXML(buffer);
	}
}
