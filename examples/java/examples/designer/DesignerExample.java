package examples.designer;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepProcessorInfoDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramPropertyPanel;
import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramStepPalettePanel;
import filenet.vw.toolkit.design.mapui.VWDesignerMapToolbar;
import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.design.palette.VWBaseStepPalettePanel;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWDesignerPropertyPane;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Does the designer's part for its map toolbar and step palettes: a frame with the map toolbar
 * (maps menu, steps menu, step palette), a stand-in for the map canvas that prints what is
 * dropped on it, and the property pane, all over one workflow definition. With the argument
 * "diagram" it shows diagram mode: the diagram step palette and the diagram-mode pane.
 */
public class DesignerExample
{
	/**
	 * Shows the frame.
	 *
	 * @param args "diagram" for diagram mode.
	 * @throws Exception when the definition cannot be built.
	 */
	public static void main(String[] args) throws Exception
	{
		final boolean bDiagram = args.length > 0 && args[0].equals("diagram");
		final VWWorkflowDefinition workflow = new VWWorkflowDefinition("Claims");
		VWMapDefinition map = workflow.getMaps()[0];
		VWStepDefinition launch = map.createStep("LaunchStep");
		VWStepDefinition review = map.createStep("Review");
		review.setParticipants(new String[] { "alice" });
		map.createRoute(launch, review);
		VWCompoundStepDefinition pay = map.createCompoundStep("Pay");
		pay.createInstruction(5, new String[] { "Payment" });
		map.createRoute(review, pay);
		workflow.createMap("Payment").createStep("Transfer");
		workflow.createMap("Archive").createStep("Store");
		SwingUtilities.invokeAndWait(() -> show(workflow, bDiagram));
	}

	private static void show(VWWorkflowDefinition workflow, boolean bDiagram)
	{
		JFrame frame = new JFrame("Designer: " + workflow.getName());
		VWSessionInfo sessionInfo = new VWSessionInfo();
		sessionInfo.setDisplayFullBPMFunctionality(!bDiagram);
		VWDesignerCoreData coreData = new VWDesignerCoreData(sessionInfo, frame, new VWDataDictionary(new VWStepProcessorInfoDefinition[0]));
		coreData.setApplicationMode(bDiagram ? 0 : 1);
		VWAuthPropertyData propertyData = new VWAuthPropertyData(coreData, workflow);

		VWDesignerPropertyPane propertyPane = bDiagram ? new VWDiagramPropertyPanel() : new VWDesignerPropertyPane();
		propertyPane.init(propertyData);

		DropCanvas canvas = new DropCanvas(propertyData);
		VWDesignerWorkflowPane workflowPane = new VWDesignerWorkflowPane(canvas);
		VWBaseStepPalettePanel palette = bDiagram ? new VWDiagramStepPalettePanel() : new VWStepPalettePanel();
		VWDesignerMapToolbar toolbar = new VWDesignerMapToolbar(workflowPane, palette, canvas);
		toolbar.init();
		toolbar.setViewOnly(false);
		toolbar.initMapCombo(workflowPane.getMapCache().getMaps());
		try
		{
			// As the canvas does when the user adds a step to a palette: the palette of a null name
			// is the user's own (a diagram palette takes no steps).
			palette.addStepToPalette(null, workflow.getMaps()[0].getSteps()[1]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		workflowPane.add(toolbar, BorderLayout.PAGE_START);
		workflowPane.add(canvas, BorderLayout.CENTER);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, workflowPane, propertyPane);
		splitPane.setResizeWeight(0.6);
		frame.getContentPane().add(splitPane);
		frame.setSize(1100, 560);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	/**
	 * Stands in for the map canvas: shows the current map's name and prints the steps dropped on it.
	 */
	static class DropCanvas extends JPanel implements IVWProcessCanvasPanel
	{
		private static final long serialVersionUID = 1L;

		private VWAuthPropertyData m_authPropertyData;
		private VWMapDefinition m_currentMap = null;
		private JLabel m_mapLabel = new JLabel();
		private JTextArea m_droppedText = new JTextArea("Drag a palette item here.\n");

		DropCanvas(VWAuthPropertyData authPropertyData)
		{
			super(new BorderLayout());
			m_authPropertyData = authPropertyData;
			m_droppedText.setEditable(false);
			add(m_mapLabel, BorderLayout.PAGE_START);
			add(new JScrollPane(m_droppedText), BorderLayout.CENTER);
			new DropTarget(m_droppedText, DnDConstants.ACTION_COPY, new DropTargetAdapter()
			{
				public void drop(DropTargetDropEvent event)
				{
					try
					{
						event.acceptDrop(DnDConstants.ACTION_COPY);
						String xml = (String) event.getTransferable().getTransferData(DataFlavor.stringFlavor);
						System.out.print("Dropped on map " + m_currentMap.getName() + ":\n" + xml);
						m_droppedText.append(xml);
						event.dropComplete(true);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						event.dropComplete(false);
					}
				}
			});
		}

		public VWAuthPropertyData getAuthPropertyData()
		{
			return m_authPropertyData;
		}

		public void displayMap(VWMapDefinition mapDefinition)
		{
			m_currentMap = mapDefinition;
			m_mapLabel.setText("Map: " + mapDefinition.getName());
			System.out.println("Showing map " + mapDefinition.getName());
		}

		public VWMapDefinition getCurrentMap()
		{
			return m_currentMap;
		}
	}
}
