package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.associations.VWAssociationPropertyPanel;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * Property tab of an association on a process diagram.
 */
class VWDiagramAssociationPropertyPanel extends VWAssociationPropertyPanel
{
	private static final long serialVersionUID = 464L;

	public VWDiagramAssociationPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	/**
	 * Shows the help page of associations on a process diagram.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/vwdiagramassociationproppanel.htm");
	}
}
