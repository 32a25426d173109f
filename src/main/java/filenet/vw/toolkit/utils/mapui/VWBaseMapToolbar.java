package filenet.vw.toolkit.utils.mapui;

import filenet.vw.toolkit.design.mapui.VWDesignerWorkflowPane;
import filenet.vw.toolkit.utils.event.IVWToolbarActionListener;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The toolbar over a workflow pane's map: it updates its buttons when a map is selected and goes
 * to the map that a toolbar action 503 names (as the property pane sends when an item of another
 * map is selected). Subclasses add the buttons.
 */
public abstract class VWBaseMapToolbar extends JPanel implements ActionListener, IVWToolbarActionListener
{
	private static final long serialVersionUID = 464L;

	/** The workflow pane whose maps the toolbar selects; null once released. */
	protected VWDesignerWorkflowPane m_workflowPane = null;

	/**
	 * Creates the toolbar of a workflow pane and listens to the pane's toolbar actions.
	 *
	 * @param workflowPane The workflow pane.
	 */
	public VWBaseMapToolbar(VWDesignerWorkflowPane workflowPane)
	{
		m_workflowPane = workflowPane;
		m_workflowPane.getToolbarActionNotifier().addToolbarActionListener(this);
	}

	/**
	 * Stops listening to the pane and lets it go.
	 */
	public void removeReferences()
	{
		if (m_workflowPane != null)
			m_workflowPane.getToolbarActionNotifier().removeToolbarActionListener(this);
		m_workflowPane = null;
	}

	/**
	 * Handles the actions of buttons that subclasses do not handle; the base toolbar has none.
	 *
	 * @param event The action.
	 */
	public void actionPerformed(ActionEvent event)
	{
	}

	/**
	 * Goes to the map that a toolbar action 503 names.
	 *
	 * @param event The toolbar action.
	 */
	public void toolbarActionPerformed(VWToolbarActionEvent event)
	{
		if (event.getID() == 503 && event.getParam() instanceof String)
			performGotoSubmapAction((String) event.getParam());
	}

	/**
	 * Updates the buttons for a newly selected map.
	 *
	 * @param vwMap The map.
	 */
	protected void performMapSelectionChanged(Object vwMap)
	{
		updateButtonStates();
	}

	/**
	 * Enables the buttons for the selected map; the base toolbar has none.
	 */
	protected void updateButtonStates()
	{
	}

	/**
	 * Selects a map by its name.
	 *
	 * @param mapName The map's name.
	 */
	protected abstract void performGotoSubmapAction(String mapName);
}
