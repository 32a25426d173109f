/*
 * Checks how step definitions map to property panel class names. It also checks how the step
 * property tabs behave inside VWDesignerPropertyPane: switching steps, editing a delay instruction
 * through its panel, and refusing a repeated response in the routing table with a dialog. The UI
 * tests select the step through DesignerFixture and then inspect and edit components on the event
 * thread.
 */
package filenet.vw.toolkit.design.property.steps;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.onEdt;
import static filenet.vw.TestFixture.showingDialog;
import static filenet.vw.TestFixture.titles;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.DesignerFixture;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.design.property.dialog.VWDelayParamPanel;
import filenet.vw.toolkit.design.property.steps.systeminstructions.VWDelayPropertiesPanel;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class VWStepPropertyTabsTest
{
	@Test
	void eachStepKindNamesItsOwnPanel() throws Exception
	{
		// The class-name checks need only a bare workflow's first map; no UI is built.
		VWMapDefinition map = new VWWorkflowDefinition("Kinds").getMaps()[0];
		String steps = "filenet.vw.toolkit.design.property.steps.";
		// Plain steps get the general tabs, whether they are named Launch or anything else.
		assertEquals(steps + "VWGeneralStepPropertyTabs", VWStepUtils.getStepPropertiesPanelClassName(map.createStep("Launch")));
		assertEquals(steps + "VWGeneralStepPropertyTabs", VWStepUtils.getStepPropertiesPanelClassName(map.createStep("Review")));
		// A compound step holding an instruction with code 5 gets the submap tabs. A compound step
		// with no instruction gets the system tabs.
		VWCompoundStepDefinition call = map.createCompoundStep("Call");
		call.createInstruction(5, new String[] { "Other" });
		assertEquals(steps + "VWSubmapStepPropertyTabs", VWStepUtils.getStepPropertiesPanelClassName(call));
		assertEquals(steps + "VWSystemStepPropertyTabs", VWStepUtils.getStepPropertiesPanelClassName(map.createCompoundStep("Empty")));
		// actions[i] pairs with panels[i], so both arrays must stay the same length, 17 each,
		// because the loop runs over actions. For example, actions[3] is 7, and a step with that
		// single instruction must map to systeminstructions.VWDelayPropertiesPanel. That class
		// must load and extend VWBaseStepPropertiesPanel.
		int[] actions = { 0, 1, 6, 7, 8, 9, 13, 14, 16, 17, 27, 28, 29, 37, 38, 39, 42 };
		String[] panels = { "Assign", "BeginTimer", "CreateWflo", "Delay", "EndAllTimers", "EndTimer", "ResumeTimer", "Return",
			"SuspendTimer", "TerminateBranch", "BeginChkpoint", "EndChkpoint", "RollbackChkpoint", "DBExecute", "Receive", "Reply",
			"TerminateProcess" };
		for (int i = 0; i < actions.length; i++)
		{
			VWCompoundStepDefinition step = map.createCompoundStep("S" + i);
			step.createInstruction(actions[i], new String[0]);
			String name = VWStepUtils.getStepPropertiesPanelClassName(step);
			assertEquals(steps + "systeminstructions.VW" + panels[i] + "PropertiesPanel", name);
			assertTrue(VWBaseStepPropertiesPanel.class.isAssignableFrom(Class.forName(name)), name);
		}
	}

	@Test
	void tabsFollowTheStepSetLastAndHelpWithoutAStepShowsNothing() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		VWStepDefinition launch = (VWStepDefinition) f.map.getSteps()[0];
		VWStepDefinition review = (VWStepDefinition) f.map.getSteps()[1];
		f.select(review);
		onEdt(() ->
		{
			VWStepPropertyTabs tabs = find(f.pane, VWStepPropertyTabs.class).get(0);
			// After switching to another step and back, the tabs must show the last step set.
			tabs.setSelectedStep(launch);
			tabs.setSelectedStep(review);
			assertEquals("Review", find(tabs, JTextField.class).get(0).getText());
			// A new panel that has no step must get through displayHelpPage without throwing.
			new VWStepPropertyPanel(f.data).displayHelpPage();
		});
	}

	@Test
	void delayPanelEditReachesTheDefinitionAndRulesTabIsAbsentWhenOff() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		VWCompoundStepDefinition wait = f.map.createCompoundStep("Wait");
		wait.createInstruction(7, new String[] { "60" });
		// Rules are switched off before the selection, so no Rules sub-tab appears in the list
		// below.
		f.data.getSessionInfo().setAreRulesEnabled(false);
		f.select(wait);
		onEdt(() ->
		{
			VWCustomTabbedPane tabs = find(find(f.pane, VWDelayPropertiesPanel.class).get(0), VWCustomTabbedPane.class).get(0);
			assertEquals(List.of("General", "Routing", "Attributes", "Simulation", "Description"), titles(tabs));
			JTextField delay = find(find(f.pane, VWDelayParamPanel.class).get(0), JTextField.class).get(0);
			assertEquals("60", delay.getText());
			assertFalse(f.pane.getIsDirty());
			// The edit is committed by firing the field's action event. After that, the
			// instruction must hold exactly "30" and the pane must be dirty.
			delay.setText("30");
			delay.postActionEvent();
			assertArrayEquals(new String[] { "30" }, wait.getInstructions()[0].getExpressions());
			assertTrue(f.pane.getIsDirty());
		});
	}

	@Test
	void repeatedResponseIsRefusedWithItsMessage() throws Exception
	{
		// A real display is needed, because the refusal appears as a dialog.
		assumeFalse(GraphicsEnvironment.isHeadless());
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		VWStepDefinition review = (VWStepDefinition) f.map.getSteps()[1];
		review.setStepResponses(new String[] { "Accept", "Reject" });
		f.select(review);
		// Row 1 is set to "Accept", which repeats row 0. The dialog is then picked up from the
		// test thread with showingDialog.
		onEdt(() -> find(find(f.pane, VWStepRoutingTab.class).get(0), VWTable.class).get(0).setValueAt("Accept", 1, 0));

		JDialog dialog = showingDialog();
		assertTrue(dialog != null);
		assertEquals("The response \"Accept\" is empty or already given.", find(dialog, JOptionPane.class).get(0).getMessage());
		dialog.dispose();
		// Once the dialog is dismissed, the responses are unchanged.
		assertArrayEquals(new String[] { "Accept", "Reject" }, review.getStepResponses());
	}
}
