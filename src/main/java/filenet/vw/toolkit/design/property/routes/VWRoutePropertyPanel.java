package filenet.vw.toolkit.design.property.routes;

import filenet.vw.toolkit.design.canvas.process.diagram.VWDiagramRoutePropertyPanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Property tab of a route: its name and description, as in a diagram, and the condition under
 * which the work takes it.
 */
public class VWRoutePropertyPanel extends VWDiagramRoutePropertyPanel
{
	private static final long serialVersionUID = 464L;

	private JTextField m_conditionTextField;

	/**
	 * Creates the panel.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWRoutePropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	/**
	 * Shows a route's properties.
	 *
	 * @param dataObject The route.
	 */
	public void setDataObject(Object dataObject)
	{
		super.setDataObject(dataObject);
		m_conditionTextField.getDocument().removeDocumentListener(this);
		m_conditionTextField.setText(m_selectedRouteDef == null ? "" : m_selectedRouteDef.getCondition());
		m_conditionTextField.getDocument().addDocumentListener(this);
	}

	/**
	 * Shows the help page of route properties.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/routeproppanel.htm");
	}

	/**
	 * Writes an edited condition to the route; other edits go as in a diagram.
	 *
	 * @param event The edit.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		if (event.getDocument() == m_conditionTextField.getDocument())
			updateCondition();
		else
			super.insertUpdate(event);
	}

	/**
	 * Writes an edited condition to the route; other edits go as in a diagram.
	 *
	 * @param event The edit.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		insertUpdate(event);
	}

	/**
	 * Creates the name and description fields, and the condition field below them.
	 */
	protected void createControls()
	{
		super.createControls();
		m_conditionTextField = new JTextField();
		m_conditionTextField.getDocument().addDocumentListener(this);
		m_controls.addElement(m_conditionTextField);

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridy = 2;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0d;
		gbCons.insets = new Insets(10, 5, 5, 5);
		add(new VWToolbarBorder(VWResource.s_condition, m_conditionTextField), gbCons);
	}

	private void updateCondition()
	{
		if (m_selectedRouteDef == null)
			return;
		m_selectedRouteDef.setCondition(m_conditionTextField.getText());
		m_authPropertyData.setDirty();
	}
}
