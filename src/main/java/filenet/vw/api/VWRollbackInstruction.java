package filenet.vw.api;

/**
 * The instruction of a step that rolls the workflow back to a checkpoint (action 29); its
 * expression names the checkpoint.
 */
public class VWRollbackInstruction extends VWInstructionDefinition
{
	VWRollbackInstruction(String[] expressions)
	{
		super(29, expressions);
	}
}
