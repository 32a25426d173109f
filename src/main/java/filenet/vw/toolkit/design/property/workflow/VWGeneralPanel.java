package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * The general tab: the workflow's name and description.
 */
public class VWGeneralPanel extends VWDefinitionTextPanel
{
	private static final long serialVersionUID = 464L;

	private JTextField m_nameTextField;
	private JTextArea m_descriptionTextArea;

	protected void createControls(VWWorkflowDefinition workflowDefinition)
	{
		m_nameTextField = (JTextField) listenTo(new JTextField(15), workflowDefinition.getName());
		add(new VWToolbarBorder(VWResource.s_workflow, m_nameTextField), BorderLayout.PAGE_START);

		m_descriptionTextArea = (JTextArea) listenTo(new JTextArea(3, 15), workflowDefinition.getDescription());
		m_descriptionTextArea.setLineWrap(true);
		m_descriptionTextArea.setWrapStyleWord(true);
		add(new VWToolbarBorder(VWResource.s_descriptionStr, new JScrollPane(m_descriptionTextArea)), BorderLayout.CENTER);
	}

	/**
	 * Writes the name or the description. A name that the definition refuses is shown in a
	 * message and the field gets the definition's name back, once the document has told its
	 * listeners (it cannot change while it does).
	 */
	protected void textChanged(Document document, final VWWorkflowDefinition workflowDefinition)
	{
		if (document == m_descriptionTextArea.getDocument())
		{
			workflowDefinition.setDescription(m_descriptionTextArea.getText());
			return;
		}
		try
		{
			workflowDefinition.setName(m_nameTextField.getText());
			m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(555);
		}
		catch (final VWException ex)
		{
			SwingUtilities.invokeLater(() ->
			{
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), 1);
				m_nameTextField.setText(workflowDefinition.getName());
			});
		}
	}
}
