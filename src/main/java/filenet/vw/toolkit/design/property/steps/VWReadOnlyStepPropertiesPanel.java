/*
 * Fills a read-only panel for one step, built once by initUIControls after the base init has
 * stored the step. The name and kind fields sit in a one-column grid at the top, and the
 * description takes the remaining space in a wrapping, scrolling area. The kind text comes from
 * the step's type code, which getStepKind maps to a label and formats into a resource template.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Shows a step's name, kind and description without letting them be changed.
 */
public class VWReadOnlyStepPropertiesPanel extends VWBaseStepPropertiesPanel
{
	private static final long serialVersionUID = 464L;

	/**
	 * Shows the help page of read-only step properties.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/stepproppanel_readonly.htm");
	}

	/**
	 * Creates the read-only fields of the step kept by init.
	 */
	protected void initUIControls()
	{
		// The 10-pixel vertical gap separates the top rows from the description, and the empty
		// border gives the same 10, 10, 5, 10 margins as the text tabs.
		setLayout(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

		// Zero rows and one column let the grid take any number of rows, each of equal height and
		// 10 pixels apart.
		JPanel rowsPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		rowsPanel.add(new VWToolbarBorder(VWResource.s_stepName, createField(m_currentMapNode.getName())));
		rowsPanel.add(new VWToolbarBorder(VWResource.s_stepKind, createField(getStepKind())));
		add(rowsPanel, BorderLayout.PAGE_START);

		// Three rows by 15 columns is only the preferred size: placed in CENTER, the area
		// stretches with the panel, and word wrap avoids horizontal scrolling.
		JTextArea descriptionTextArea = new JTextArea(m_currentMapNode.getDescription(), 3, 15);
		descriptionTextArea.setEditable(false);
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setWrapStyleWord(true);
		add(new VWToolbarBorder(VWResource.s_descriptionStr, new JScrollPane(descriptionTextArea)), BorderLayout.CENTER);
	}

	private JTextField createField(String text)
	{
		JTextField textField = new JTextField(text);
		textField.setEditable(false);
		return textField;
	}

	private String getStepKind()
	{
		String kind;
		// Only three codes get their own label, and any other code falls to the general label.
		switch (VWStepUtils.getStepType(m_currentMapNode))
		{
			case 0:
				kind = filenet.vw.toolkit.design.canvas.resources.VWResource.s_launch;
				break;
			case 9:
				kind = filenet.vw.toolkit.design.canvas.resources.VWResource.s_submap;
				break;
			case 11:
				kind = filenet.vw.toolkit.design.canvas.resources.VWResource.s_system;
				break;
			default:
				kind = filenet.vw.toolkit.design.canvas.resources.VWResource.s_general;
				break;
		}
		// The label is filled into the step-type template, so the field shows the formatted text
		// rather than the bare label.
		return filenet.vw.toolkit.design.canvas.resources.VWResource.s_stepType.toString(kind);
	}
}
