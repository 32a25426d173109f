package filenet.vw.api;

/**
 * The instruction of a step that waits for a web service message (action 38); its expressions are the
 * partner link, the operation, then what the message and correlation panels set.
 */
public class VWReceiveInstruction extends VWInstructionDefinition
{
	VWReceiveInstruction(String[] expressions)
	{
		super(38, expressions);
	}
}
