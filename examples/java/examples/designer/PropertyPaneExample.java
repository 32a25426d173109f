package examples.designer;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramPropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Does the designer's part for its property pane: builds a small workflow definition, shows the
 * pane in a frame and selects a step, a route, a text annotation and an association, as the map
 * canvas would. Closing the frame prints whether the pane is dirty and the definition as XML.
 * With the argument "diagram" it shows the diagram-mode pane; "norules" and "nosimulation" switch
 * the steps' rules and simulation tabs off. Every step can be opened from the pane's Tabs menu.
 */
public class PropertyPaneExample
{
	/**
	 * Shows the pane.
	 *
	 * @param args "diagram" for the diagram-mode pane, "norules", "nosimulation".
	 * @throws Exception when the definition cannot be built.
	 */
	public static void main(String[] args) throws Exception
	{
		final List arguments = Arrays.asList(args);
		final VWWorkflowDefinition workflow = createWorkflow();
		SwingUtilities.invokeLater(() -> show(workflow, arguments));
	}

	private static VWWorkflowDefinition createWorkflow() throws Exception
	{
		VWWorkflowDefinition workflow = new VWWorkflowDefinition("LoanApproval");
		workflow.setDescription("Approves or escalates a loan application.");
		workflow.createField("Amount", 8, "0.0");
		workflow.createField("Applicant", 2, "\"\"").setDescription("The applicant's name.");
		workflow.createField("Approved", 4, "false");
		workflow.createField("Received", 16, "systemtime()");
		workflow.createField("Application", 32, null).setDescription("The application form.");
		workflow.createField("Reviewers", 64, null);
		workflow.createField("LoanData", 128, null);
		workflow.createMilestone("Reviewed", 1, "The application has been reviewed.");
		workflow.createPartnerLink("CreditCheck", "CreditCheckPortType");
		workflow.setWSNamespace("urn:loanapproval");
		workflow.setXMLSchema("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>");
		workflow.getAdvancedProperties().put("Deadline", "2880");

		VWMapDefinition map = workflow.getMaps()[0];
		VWStepDefinition launch = map.createStep("LaunchStep");
		VWStepDefinition review = map.createStep("Review");
		review.setDescription("A reviewer checks the application.");
		review.setStepResponses(new String[] { "Accept", "Reject" });
		VWCompoundStepDefinition approve = map.createCompoundStep("Approve");
		approve.createInstruction(0, new String[] { "Approved", "true" });
		VWCompoundStepDefinition escalate = map.createCompoundStep("Escalate");
		escalate.createInstruction(5, new String[] { "Escalation" });
		map.createRoute(launch, review);
		VWRouteDefinition accept = map.createRoute(review, approve);
		accept.setName("Accept");
		accept.setCondition("Amount < 10000");
		map.createRoute(review, escalate).setCondition("Amount >= 10000");
		VWTextAnnotationDefinition note = map.createTextAnnotation("Large loans go to a manager.");
		map.createAssociation(note, escalate);
		workflow.createMap("Escalation").createStep("ManagerReview");

		// a system step for each instruction that has its own panel, and one without instructions
		String[][] systemSteps = { { "1", "StartTimer", "ReviewTimer", "systemtime() + 86400" }, { "6", "CreateFollowUp", "FollowUp", "Applicant" },
			{ "7", "Wait", "60" }, { "8", "EndAllTimers" }, { "9", "EndTimer", "ReviewTimer" }, { "13", "ResumeTimer", "ReviewTimer" },
			{ "14", "ReturnResult", "Approved" }, { "16", "SuspendTimer", "ReviewTimer" }, { "17", "EndBranch" }, { "27", "BeginCheckpoint" },
			{ "28", "EndCheckpoint" }, { "29", "Rollback", "BeginCheckpoint" }, { "37", "RecordLoan", "LoanDB", "insert into loans values (:Amount)" },
			{ "38", "ReceiveCredit", "CreditCheck", "checkCredit", "LoanData", "ApplicantId" }, { "39", "ReplyCredit", "CreditCheck", "checkCredit", "ApplicantId" },
			{ "42", "EndProcess" } };
		for (int i = 0; i < systemSteps.length; i++)
			map.createCompoundStep(systemSteps[i][1]).createInstruction(Integer.parseInt(systemSteps[i][0]), Arrays.copyOfRange(systemSteps[i], 2, systemSteps[i].length));
		map.createCompoundStep("NoInstructions");
		return workflow;
	}

	private static void show(VWWorkflowDefinition workflow, List arguments)
	{
		boolean bDiagram = arguments.contains("diagram");
		JFrame frame = new JFrame("Property pane: " + workflow.getName());
		VWSessionInfo sessionInfo = new VWSessionInfo();
		sessionInfo.setDisplayP8BPMFunctionality(true);
		sessionInfo.setAreRulesEnabled(!arguments.contains("norules"));
		sessionInfo.setDisplaySimulationDesignerFunctionality(!arguments.contains("nosimulation"));
		VWDataDictionary dataDictionary = new VWDataDictionary(new VWStepProcessorInfoDefinition[] {
			new VWStepProcessorInfoDefinition("Launch Processor", 0), new VWStepProcessorInfoDefinition("Step Processor", 1) });
		VWAuthPropertyData propertyData = new VWAuthPropertyData(new VWDesignerCoreData(sessionInfo, frame, dataDictionary), workflow);

		final VWDesignerPropertyPane pane = bDiagram ? new VWDiagramPropertyPanel() : new VWDesignerPropertyPane();
		pane.init(propertyData);
		frame.getContentPane().add(pane);
		frame.setSize(640, 480);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent event)
			{
				StringBuffer xml = new StringBuffer();
				workflow.toXML(xml);
				System.out.println("Dirty: " + pane.getIsDirty());
				System.out.print(xml);
				System.exit(0);
			}
		});
		frame.setVisible(true);

		// As the map toolbar does: the main map is selected.
		propertyData.getToolbarActionNotifier().notifyToolbarAction(frame, 502, "Workflow");

		// As the map canvas does: items are selected, each opening its tab; then nothing is
		// selected, which shows the workflow's properties.
		VWMapDefinition map = workflow.getMaps()[0];
		Object[] items = { map.getSteps()[1], map.getSteps()[3], map.getSteps()[6], map.getRoutes()[1], map.getTextAnnotations()[0], map.getAssociations()[0] };
		for (int i = 0; i < items.length; i++)
			propertyData.getSelectionChangeEventNotifier().notifySelectionChange(1, items[i]);
		propertyData.getSelectionChangeEventNotifier().notifySelectionChange(1, null);
	}
}
