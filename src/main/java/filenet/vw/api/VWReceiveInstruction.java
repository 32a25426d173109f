package filenet.vw.api;

/**
 * The instruction of a step that waits for a web service message (action 38); its expressions
 * are the partner link, the operation, the field taking the message and the correlation set.
 */
public class VWReceiveInstruction extends VWInstructionDefinition
{
	VWReceiveInstruction(String[] expressions)
	{
		super(38, expressions);
	}
}
