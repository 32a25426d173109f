/*
 * Edits the name and description of one selected diagram step through a text field and a text
 * area, and is the base for type-specific step sub panels. createControls builds both fields and
 * records each in m_controls, which setEnabled walks to switch them together. Name edits are
 * written to the node, mark the authoring data dirty and raise a property change naming the node.
 * Description edits are written and marked dirty with no change event. setSelectedStep fills the
 * fields with listening suspended, so loading a step does not write it back.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.canvas.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWGenericSubPropertyPanel extends JPanel implements DocumentListener, IVWPropertyChangeSource
{
	protected VWAuthPropertyData m_authPropertyData = null;
	protected VWMapNode			m_selectedMapNode = null;

	/**
	 * Holds only the node whose name was last changed; null until the first rename.
	 */
	protected Vector			m_changedItems = null;

	// controls
	protected Vector			m_controls;
	protected JTextField		m_nameTextField;
	protected JTextArea			m_descriptionTextArea;


	//
	// constructors
	////////////////

	/**
	 * Constructor
	 * @param authPropertyData
	 */
	public VWGenericSubPropertyPanel(VWAuthPropertyData authPropertyData, String stepType)
	{
		m_authPropertyData = authPropertyData;

		// Created before createControls runs, because the control builders append to it, including
		// any subclass override of createControls called from this constructor.
		m_controls = new Vector();
		
		// create controls
		createControls();
		
		// default to being disabled
		setEnabled(false);
	}

	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);

		if(m_controls == null)
		{
			return;
		}

		for(int i = 0; i < m_controls.size(); i++)
		{
			JComponent item = (JComponent)m_controls.elementAt(i);

			if(item != null)
			{
				// The text area takes the panel background when read-only and the system text
				// colour when editable, so it looks disabled without being disabled. Every other
				// control, including any a subclass adds, is simply enabled or disabled.
				if(item instanceof JTextArea)
				{
					JTextArea descrTA = (JTextArea)item;

					// JTextArea is made read-only instead of disabled
					descrTA.setEditable(bEnable);

					if(bEnable == true)
					{
						descrTA.setBackground(SystemColor.text);
					}
					else
					{
						descrTA.setBackground(getBackground());
					}
				}
				else
				{
					item.setEnabled(bEnable);
				}
			}
		}
	}

	//
	// DocumentListener methods
	//////////////////////////////

	public void changedUpdate(DocumentEvent e)
	{

	}

	public void insertUpdate(DocumentEvent e)
	{
		handleDocumentEvent(e);
	}

	public void removeUpdate(DocumentEvent e)
	{
		handleDocumentEvent(e);
	}

	//
	// IVWPropertyChangeSource methods
	/////////////////////////////////

	public void notifyPropertyChange()
	{

		// Listeners can read the changed node back through getItemsChanged.
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 501);
	}

	public Vector getItemsChanged()
	{
		return m_changedItems;
	}

	//
	// protected methods
	///////////////////////////

	protected void setSelectedStep(VWMapNode selectedMapNode)
	{

		// Make sure passed in selected step is valid
		if (selectedMapNode == null)
		{
			return;
		}
		else if(selectedMapNode == m_selectedMapNode)
		{
			// same selected step, just return
			return;
		}

		m_selectedMapNode = selectedMapNode;

		try
		{
			// Listeners are detached while the fields are filled, so these setText calls do not
			// run handleDocumentEvent, write the loaded text back to the node or mark the data
			// dirty.
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.getDocument().removeDocumentListener(this);

			m_nameTextField.setText("");
			m_descriptionTextArea.setText("");

			if(m_selectedMapNode != null)
			{
				m_nameTextField.setText(getDisplayName());
				m_descriptionTextArea.setText(m_selectedMapNode.getDescription());
			}

			// set enablement of the panel based on the processes' checkout state
			setEnabled(m_authPropertyData.isCurrentMapEditable());

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
		finally
		{
			// Reattached in finally, so edits are tracked again even if loading the step threw.
			m_nameTextField.getDocument().addDocumentListener(this);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
		}
	}

	protected String getDisplayName()
	{
		String name = null;

		if(m_selectedMapNode != null)
		{
			// Null while no step is selected.
			name = VWPropertyMenuItem.getDisplayName(m_selectedMapNode);
		}

		return name;
	}

	protected void displayHelpPage()
	{
		VWHelp.displayPage("designer/vwdiagramgenericstepproppanel.htm");
	}

	protected void releaseReferences()
	{
		if(m_nameTextField != null)
		{
			// Each field's listener is detached before its reference is dropped. Afterward the
			// fields are null and createControls is not rerun, so the panel cannot be used again.
			m_nameTextField.getDocument().removeDocumentListener(this);
			m_nameTextField = null;
		}
		if(m_descriptionTextArea != null)
		{
			m_descriptionTextArea.getDocument().removeDocumentListener(this);
			m_descriptionTextArea.removeAll();
			m_descriptionTextArea = null;
		}

		m_authPropertyData = null;
		m_selectedMapNode = null;

		removeAll();
	}

	protected void createControls()
	{
		try
		{
			JPanel panel;

			// set the layout
			setLayout(new GridBagLayout());

			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.gridx = 0;
			gbCons.gridy = 0;

			// Row 0 holds the name panel, stretched only horizontally. Row 1 holds the description
			// panel, which with weighty 1 takes all spare height and has a bottom inset of 0.
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0f;
			gbCons.weighty = 0.0f;
			gbCons.anchor = GridBagConstraints.FIRST_LINE_START;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);

			panel = getNamePanel();

			add(panel, gbCons);

			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1.0f;
			gbCons.insets = new Insets(5, 5, 0, 5);

			panel = getDescriptionPanel();

			add(panel, gbCons);

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected JPanel getNamePanel()
	{
		JPanel panel = null;
		VWToolbarBorder stepNameBorder = null;
		JPanel childPanel = null;

		try
		{
			stepNameBorder = new VWToolbarBorder(VWResource.s_stepNameStr);
			childPanel = stepNameBorder.getClientPanel();

			// The VWToolbarBorder is itself the panel returned; the controls go into its client
			// panel.
			panel = stepNameBorder;
			childPanel.setLayout(new BorderLayout());

			m_nameTextField = new JTextField("", 15);
			m_nameTextField.getDocument().addDocumentListener(this);
			m_controls.addElement(m_nameTextField);

			childPanel.add(m_nameTextField, BorderLayout.PAGE_START);

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
			// On failure the exception is only logged and null is returned.
			return null;
		}

		return panel;
	}


	protected JPanel getDescriptionPanel()
	{
		JPanel panel = null;
		VWToolbarBorder descriptionBorder = null;
		JPanel childPanel = null;
		JScrollPane scrollPane = null;

		try
		{
			descriptionBorder = new VWToolbarBorder(VWResource.s_descriptionStr);
			childPanel = descriptionBorder.getClientPanel();

			// create panel with BorderLayout
			panel = descriptionBorder;
			childPanel.setLayout(new BorderLayout());

			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setName("m_descriptionTextArea_VWDiagramProcessPropertyPanel");
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			// Three rows set the preferred height; text wraps at word boundaries.
			m_descriptionTextArea.setRows(3);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			m_controls.addElement(m_descriptionTextArea);

			scrollPane = new JScrollPane(m_descriptionTextArea);

			childPanel.add(scrollPane, BorderLayout.CENTER);

		}
		catch(Exception e)
		{
			VWDebug.logException(e);
			return null;
		}

		return panel;
	}

	protected void handleDocumentEvent(DocumentEvent e)
	{
		// Edits made before any step is selected are ignored.
		if(m_selectedMapNode == null)
		{
			return;
		}

		// The event's document is matched against each field's document to tell which field
		// changed.
		if(e.getDocument() == m_nameTextField.getDocument())
		{
			updateName();
		}
		else if(e.getDocument() == m_descriptionTextArea.getDocument())
		{
			// Description edits go straight to the node on every keystroke; unlike name edits,
			// they raise no property change.
			m_selectedMapNode.setDescription(m_descriptionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	protected void updateName()
	{
		try
		{
			if( (m_selectedMapNode == null) || (m_nameTextField == null) )
			{
				return;
			}

			String displayName = m_nameTextField.getText();
			String blankName = VWPropertyMenuItem.getBlankName(m_selectedMapNode);

			// Example: if the field is cleared to "" or set to the node's blank name on a step
			// whose getName() is null, nothing is written and no event fires, so an unnamed step
			// stays unnamed. If the step already had a name, that same text is written as its new
			// name.
			if((displayName.length() == 0) || (displayName.equals(blankName)))
			{
				if(m_selectedMapNode.getName() == null)
				{
					return;
				}
			}

			m_selectedMapNode.setName(displayName);
			m_authPropertyData.setDirty();

			// A new one-element vector replaces the previous one on each rename, so
			// getItemsChanged reports only the latest node.
			m_changedItems = new Vector();
			m_changedItems.addElement(m_selectedMapNode);

			notifyPropertyChange();
		}
		catch(Exception e)
		{
			VWDebug.logException(e);
		}
	}
}
