package filenet.vw.toolkit.design;

import static filenet.vw.TestFixture.onEdt;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWSessionInfo;

/**
 * A workflow definition shown in a property pane, as the designer sets them up.
 */
public class DesignerFixture
{
	public final VWWorkflowDefinition workflow;
	public final VWMapDefinition map;
	public final VWAuthPropertyData data;
	public final VWDesignerPropertyPane pane;

	/**
	 * Builds the workflow (steps Launch, Review, Call calling the submap Other, a route from
	 * Launch to Review, an annotation associated with Review) and inits the pane on it.
	 */
	public DesignerFixture(VWDesignerPropertyPane pane, boolean bWebServices) throws Exception
	{
		workflow = new VWWorkflowDefinition("LoanApproval");
		workflow.setDescription("Approves loans.");
		workflow.createField("Amount", 8, "0.0");
		workflow.createField("Application", 32, null);
		workflow.createField("Reviewers", 64, null);
		map = workflow.getMaps()[0];
		map.createStep("Launch");
		map.createStep("Review");
		VWCompoundStepDefinition call = map.createCompoundStep("Call");
		call.createInstruction(5, new String[] { "Other" });
		map.createRoute(map.getSteps()[0], map.getSteps()[1]);
		map.createAssociation(map.createTextAnnotation("A note."), map.getSteps()[1]);
		workflow.createMap("Other");

		VWSessionInfo sessionInfo = new VWSessionInfo();
		sessionInfo.setDisplayP8BPMFunctionality(bWebServices);
		data = new VWAuthPropertyData(new VWDesignerCoreData(sessionInfo, null, new VWDataDictionary(new VWStepProcessorInfoDefinition[0])), workflow);
		this.pane = pane;
		onEdt(() ->
		{
			pane.init(data);
			data.getToolbarActionNotifier().notifyToolbarAction(this, 502, "Workflow");
		});
	}

	/** Selects an item on the map, as the canvas does. */
	public void select(Object item) throws Exception
	{
		onEdt(() -> data.getSelectionChangeEventNotifier().notifySelectionChange(1, item));
	}
}
