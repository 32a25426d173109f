package filenet.vw.api;

/**
 * The instruction of a step that answers the web service message a receive step took (action
 * 39); its expressions are the partner link, the operation, then the correlation set.
 */
public class VWReplyInstruction extends VWInstructionDefinition
{
	VWReplyInstruction(String[] expressions)
	{
		super(39, expressions);
	}
}
