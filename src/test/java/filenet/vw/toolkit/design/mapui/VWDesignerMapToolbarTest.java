/*
 * Joins a VWDesignerMapToolbar and its step palette to the fixture's property pane through the
 * Designer class, which acts as the process canvas and records the map the toolbar asks it to
 * show. Tests switch maps from the maps menu, select items that belong to another map, drag a
 * palette item through a DragSource that records the Transferable instead of dragging, and add
 * steps to palettes. Checks read the shown map, the pane's tab titles and the palette wrappers of
 * the designer data.
 */
package filenet.vw.toolkit.design.mapui;

import static filenet.vw.TestFixture.find;
import static filenet.vw.TestFixture.onEdt;
import static filenet.vw.TestFixture.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.toolkit.design.DesignerFixture;
import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.design.palette.VWStepPaletteItemUI;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.palette.VWStepPaletteWrapper;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.uicontrols.tabbedPane.VWCloseableTabbedPane;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class VWDesignerMapToolbarTest
{
	/** The map toolbar with its step palette over the fixture's pane, as the designer joins them. */
	private static class Designer implements IVWProcessCanvasPanel
	{
		/**
		 * The fixture is built with web-services features off and a plain VWDesignerPropertyPane.
		 */
		final DesignerFixture f;
		final VWStepPalettePanel palette = new VWStepPalettePanel();
		VWDesignerMapToolbar toolbar;
		/**
		 * Set only through displayMap, so it holds the last map the toolbar switched to.
		 */
		VWMapDefinition shownMap;

		Designer() throws Exception
		{
			f = new DesignerFixture(new VWDesignerPropertyPane(), false);
			onEdt(() ->
			{
				VWDesignerWorkflowPane workflowPane = new VWDesignerWorkflowPane(this);
				toolbar = new VWDesignerMapToolbar(workflowPane, palette, this);
				toolbar.init();
				// The maps combo is filled from the workflow pane's map cache after init.
				toolbar.initMapCombo(workflowPane.getMapCache().getMaps());
			});
		}

		public VWAuthPropertyData getAuthPropertyData()
		{
			return f.data;
		}

		public void displayMap(VWMapDefinition mapDefinition)
		{
			shownMap = mapDefinition;
		}

		public VWMapDefinition getCurrentMap()
		{
			return shownMap;
		}

		List<String> tabTitles()
		{
			return titles(find(f.pane, VWCloseableTabbedPane.class).get(0));
		}
	}

	@Test
	void mapsMenuChoiceSwitchesTheMapAndClosesThePanesItemTabs() throws Exception
	{
		Designer d = new Designer();
		d.f.select(d.f.map.getSteps()[1]);
		onEdt(() ->
		{
			assertSame(d.f.map, d.shownMap);
			// Selecting the Review step opened its tab next to the workflow tab.
			assertEquals(List.of("Workflow Properties", "Review"), d.tabTitles());

			d.toolbar.m_mapsMenu.findMapMenuItem("Other").doClick();
			assertSame(d.f.workflow.getMap("Other"), d.shownMap);
			assertEquals("Other", d.toolbar.m_mapsMenu.getSelectedMap().getName());
			// Switching maps closes the item tabs of the old map and leaves only the workflow tab.
			assertEquals(List.of("Workflow Properties"), d.tabTitles());
		});
	}

	@Test
	void selectingAnItemOfAnotherMapGoesToThatMapBeforeItsTabOpens() throws Exception
	{
		Designer d = new Designer();
		onEdt(() -> d.toolbar.selectMap(d.toolbar.m_mapsMenu.findMapMenuItem("Other").getMap()));
		// The selection pairs the step with its map name "Workflow", so the toolbar must switch
		// back from Other before the step's tab opens.
		d.f.select(new Object[] { d.f.map.getSteps()[1], "Workflow" });
		onEdt(() ->
		{
			assertSame(d.f.map, d.shownMap);
			assertEquals("Workflow", d.toolbar.m_mapsMenu.getSelectedMap().getName());
			assertEquals(List.of("Workflow Properties", "Review"), d.tabTitles());
		});
	}

	@Test
	void dragOfAPaletteItemCarriesTheStepsXml() throws Exception
	{
		Designer d = new Designer();
		List<Transferable> dragged = new ArrayList<Transferable>();
		// Overriding startDrag captures the Transferable the palette item makes, without a real
		// drag starting.
		DragSource dragSource = new DragSource()
		{
			private static final long serialVersionUID = 1L;

			public void startDrag(DragGestureEvent trigger, Cursor dragCursor, Image dragImage, Point imageOffset, Transferable transferable, DragSourceListener dsl, FlavorMap flavorMap)
			{
				dragged.add(transferable);
			}
		};
		onEdt(() ->
		{
			VWStepPaletteItemUI queueItem = null;
			for (VWStepPaletteItemUI item : find(d.toolbar, VWStepPaletteItemUI.class))
			{
				if ("Queue".equals(item.getName()))
					queueItem = item;
			}
			assertEquals("Queue", queueItem.getToolTipText());
			// A left-button press at (0, 0) serves as the gesture's triggering event.
			MouseEvent press = new MouseEvent(queueItem, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
			queueItem.dragGestureRecognized(new DragGestureEvent(dragSource.createDefaultDragGestureRecognizer(queueItem, DnDConstants.ACTION_COPY, e -> { }),
					DnDConstants.ACTION_COPY, new Point(1, 1), List.of(press)));
		});
		// The data is read after onEdt returns, by which point startDrag has recorded it.
		String xml = (String) dragged.get(0).getTransferData(DataFlavor.stringFlavor);
		// The dragged XML is the Queue step with its attributes, indented two tabs, and one Queue
		// element under it.
		assertEquals("\t\t<Step Id=\"3\" Name=\"Queue\" Description=\"A step whose work goes to a work queue.\">\n"
				+ "\t\t\t<Queue Name=\"Work\"/>\n\t\t</Step>\n", xml);
	}

	@Test
	void onlyTheUsersOwnPaletteTakesSteps() throws Exception
	{
		Designer d = new Designer();
		onEdt(() ->
		{
			// A named palette such as General refuses new steps.
			assertThrows(Exception.class, () -> d.palette.addStepToPalette("General", d.f.map.getSteps()[1]));
			// A null palette name puts the step in the user's own palette, which is the last
			// wrapper and is named My Palette.
			d.palette.addStepToPalette(null, d.f.map.getSteps()[1]);
			VWStepPaletteWrapper[] palettes = d.f.data.getDesignerCoreData().getStepPaletteDocumentHelper().getStepPalettes(null);
			assertEquals("My Palette", palettes[palettes.length - 1].getName());
			assertArrayEquals(new Object[] { d.f.map.getSteps()[1] }, palettes[palettes.length - 1].getSteps());
		});
	}
}
