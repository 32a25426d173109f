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
}
