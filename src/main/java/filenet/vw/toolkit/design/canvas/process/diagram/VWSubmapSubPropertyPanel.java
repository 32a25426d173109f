/*
 * Specializes the generic step sub panel for submap steps by placing a map selection panel to the
 * left of the description and loading it from the selected step. On a new selection the inherited
 * code loads the name and description first. Then the first instruction of a compound step whose
 * getAction() is 5 goes to the map selection panel. That panel is registered in m_controls, so the
 * inherited setEnabled switches it along with the text fields.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.steps.VWMapSelectionPanel;
import filenet.vw.toolkit.utils.VWHelp;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class VWSubmapSubPropertyPanel extends VWGenericSubPropertyPanel
{
	// Properties:
	private VWMapSelectionPanel m_mapSelectionPanel;

	/**
	 * Constructor
	 * @param authPropertyData
	 */
	public VWSubmapSubPropertyPanel(VWAuthPropertyData authPropertyData, String stepType)
	{
		super(authPropertyData, stepType);
	}

	protected void setSelectedStep(VWMapNode selectedMapNode)
	{
		try
		{
			// Make sure passed in selected step is valid
			if (selectedMapNode == null)
			{
				// A repeat of the current node returns here, so nothing is reloaded, including the
				// map selection.
				return;
			}
			else if(selectedMapNode == m_selectedMapNode)
			{
				// same selected step, just return
				return;
			}

			// Name and description are loaded first; the map selection follows only for a
			// different, non-null step.
			super.setSelectedStep(selectedMapNode);

			if(selectedMapNode instanceof VWCompoundStepDefinition)
			{
				VWInstructionDefinition[] instructionDefs = ((VWCompoundStepDefinition)selectedMapNode).getInstructions();

				// If the step is not compound, has no instructions or has none that matches,
				// setInstructionDefinition is not called and the map selection panel keeps its
				// previous content.
				if(instructionDefs != null && m_mapSelectionPanel != null)
				{
					// loop through instructions and load the first instruction that is of type SubMap
					for(int i = 0; i < instructionDefs.length; i++)
					{
						if(instructionDefs[i].getAction() == 5)
						{
							// Only the first match is loaded; the return ends the scan.
							m_mapSelectionPanel.setInstructionDefinition(instructionDefs[i]);
							return;
						}
					}
				}
			}

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected void displayHelpPage()
	{
		VWHelp.displayPage("designer/vwdiagramsubmapstepproppanel.htm");
	}

	protected void releaseReferences()
	{
		if(m_mapSelectionPanel != null)
		{
			// The selection panel is released before super.releaseReferences clears the shared
			// fields and removes all children.
			m_mapSelectionPanel.releaseReferences();
			m_mapSelectionPanel = null;
		}

		super.releaseReferences();
	}

	protected void createControls()
	{
		// This override replaces the generic layout instead of calling it. It must therefore call
		// getNamePanel and getDescriptionPanel itself, since they create the fields that
		// setSelectedStep fills.
		try
		{
			JPanel panel;

			// set the layout
			setLayout(new GridBagLayout());

			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;

			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0f;
			gbCons.weighty = 0.0f;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			// The name row spans both columns of the row below.
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.insets = new Insets(5, 5, 5, 5);

			panel = getNamePanel();

			add(panel, gbCons);

			gbCons.gridy++;

			// Row 1 has two cells. The submap panel fills only vertically with weightx 0, so it
			// keeps its preferred width, and the description panel to its right takes all extra
			// width and height.
			gbCons.fill = GridBagConstraints.VERTICAL;
			gbCons.weightx = 0.0f;
			gbCons.weighty = 1.0f;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5, 5, 0, 5);

			panel = getSubmapPanel();

			add(panel, gbCons);

			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weightx = 1.0f;

			panel = getDescriptionPanel();

			add(panel, gbCons);

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	private JPanel getSubmapPanel()
	{
		JPanel submapPanel = null;

		try
		{
			submapPanel = new JPanel(new BorderLayout());

			// create map selection panel
			m_mapSelectionPanel = new VWMapSelectionPanel(m_authPropertyData);
			// This runs inside the superclass constructor, before this class's field initializers.
			// The field has no initializer, so the panel assigned here is kept.
			m_controls.addElement(m_mapSelectionPanel);

			// At PAGE_START the selection panel keeps its preferred height at the top of its
			// column.
			submapPanel.add(m_mapSelectionPanel, BorderLayout.PAGE_START);
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
			return null;
		}

		return submapPanel;
	}
}
