/*
 * Text annotation property panel for the process diagram; it keeps all inherited behavior but
 * opens its own help page.
 */
package filenet.vw.toolkit.design.canvas.process.diagram;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.textannotations.VWTextAnnotationPropertyPanel;
import filenet.vw.toolkit.utils.VWHelp;

class VWDiagramTextAnnotationPropertyPanel extends VWTextAnnotationPropertyPanel
{

	public VWDiagramTextAnnotationPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/vwdiagramtextannotationproppanel.htm");
	}

}
