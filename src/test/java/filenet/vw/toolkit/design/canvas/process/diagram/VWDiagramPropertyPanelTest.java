/*
 * Drives VWDiagramPropertyPanel through a DesignerFixture: the test edits the text fields of the
 * currently selected tab and checks that the workflow, step, route and submap definitions change
 * and the pane becomes dirty. Items are selected through the fixture's selection notice, and every
 * Swing read or write runs on the event thread through onEdt. The refused-name test types into the
 * field from invokeLater and reads the modal message through showingDialog, so it is skipped
 * without a display.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.onEdt;
import static filenet.vw.TestFixture.showingDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.design.DesignerFixture;
import filenet.vw.toolkit.design.property.steps.VWMapSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCloseableTabbedPane;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class VWDiagramPropertyPanelTest
{
	/**
	 * Text components of the selected tab of the pane's first closeable tabbed pane; in these
	 * panels index 0 is the name and index 1 is the description.
	 */
	private static List<JTextComponent> selectedTexts(DesignerFixture f)
	{
		return find((java.awt.Container) find(f.pane, VWCloseableTabbedPane.class).get(0).getSelectedComponent(), JTextComponent.class);
	}

	@Test
	void diagramPaneEditsTheWorkflowStepAndRouteNamesAndDescriptions() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDiagramPropertyPanel(), true);
		VWMapNode step = f.map.getSteps()[1];
		VWRouteDefinition route = f.map.getRoutes()[0];
		onEdt(() ->
		{
			List<JTextComponent> texts = selectedTexts(f);
			assertEquals("LoanApproval", texts.get(0).getText());
			texts.get(0).setText("Loans");
			texts.get(1).setText("Diagram of loans.");
			assertEquals("Loans", f.workflow.getName());
			assertEquals("Diagram of loans.", f.workflow.getDescription());
			// Editing the fields writes straight through to the workflow and marks the pane dirty.
			assertTrue(f.pane.getIsDirty());
		});
		f.select(step);
		onEdt(() ->
		{
			List<JTextComponent> texts = selectedTexts(f);
			assertEquals("Review", texts.get(0).getText());
			texts.get(0).setText("Check");
			texts.get(1).setText("Checks the loan.");
			assertEquals("Check", step.getName());
			assertEquals("Checks the loan.", step.getDescription());
			// The item's tab, at index 1, takes the new step name as its title.
			assertEquals("Check", find(f.pane, VWCloseableTabbedPane.class).get(0).getTitleAt(1));
		});
		f.select(route);
		onEdt(() ->
		{
			List<JTextComponent> texts = selectedTexts(f);
			texts.get(0).setText("Go");
			texts.get(1).setText("The usual way.");
			assertEquals("Go", route.getName());
			assertEquals("The usual way.", route.getDescription());
		});
		// the same route again: its panel listens to each field once
		f.select(route);
		// Counts the route panel among the name field's document listeners; a second count of 1
		// shows a repeated selection adds no listener.
		onEdt(() -> assertEquals(1, Arrays.stream(((AbstractDocument) selectedTexts(f).get(0).getDocument()).getDocumentListeners())
			.filter(l -> l instanceof VWDiagramRoutePropertyPanel).count()));
	}

	@Test
	void refusedWorkflowNameShowsTheMessageAndTheFieldGetsTheOldNameBack() throws Exception
	{
		// Needs a real display, because the refusal is shown in a modal dialog.
		assumeFalse(GraphicsEnvironment.isHeadless());
		DesignerFixture f = new DesignerFixture(new VWDiagramPropertyPanel(), true);
		JTextComponent[] name = new JTextComponent[1];
		onEdt(() -> name[0] = selectedTexts(f).get(0));
		// replaceSelection inserts "?" at the caret, which gives "LoanApproval?"; invokeLater
		// keeps the event thread free while the modal dialog is open.
		SwingUtilities.invokeLater(() -> name[0].replaceSelection("?"));

		JDialog dialog = showingDialog();
		assertTrue(dialog != null);
		String message = (String) find(dialog, JOptionPane.class).get(0).getMessage();
		assertTrue(message.startsWith("The workflow name LoanApproval? holds a character"), message);
		dialog.dispose();

		onEdt(() ->
		{
			assertEquals("LoanApproval", name[0].getText());
			// After the refusal, both the field and the workflow keep the old name.
			assertEquals("LoanApproval", f.workflow.getName());
		});
	}

	@Test
	void workflowRenamedElsewhereIsReloadedWithoutAnEdit() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDiagramPropertyPanel(), true);
		onEdt(() ->
		{
			f.workflow.setName("Loans");
			// A map change notice makes the panel reload the name that was set on the workflow
			// directly.
			f.data.getMapChangeEventNotifier().notifyMapChange(555);
			assertEquals("Loans", selectedTexts(f).get(0).getText());
			assertEquals("Loans", f.workflow.getName());
			// Reloading is not an edit, so the pane stays clean.
			assertFalse(f.pane.getIsDirty());
		});
	}

	@Test
	void submapStepChoosesTheMapItCalls() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDiagramPropertyPanel(), true);
		VWCompoundStepDefinition call = (VWCompoundStepDefinition) f.map.getSteps()[2];
		f.select(call);
		onEdt(() ->
		{
			JList maps = find(find(f.pane, VWMapSelectionPanel.class).get(0), JList.class).get(0);
			// The step's first instruction names Other, so the list starts with Other selected and
			// the pane clean.
			assertEquals("Other", maps.getSelectedValue());
			assertFalse(f.pane.getIsDirty());
			maps.setSelectedValue("Workflow", false);
			// Choosing another map in the list rewrites the instruction's first expression.
			assertEquals("Workflow", call.getInstructions()[0].getExpressions()[0]);
			assertTrue(f.pane.getIsDirty());
		});
	}
}
