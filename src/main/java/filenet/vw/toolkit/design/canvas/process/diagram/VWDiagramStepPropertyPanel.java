/*
 * Shows the properties of one selected process diagram step by placing a sub panel, chosen by step
 * type, in the center of a BorderLayout. setDataObject stores the selected node, and
 * displaySubPanel then builds a new sub panel from the step type and hands it the node. Enablement
 * then follows whether the current map is editable. Display name, tooltip and help are passed to
 * whichever sub panel is current, so they give null or do nothing while there is none.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWStepUtils;

import java.awt.BorderLayout;

import javax.swing.Icon;

class VWDiagramStepPropertyPanel extends VWDesignerBasePropertyPanel
{
	/**
	 * Null until a node is accepted by setDataObject, and null again after releaseReferences.
	 */
	protected VWMapNode m_selectedMapNode = null;

	/**
	 * Rebuilt on each new selection; stays null when the step type matches no case.
	 */
	protected VWGenericSubPropertyPanel m_subPropertyPanel;

	//
	// constructor
	////////////////////

	/**
	 * Constructor
	 * @param authPropertyData
	 */
	public VWDiagramStepPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);

		if(m_subPropertyPanel != null)
		{
			// The sub panel stays disabled while no step is selected, even when this panel is
			// enabled.
			m_subPropertyPanel.setEnabled(bEnable && m_selectedMapNode != null);
		}
	}

	public Object getDataObject()
	{
		return m_selectedMapNode;
	}

	public void setDataObject(Object dataObject)
	{
		try
		{
			// Make sure passed in selected step is valid
			if (dataObject == null || ((dataObject instanceof VWMapNode) == false))
			{
				// Null or non-node input is ignored, so the previous step and sub panel stay
				// displayed.
				return;
			}
			else if(dataObject == m_selectedMapNode)
			{
				// same selected step, just return
				return;
			}

			m_selectedMapNode = (VWMapNode)dataObject;
			// The sub panel is replaced before enablement is set, so the setEnabled call below
			// reaches the new sub panel rather than the old one.
			displaySubPanel();

			// set enablement of the panel based on the processes' checkout state
			setEnabled(m_authPropertyData.isCurrentMapEditable());

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	public String getDisplayName()
	{
		String name = getToolTip();

		if(name != null)
		{
			// The tooltip is the sub panel's display name, and the tab name is that text run
			// through getFormattedTabName; both are null while no sub panel exists.
			name = getFormattedTabName(name);
		}
		return( name );
	}

	public String getToolTip()
	{
		if(m_subPropertyPanel != null)
		{
			return m_subPropertyPanel.getDisplayName();
		}

		return null;
	}

	public Icon getIcon() 
	{
		return VWStepUtils.getStepIcon(m_selectedMapNode, m_authPropertyData.getSessionInfo());
	}


	public void displayHelpPage()
	{
		if(m_subPropertyPanel != null)
		{
			m_subPropertyPanel.displayHelpPage();
		}
	}


	public void releaseReferences()
	{
		if(m_subPropertyPanel != null)
		{
			// Children are removed before the reference is dropped; the superclass release runs
			// last, after this class's own fields are cleared.
			m_subPropertyPanel.removeAll();
			m_subPropertyPanel = null;
		}

		m_selectedMapNode = null;

		super.releaseReferences();
	}

	//
	// protected methods
	///////////////////////////
	protected void createControls()
	{
		try
		{
			// set the layout
			setLayout(new BorderLayout());

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	//
	// private methods
	///////////////////////////
	private void displaySubPanel()
	{
		String stepType = null;

		if(m_selectedMapNode == null)
			return;

		m_subPropertyPanel = null;

		// Each case builds a fresh sub panel labelled with a resource string. Code 0 gets an
		// activity panel with the launch label, and 1 to 6 an activity panel with the general
		// label. Codes 9 and 10 get the submap panel, and 11 to 14 the generic panel with the
		// system or component label. Any other code leaves m_subPropertyPanel null.
		switch(VWStepUtils.getStepType(m_selectedMapNode))
		{
			case 0:
				stepType = VWResource.s_stepType.toString(VWResource.s_launch);
				m_subPropertyPanel = new VWActivitySubPropertyPanel(m_authPropertyData, stepType);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				stepType = VWResource.s_stepType.toString(VWResource.s_general);
				m_subPropertyPanel = new VWActivitySubPropertyPanel(m_authPropertyData, stepType);
				break;
			case 9:
			case 10:
				stepType = VWResource.s_stepType.toString(VWResource.s_submap);
				m_subPropertyPanel = new VWSubmapSubPropertyPanel(m_authPropertyData, stepType);
				break;
			case 11:
			case 12:
				stepType = VWResource.s_stepType.toString(VWResource.s_system);
				m_subPropertyPanel = new VWGenericSubPropertyPanel(m_authPropertyData, stepType);
				break;
			case 13:
			case 14:
				stepType = VWResource.s_stepType.toString(VWResource.s_component);
				m_subPropertyPanel = new VWGenericSubPropertyPanel(m_authPropertyData, stepType);
				break;

		}

		// CENTER holds one component, so the previous sub panel is removed before the new one
		// goes in; a step type without one keeps no panel of the previous step.
		removeAll();

		if(m_subPropertyPanel != null)
		{
			// A new sub panel has no selected step yet, so its identity check passes and it loads
			// this node's name and description.
			m_subPropertyPanel.setSelectedStep(m_selectedMapNode);

			add(m_subPropertyPanel, BorderLayout.CENTER);
		}
	}

}
