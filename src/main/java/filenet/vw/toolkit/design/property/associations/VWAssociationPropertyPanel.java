package filenet.vw.toolkit.design.property.associations;

import filenet.vw.api.VWAssociationDefinition;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Property tab of an association: the text annotation and the step it joins, which the map
 * itself changes.
 */
public class VWAssociationPropertyPanel extends VWDesignerBasePropertyPanel
{
	private static final long serialVersionUID = 464L;

	private VWAssociationDefinition m_association;
	private JTextField m_annotationTextField;
	private JTextField m_stepTextField;

	/**
	 * Creates the panel.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWAssociationPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	/**
	 * Returns the association shown.
	 *
	 * @return The association.
	 */
	public Object getDataObject()
	{
		return m_association;
	}

	/**
	 * Shows an association; other objects are ignored.
	 *
	 * @param dataObject The association.
	 */
	public void setDataObject(Object dataObject)
	{
		if (!(dataObject instanceof VWAssociationDefinition))
			return;
		m_association = (VWAssociationDefinition) dataObject;
		m_annotationTextField.setText(VWPropertyMenuItem.getDisplayName(m_association.getTextAnnotation()));
		m_stepTextField.setText(VWPropertyMenuItem.getDisplayName(m_association.getMapNode()));
	}

	/**
	 * Returns the tab's title.
	 *
	 * @return The title.
	 */
	public String getDisplayName()
	{
		return (m_association == null) ? null : getFormattedTabName(getToolTip());
	}

	/**
	 * Returns the tab's tool tip, naming the annotation and the step.
	 *
	 * @return The tool tip.
	 */
	public String getToolTip()
	{
		return (m_association == null) ? null : VWPropertyMenuItem.getDisplayName(m_association);
	}

	/**
	 * Returns the icon of associations.
	 *
	 * @return The icon.
	 */
	public Icon getIcon()
	{
		return VWImageLoader.createImageIcon("association_16.gif");
	}

	/**
	 * Shows the help page of association properties.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/associationproppanel.htm");
	}

	/**
	 * Creates the fields showing the annotation and the step.
	 */
	protected void createControls()
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		m_annotationTextField = new JTextField();
		m_annotationTextField.setEditable(false);
		m_stepTextField = new JTextField();
		m_stepTextField.setEditable(false);
		JPanel rowsPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		rowsPanel.add(new VWToolbarBorder(VWResource.s_associatedAnnotation, m_annotationTextField));
		rowsPanel.add(new VWToolbarBorder(VWResource.s_associatedStep, m_stepTextField));
		add(rowsPanel, BorderLayout.PAGE_START);
	}
}
