/*
 * Drives VWDesignerPropertyPane through DesignerFixture and checks which tabs it opens, what its
 * panels show, and how edits reach the workflow, the map items and the dirty flag. Each test
 * builds a fresh fixture and selects map items on the calling thread. It then inspects the Swing
 * components inside onEdt, locating them with find by type and reading tab titles with titles.
 * Tabs are checked by title and index: the "Workflow Properties" tab comes first, and each
 * selected item adds a tab after it in selection order.
 */
package filenet.vw.toolkit.design.property;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.onEdt;
import static filenet.vw.TestFixture.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.design.DesignerFixture;
import filenet.vw.toolkit.design.property.routes.VWRoutePropertyPanel;
import filenet.vw.toolkit.design.property.steps.VWGeneralStepPropertyTabs;
import filenet.vw.toolkit.design.property.steps.VWStepPropertyPanel;
import filenet.vw.toolkit.design.property.workflow.VWAdvancedTabPanel;
import filenet.vw.toolkit.design.property.workflow.VWAttachmentPanel;
import filenet.vw.toolkit.design.property.workflow.VWGeneralPanel;
import filenet.vw.toolkit.design.property.workflow.VWWorkflowGroupPanel;
import filenet.vw.toolkit.design.property.workflow.VWWorkflowPropPanel;
import filenet.vw.toolkit.utils.mapui.VWMapItemsEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCloseableTabbedPane;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCustomTabbedPane;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class VWDesignerPropertyPaneTest
{
	/**
	 * Takes the first VWCloseableTabbedPane under the pane. The tests rely on it being the top tab
	 * strip that holds the workflow tab and the item tabs.
	 */
	private static VWCloseableTabbedPane tabs(DesignerFixture f)
	{
		return find(f.pane, VWCloseableTabbedPane.class).get(0);
	}

	/**
	 * Takes the first VWTable under the given tab. It is used for the fields, attachments and
	 * groups lists.
	 */
	private static VWTable table(Container tab)
	{
		return find(tab, VWTable.class).get(0);
	}

	@Test
	void workflowTabShowsTheDefinitionAndMarksTheEditsDirty() throws Exception
	{
		// The boolean is true in every fixture here except the second one in the last test, which
		// contrasts the two settings.
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		onEdt(() ->
		{
			// Before anything is selected, only the workflow tab is open.
			assertEquals(List.of("Workflow Properties"), titles(tabs(f)));
			// The first two text components of the general panel hold the workflow name and the
			// description, in that order.
			List<JTextComponent> texts = find(find(f.pane, VWGeneralPanel.class).get(0), JTextComponent.class);
			assertEquals("LoanApproval", texts.get(0).getText());
			assertEquals("Approves loans.", texts.get(1).getText());
			// In the fields table, column 0 is the name and column 1 is the type. Column 2 is the
			// value, as the edit below and the getValue check show.
			VWTable fields = table(find(f.pane, VWWorkflowPropPanel.class).get(0));
			assertEquals(1, fields.getRowCount());
			assertEquals("Amount", fields.getValueAt(0, 0));
			assertEquals("Float", fields.getValueAt(0, 1));
			assertEquals("Application", table(find(f.pane, VWAttachmentPanel.class).get(0)).getValueAt(0, 0));
			assertEquals("Reviewers", table(find(f.pane, VWWorkflowGroupPanel.class).get(0)).getValueAt(0, 0));
			// Filling the panels from the definition must not set the dirty flag; only the user
			// edits below may.
			assertFalse(f.pane.getIsDirty());

			// Edits are written straight into the definition, with no apply step, as the
			// assertions right after them show.
			texts.get(0).setText("Loans");
			texts.get(1).setText("Approves or refuses loans.");
			fields.setValueAt("1.5", 0, 2);
			assertEquals("Loans", f.workflow.getName());
			assertEquals("Approves or refuses loans.", f.workflow.getDescription());
			assertEquals("1.5", f.workflow.getField("Amount").getValue());
			assertTrue(f.pane.getIsDirty());
		});
	}

	@Test
	void itemTabsOpenAndCloseAndTheMapSwitchClosesThem() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		// Each selection opens one item tab, in this order. Long titles come out shortened with
		// "...", as the expected list shows.
		f.select(f.map.getRoutes()[0]);
		f.select(f.map.getTextAnnotations()[0]);
		f.select(f.map.getAssociations()[0]);
		f.select(f.map.getSteps()[1]);
		List<Object> closed = new ArrayList<Object>();
		// The listener is added only after the selections, so only later events count. It records
		// the parameter of each event with ID 723, and the test expects one such event per closed
		// item tab.
		f.data.getDesignerCoreData().getCoordinationEventNotifier().addCoordinationEventListener(event ->
		{
			if (event.getID() == 723)
				closed.add(event.getEventParam());
		});
		onEdt(() ->
		{
			assertEquals(List.of("Workflow Properties", "Route from Launch to ...", "A note.", "Association of A note...", "Review"), titles(tabs(f)));
			// The tab of the most recently selected item is the selected tab.
			VWStepPropertyPanel stepPanel = (VWStepPropertyPanel) tabs(f).getSelectedComponent();
			assertSame(f.map.getSteps()[1], stepPanel.getDataObject());
			VWGeneralStepPropertyTabs stepTabs = find(stepPanel, VWGeneralStepPropertyTabs.class).get(0);
			assertEquals("Review", find(stepTabs, JTextField.class).get(0).getText());

			// Tab 1 is the route tab. Clicking the button in its tab component closes only that
			// tab and raises exactly one recorded event.
			find((Container) tabs(f).getTabComponentAt(1), JButton.class).get(0).doClick();
			assertEquals(List.of("Workflow Properties", "A note.", "Association of A note...", "Review"), titles(tabs(f)));
			assertEquals(1, closed.size());

			// This toolbar notification, code 502 with "Other", closes every item tab. The three
			// item tabs left raise the count from 1 to 4.
			f.data.getToolbarActionNotifier().notifyToolbarAction(this, 502, "Other");
			assertEquals(List.of("Workflow Properties"), titles(tabs(f)));
			// every item tab is released and announced, not every other one
			assertEquals(4, closed.size());
		});
	}

	@Test
	void removedItemsCloseTheirTabs() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		f.select(f.map.getRoutes()[0]);
		f.select(f.map.getSteps()[0]);
		onEdt(() ->
		{
			// itemsRemoved is called directly. Only the removed route's tab closes, and the step
			// tab "Launch" stays open.
			f.pane.itemsRemoved(new VWMapItemsEvent(this, new Object[] { f.map.getRoutes()[0] }));
			assertEquals(List.of("Workflow Properties", "Launch"), titles(tabs(f)));
		});
	}

	@Test
	void routeTabEditsTheRouteAndItsTitleFollowsTheName() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		VWRouteDefinition route = f.map.getRoutes()[0];
		f.select(route);
		onEdt(() ->
		{
			// The route panel's text components are, in order, the name, the description and the
			// condition.
			List<JTextComponent> texts = find(find(f.pane, VWRoutePropertyPanel.class).get(0), JTextComponent.class);
			texts.get(0).setText("Go");
			texts.get(1).setText("The usual way.");
			texts.get(2).setText("Amount > 5");
			assertEquals("Go", route.getName());
			assertEquals("The usual way.", route.getDescription());
			assertEquals("Amount > 5", route.getCondition());
			// The tab title follows the route name as it is typed.
			assertEquals("Go", tabs(f).getTitleAt(1));
			assertTrue(f.pane.getIsDirty());
		});
	}

	@Test
	void sharedRouteTabShowsTheNextRoute() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		// This adds a second route from step 1 to step 2 and names it before it is selected.
		VWRouteDefinition second = f.map.createRoute(f.map.getSteps()[1], f.map.getSteps()[2]);
		second.setName("Next");
		// With this preference on, selecting a second route reuses the open route tab instead of
		// adding one. The result is a single route tab titled "Next" whose panel holds the second
		// route.
		f.data.getDesignerCoreData().getDesignerPreferences().setUseSameRoutePropertyTab(true);
		f.select(f.map.getRoutes()[0]);
		f.select(second);
		onEdt(() ->
		{
			assertEquals(List.of("Workflow Properties", "Next"), titles(tabs(f)));
			assertSame(second, ((VWRoutePropertyPanel) tabs(f).getComponentAt(1)).getDataObject());
		});
	}

	@Test
	void errorTypesShowTheSubTabOfTheItem() throws Exception
	{
		DesignerFixture f = new DesignerFixture(new VWDesignerPropertyPane(), true);
		onEdt(() ->
		{
			// With 4 and "Application", the attachments sub-tab is shown and row 0 is selected;
			// row 0 is "Application" in the fixture's data.
			f.pane.showWorkflowProperties(4, "Application");
			// No item tabs are open, so the first VWCustomTabbedPane found is the workflow panel's
			// sub-tab strip.
			VWCustomTabbedPane subTabs = find(f.pane, VWCustomTabbedPane.class).get(0);
			assertTrue(subTabs.getSelectedComponent() instanceof VWAttachmentPanel);
			assertEquals(0, table((Container) subTabs.getSelectedComponent()).getSelectedRow());
		});

		// Without the Web Services tab, the Advanced tab takes its place.
		DesignerFixture g = new DesignerFixture(new VWDesignerPropertyPane(), false);
		onEdt(() ->
		{
			// With 9 and no item name, the Advanced panel is shown, at sub-tab index 7 in this
			// configuration.
			g.pane.showWorkflowProperties(9, null);
			VWWorkflowPropPanel workflowPanel = find(g.pane, VWWorkflowPropPanel.class).get(0);
			assertTrue(find(workflowPanel, VWCustomTabbedPane.class).get(0).getSelectedComponent() instanceof VWAdvancedTabPanel);
			assertEquals(7, workflowPanel.getCurrentTabIndex());
		});
	}
}
