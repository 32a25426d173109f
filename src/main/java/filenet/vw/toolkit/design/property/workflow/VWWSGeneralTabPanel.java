/*
 * Shows one text field holding the workflow's web services namespace. The base panel listens to
 * the field's document and calls textChanged on each insert or removal, then marks the definition
 * dirty.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * The general tab of the web services: the namespace of the workflow's web services.
 */
public class VWWSGeneralTabPanel extends VWDefinitionTextPanel
{
	private static final long serialVersionUID = 464L;

	private JTextField m_namespaceTextField;

	protected void createControls(VWWorkflowDefinition workflowDefinition)
	{
		m_namespaceTextField = (JTextField) listenTo(new JTextField(15), workflowDefinition.getWSNamespace());
		add(new VWToolbarBorder(VWResource.s_namespace, m_namespaceTextField), BorderLayout.PAGE_START);
	}

	protected void textChanged(Document document, VWWorkflowDefinition workflowDefinition)
	{
		// The document is not checked because the namespace field is the only control this tab
		// listens to; the whole field text replaces the namespace.
		workflowDefinition.setWSNamespace(m_namespaceTextField.getText());
	}
}
