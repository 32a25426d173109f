package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.systeminstructions.VWGeneralTab;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main tab of a system step that no instruction panel shows: its name and its instructions,
 * an action and its expressions a line.
 */
public class VWSystemStepGeneralTab extends VWGeneralTab
{
	private static final long serialVersionUID = 464L;

	private JTextArea m_instructionsTextArea = new JTextArea(4, 15);

	/**
	 * Creates the tab.
	 */
	public VWSystemStepGeneralTab()
	{
		super(null);
		m_instructionsTextArea.setEditable(false);
		m_paramPanel = new VWToolbarBorder(VWResource.s_instructions, new JScrollPane(m_instructionsTextArea));
	}

	/**
	 * Shows another step's name and instructions.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		super.setSelectedStep(vwMapNode);
		StringBuffer text = new StringBuffer();
		VWInstructionDefinition[] instructions = (vwMapNode instanceof VWCompoundStepDefinition)
			? ((VWCompoundStepDefinition) vwMapNode).getInstructions() : new VWInstructionDefinition[0];
		for (int i = 0; i < instructions.length; i++)
		{
			text.append(instructions[i].getAction()).append(':');
			String[] expressions = instructions[i].getExpressions();
			for (int j = 0; expressions != null && j < expressions.length; j++)
				text.append(' ').append(expressions[j]);
			text.append('\n');
		}
		m_instructionsTextArea.setText(text.toString());
	}
}
