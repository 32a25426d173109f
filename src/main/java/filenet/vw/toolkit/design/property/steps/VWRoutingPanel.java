package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the routes that leave a step, with their destinations and conditions, and for a
 * collector step also the routes that reach it. Routes are edited in their own tabs.
 */
public class VWRoutingPanel extends JPanel
{
	private static final long serialVersionUID = 464L;

	private boolean m_bIsCollector;
	private VWAuthPropertyData m_authPropertyData = null;
	private DefaultTableModel m_routesOutModel = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_toStep, VWResource.s_condition }, 0);
	private DefaultTableModel m_routesInModel = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_stepName, VWResource.s_condition }, 0);

	/**
	 * Creates the panel.
	 *
	 * @param bIsCollector true to show the routes reaching the step as well.
	 */
	public VWRoutingPanel(boolean bIsCollector)
	{
		super(new GridLayout(0, 1, 0, 10));
		m_bIsCollector = bIsCollector;
	}

	/**
	 * Creates the tables and shows the step's routes.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		add(createTable(VWResource.s_routesOut, m_routesOutModel));
		if (m_bIsCollector)
			add(createTable(VWResource.s_routesIn, m_routesInModel));
		setSelectedStep(vwMapNode);
	}

	/**
	 * Shows another step's routes.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_routesOutModel.setRowCount(0);
		m_routesInModel.setRowCount(0);
		VWMapDefinition[] maps = m_authPropertyData.getWorkflowDefinition().getMaps();
		for (int i = 0; i < maps.length; i++)
		{
			VWRouteDefinition[] routes = maps[i].getRoutes();
			for (int j = 0; j < routes.length; j++)
			{
				if (routes[j].getSourceStep() == vwMapNode)
					m_routesOutModel.addRow(new Object[] { routes[j].getName(), routes[j].getDestinationStep().getName(), routes[j].getCondition() });
				if (routes[j].getDestinationStep() == vwMapNode)
					m_routesInModel.addRow(new Object[] { routes[j].getName(), routes[j].getSourceStep().getName(), routes[j].getCondition() });
			}
		}
	}

	/**
	 * Lets go of the tables.
	 */
	public void releaseReferences()
	{
		m_authPropertyData = null;
		removeAll();
	}

	private VWToolbarBorder createTable(String title, DefaultTableModel model)
	{
		VWTable table = new VWTable(model);
		table.setEnabled(false);
		return new VWToolbarBorder(title, new JScrollPane(table));
	}
}
