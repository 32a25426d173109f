package filenet.vw.toolkit.design.mapui;

import filenet.vw.toolkit.design.canvas.process.IVWProcessCanvasPanel;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The designer's pane of one workflow, into which the map toolbar and the canvas are put: it
 * shares the canvas's property data and shows the map the toolbar selects on the canvas.
 */
public class VWDesignerWorkflowPane extends JPanel
{
	private static final long serialVersionUID = 464L;

	private IVWProcessCanvasPanel m_processCanvasPanel;
	private VWMapCache m_mapCache;

	/**
	 * Creates the pane of the workflow a canvas shows.
	 *
	 * @param processCanvasPanel The canvas.
	 */
	public VWDesignerWorkflowPane(IVWProcessCanvasPanel processCanvasPanel)
	{
		super(new BorderLayout());
		m_processCanvasPanel = processCanvasPanel;
		m_mapCache = new VWMapCache(processCanvasPanel.getAuthPropertyData().getWorkflowDefinition());
	}

	/**
	 * Returns the session information.
	 *
	 * @return The session information.
	 */
	public VWSessionInfo getSessionInfo()
	{
		return m_processCanvasPanel.getAuthPropertyData().getSessionInfo();
	}

	/**
	 * Returns the workflow's maps.
	 *
	 * @return The map cache.
	 */
	public VWMapCache getMapCache()
	{
		return m_mapCache;
	}

	/**
	 * Returns the notifier of toolbar actions, which the property pane listens to.
	 *
	 * @return The notifier.
	 */
	public VWToolbarActionNotifier getToolbarActionNotifier()
	{
		return m_processCanvasPanel.getAuthPropertyData().getToolbarActionNotifier();
	}

	/**
	 * Shows a map on the canvas.
	 *
	 * @param vwMap The map, a VWMap.
	 */
	public void displayMap(Object vwMap)
	{
		m_processCanvasPanel.displayMap(((VWMap) vwMap).getMapDefinition());
	}
}
