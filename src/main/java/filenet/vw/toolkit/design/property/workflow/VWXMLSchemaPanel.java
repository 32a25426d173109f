package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * The XML schema tab of the web services: the schema that the workflow's XML data fields use.
 */
public class VWXMLSchemaPanel extends VWDefinitionTextPanel
{
	private static final long serialVersionUID = 464L;

	private JTextArea m_schemaTextArea;

	/**
	 * The schema is written as it is typed, so no edit is ever pending.
	 */
	public void stopEditing()
	{
	}

	protected void createControls(VWWorkflowDefinition workflowDefinition)
	{
		m_schemaTextArea = (JTextArea) listenTo(new JTextArea(8, 15), workflowDefinition.getXMLSchema());
		add(new VWToolbarBorder(VWResource.s_xmlSchema, new JScrollPane(m_schemaTextArea)), BorderLayout.CENTER);
	}

	protected void textChanged(Document document, VWWorkflowDefinition workflowDefinition)
	{
		workflowDefinition.setXMLSchema(m_schemaTextArea.getText());
	}
}
