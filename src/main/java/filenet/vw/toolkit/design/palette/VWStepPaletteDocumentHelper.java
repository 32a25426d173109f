package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.palette.resources.VWResource;

import java.io.InputStream;
import java.util.Vector;

import javax.swing.JDialog;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the step palette document (StepPalettes.xml beside this class) and keeps what the
 * designer's palettes share: the document's palettes, the user's own palette (My Palette), the
 * palettes last selected, and the step palette window.
 *
 * In the document each StepPalette element (Name; Diagram="true" for the palette of diagram
 * mode) holds Step elements: Name, Description and IconName (the UI_IconName attribute of custom
 * icons), and either Action, the instruction of a system or submap step, or the Queue,
 * Participants (separated by commas) and Component="true" of a general or component step.
 */
public class VWStepPaletteDocumentHelper
{
	private VWDesignerCoreData m_designerCoreData;
	private VWMapDefinition m_paletteMap = null;
	private Vector m_stepPalettes = new Vector();
	private VWStepPaletteWrapper m_diagramStepPalette = null;
	private VWStepPaletteWrapper[] m_selectedStepPalettes = null;
	private JDialog m_stepPaletteDialog = null;
	private VWBaseStepPalettePanel m_dialogPalettePanel = null;

	/**
	 * Reads the step palette document; a document that cannot be read is logged and leaves only
	 * the user's own palette.
	 *
	 * @param designerCoreData The designer's shared data.
	 */
	public VWStepPaletteDocumentHelper(VWDesignerCoreData designerCoreData)
	{
		m_designerCoreData = designerCoreData;
		try (InputStream document = getClass().getResourceAsStream("StepPalettes.xml"))
		{
			// The palettes' steps live in a map of their own; its first step is the map's launch step.
			m_paletteMap = new VWWorkflowDefinition("StepPalettes").getMaps()[0];
			m_paletteMap.createStep(null);
			NodeList palettes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(document).getElementsByTagName("StepPalette");
			for (int i = 0; i < palettes.getLength(); i++)
			{
				Element palette = (Element) palettes.item(i);
				VWStepPaletteWrapper stepPalette = createPalette(palette.getAttribute("Name"), false);
				NodeList steps = palette.getElementsByTagName("Step");
				for (int j = 0; j < steps.getLength(); j++)
					stepPalette.loadStep(createStep((Element) steps.item(j)));
				if ("true".equals(palette.getAttribute("Diagram")))
					m_diagramStepPalette = stepPalette;
				else
					m_stepPalettes.addElement(stepPalette);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		m_stepPalettes.addElement(createPalette(VWResource.s_myPaletteOption, true));
	}

	/**
	 * Returns the palettes of a workflow: the document's, a palette of calls of the workflow's
	 * submaps when it has any, and the user's own.
	 *
	 * @param workflowDefinition The workflow.
	 * @return The palettes.
	 */
	public VWStepPaletteWrapper[] getStepPalettes(VWWorkflowDefinition workflowDefinition)
	{
		Vector stepPalettes = new Vector(m_stepPalettes);
		VWMapDefinition[] maps = (workflowDefinition == null) ? new VWMapDefinition[0] : workflowDefinition.getMaps();
		if (maps.length > 1)
		{
			VWStepPaletteWrapper submapPalette = createPalette(VWResource.s_submapsPalette, false);
			for (int i = 1; i < maps.length; i++)
			{
				VWCompoundStepDefinition submapStep = m_paletteMap.createCompoundStep(maps[i].getName());
				submapStep.createInstruction(5, new String[] { maps[i].getName() });
				submapPalette.loadStep(submapStep);
			}
			stepPalettes.insertElementAt(submapPalette, stepPalettes.size() - 1);
		}
		return (VWStepPaletteWrapper[]) stepPalettes.toArray(new VWStepPaletteWrapper[0]);
	}

	/**
	 * Returns the palette of diagram mode.
	 *
	 * @return The palette, or null when the document has none.
	 */
	public VWStepPaletteWrapper getDiagramStepPalette()
	{
		return m_diagramStepPalette;
	}

	/**
	 * Returns the palettes last selected in the designer.
	 *
	 * @return The palettes, or null before any selection.
	 */
	public VWStepPaletteWrapper[] getSelectedStepPalettes()
	{
		return m_selectedStepPalettes;
	}

	/**
	 * Keeps the palettes selected in a palette panel and shows them in the step palette window
	 * when it is open.
	 *
	 * @param stepPaletteWrappers The palettes.
	 */
	public void setSelectedStepPalettes(VWStepPaletteWrapper[] stepPaletteWrappers)
	{
		m_selectedStepPalettes = stepPaletteWrappers;
		updateStepPaletteDialog(m_dialogPalettePanel, stepPaletteWrappers);
	}

	/**
	 * Shows or hides the step palette window, a window of its own that shows the palettes of a
	 * panel.
	 *
	 * @param bShow true to show it.
	 * @param stepPalettePanel The panel.
	 * @param stepPaletteWrappers The palettes it shows.
	 */
	public void displayStepPaletteDialog(boolean bShow, VWBaseStepPalettePanel stepPalettePanel, VWStepPaletteWrapper[] stepPaletteWrappers)
	{
		if (bShow && m_stepPaletteDialog == null)
		{
			m_stepPaletteDialog = new JDialog(m_designerCoreData.getParentFrame(), VWResource.s_stepPaletteTitle, false);
			m_stepPaletteDialog.setSize(240, 320);
			m_stepPaletteDialog.setLocationRelativeTo(m_designerCoreData.getParentFrame());
		}
		if (m_stepPaletteDialog != null)
		{
			m_stepPaletteDialog.setVisible(bShow);
			updateStepPaletteDialog(stepPalettePanel, stepPaletteWrappers);
		}
	}

	/**
	 * Shows the palettes of a panel in the step palette window when it is open.
	 *
	 * @param stepPalettePanel The panel.
	 * @param stepPaletteWrappers The palettes.
	 */
	public void updateStepPaletteDialog(VWBaseStepPalettePanel stepPalettePanel, VWStepPaletteWrapper[] stepPaletteWrappers)
	{
		if (m_stepPaletteDialog == null || !m_stepPaletteDialog.isVisible() || stepPalettePanel == null)
			return;
		m_dialogPalettePanel = stepPalettePanel;
		VWIconViewPanel iconViewPanel = new VWIconViewPanel(stepPalettePanel);
		iconViewPanel.displayPalettes(stepPaletteWrappers);
		m_stepPaletteDialog.setContentPane(iconViewPanel);
		m_stepPaletteDialog.validate();
	}

	private VWStepPaletteWrapper createPalette(String name, boolean bEditable)
	{
		return new VWStepPaletteWrapper(name, bEditable, m_designerCoreData.getCoordinationEventNotifier());
	}

	private VWMapNode createStep(Element step)
	{
		VWMapNode mapNode;
		if (step.hasAttribute("Action"))
		{
			VWCompoundStepDefinition compoundStep = m_paletteMap.createCompoundStep(step.getAttribute("Name"));
			compoundStep.createInstruction(Integer.parseInt(step.getAttribute("Action")), new String[0]);
			mapNode = compoundStep;
		}
		else
		{
			VWStepDefinition stepDefinition = m_paletteMap.createStep(step.getAttribute("Name"));
			if (step.hasAttribute("Queue"))
				stepDefinition.setQueueName(step.getAttribute("Queue"));
			if (step.hasAttribute("Participants"))
				stepDefinition.setParticipants(step.getAttribute("Participants").split(","));
			stepDefinition.setIsComponentStep("true".equals(step.getAttribute("Component")));
			mapNode = stepDefinition;
		}
		if (step.hasAttribute("Description"))
			mapNode.setDescription(step.getAttribute("Description"));
		if (step.hasAttribute("IconName"))
			mapNode.getAttributeInfo().setFieldValue("UI_IconName", step.getAttribute("IconName"));
		return mapNode;
	}
}
