package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWHelp;

/**
 * Name and description editor of an activity (a launch or general step) on a process diagram.
 */
class VWActivitySubPropertyPanel extends VWGenericSubPropertyPanel
{
	private static final long serialVersionUID = 464L;

	public VWActivitySubPropertyPanel(VWAuthPropertyData authPropertyData, String stepType)
	{
		super(authPropertyData, stepType);
	}

	protected void displayHelpPage()
	{
		VWHelp.displayPage("designer/vwdiagramactivitystepproppanel.htm");
	}
}
