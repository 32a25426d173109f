package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A workflow properties tab of text controls, each showing a value of the workflow definition and
 * writing it back as it is typed.
 */
abstract class VWDefinitionTextPanel extends JPanel implements DocumentListener
{
	private static final long serialVersionUID = 464L;

	protected VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Creates the tab's controls showing the workflow definition's values.
	 *
	 * @param authPropertyData The property data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
		setLayout(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		createControls(authPropertyData.getWorkflowDefinition());
	}

	/**
	 * Lets go of the controls.
	 */
	public void releaseReferences()
	{
		removeAll();
	}

	/**
	 * Writes the typed text to the workflow definition.
	 *
	 * @param event The edit.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		textChanged(event.getDocument(), m_authPropertyData.getWorkflowDefinition());
		m_authPropertyData.setDirty();
	}

	/**
	 * Writes the typed text to the workflow definition.
	 *
	 * @param event The edit.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		insertUpdate(event);
	}

	/**
	 * Attribute changes are not edits of the text.
	 *
	 * @param event The change.
	 */
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Shows a value in a text control and listens for its edits.
	 */
	protected JTextComponent listenTo(JTextComponent textComponent, String value)
	{
		textComponent.setText(value);
		textComponent.getDocument().addDocumentListener(this);
		return textComponent;
	}

	/**
	 * Creates the tab's text controls.
	 */
	protected abstract void createControls(VWWorkflowDefinition workflowDefinition);

	/**
	 * Writes the text of an edited document to the workflow definition.
	 */
	protected abstract void textChanged(Document document, VWWorkflowDefinition workflowDefinition);
}
