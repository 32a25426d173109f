package filenet.vw.api;

import java.util.HashMap;
import java.util.Vector;

/**
 * A map of a workflow: its steps, the routes between them, text annotations and the associations
 * of annotations with steps. A workflow's main map is named "Workflow"; its other maps are
 * submaps.
 */
public class VWMapDefinition
{
	private String m_name;
	private String m_description = null;
	private int m_nNextId = 0;
	private Vector m_steps = new Vector();
	private Vector m_routes = new Vector();
	private Vector m_textAnnotations = new Vector();
	private Vector m_associations = new Vector();
	private int m_mapId = -1;
	private HashMap m_workOrders = new HashMap();

	/**
	 * Creates a map; VWWorkflowDefinition.createMap adds one to a workflow.
	 */
	VWMapDefinition(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the map's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the map's name.
	 *
	 * @param name The new name.
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Returns the map's description.
	 *
	 * @return The description.
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the map's description.
	 *
	 * @param description The new description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}

	/**
	 * Adds a step to the map. The first step of a map, with id 0, is its launch step.
	 *
	 * @param name The step's name.
	 * @return The new step.
	 */
	public VWStepDefinition createStep(String name)
	{
		return (VWStepDefinition) addStep(new VWStepDefinition(m_nNextId++, name));
	}

	/**
	 * Adds a step that carries instructions (a system or submap step) to the map.
	 *
	 * @param name The step's name.
	 * @return The new step.
	 */
	public VWCompoundStepDefinition createCompoundStep(String name)
	{
		return (VWCompoundStepDefinition) addStep(new VWCompoundStepDefinition(m_nNextId++, name));
	}

	/**
	 * Returns the map's steps.
	 *
	 * @return The steps, in the order they were added.
	 */
	public VWMapNode[] getSteps()
	{
		return (VWMapNode[]) m_steps.toArray(new VWMapNode[0]);
	}

	/**
	 * Adds a route from one step to another.
	 *
	 * @param source The step the route leaves.
	 * @param destination The step the route leads to.
	 * @return The new route.
	 */
	public VWRouteDefinition createRoute(VWMapNode source, VWMapNode destination)
	{
		VWRouteDefinition route = new VWRouteDefinition(source, destination);
		m_routes.addElement(route);
		return route;
	}

	/**
	 * Returns the map's routes.
	 *
	 * @return The routes.
	 */
	public VWRouteDefinition[] getRoutes()
	{
		return (VWRouteDefinition[]) m_routes.toArray(new VWRouteDefinition[0]);
	}

	/**
	 * Adds a text annotation to the map.
	 *
	 * @param text The annotation's text.
	 * @return The new annotation.
	 */
	public VWTextAnnotationDefinition createTextAnnotation(String text)
	{
		VWTextAnnotationDefinition annotation = new VWTextAnnotationDefinition(m_nNextId++, text);
		m_textAnnotations.addElement(annotation);
		return annotation;
	}

	/**
	 * Returns the map's text annotations.
	 *
	 * @return The annotations.
	 */
	public VWTextAnnotationDefinition[] getTextAnnotations()
	{
		return (VWTextAnnotationDefinition[]) m_textAnnotations.toArray(new VWTextAnnotationDefinition[0]);
	}

	/**
	 * Associates a text annotation with a step.
	 *
	 * @param annotation The annotation.
	 * @param mapNode The step it tells about.
	 * @return The new association.
	 */
	public VWAssociationDefinition createAssociation(VWTextAnnotationDefinition annotation, VWMapNode mapNode)
	{
		VWAssociationDefinition association = new VWAssociationDefinition(annotation, mapNode);
		m_associations.addElement(association);
		return association;
	}

	/**
	 * Returns the map's associations.
	 *
	 * @return The associations.
	 */
	public VWAssociationDefinition[] getAssociations()
	{
		return (VWAssociationDefinition[]) m_associations.toArray(new VWAssociationDefinition[0]);
	}

	/**
	 * Returns the id that the server gave the map when its workflow was transferred; the log
	 * elements of the map's steps carry it as their instruction sheet id.
	 *
	 * @return The id (-2 for the main map), or -1 for a map that was not transferred.
	 */
	public int getMapId()
	{
		return m_mapId;
	}

	/**
	 * Returns the step that holds a work order: the step whose id it is, or the step that holds
	 * it besides its own.
	 *
	 * @param workOrderId The work order's id.
	 * @return The step's id, or -1 when no step of the map holds it.
	 */
	public int getContainingStepId(int workOrderId)
	{
		for (int i = 0; i < m_steps.size(); i++)
		{
			if (((VWMapNode) m_steps.elementAt(i)).getStepId() == workOrderId)
				return workOrderId;
		}
		Integer stepId = (Integer) m_workOrders.get(Integer.valueOf(workOrderId));
		return stepId == null ? -1 : stepId.intValue();
	}

	void setMapId(int mapId)
	{
		m_mapId = mapId;
	}

	/**
	 * Adds a step of a transferred map, with its id and the work orders it holds besides its own.
	 */
	void addTransferredStep(int stepId, String name, int[] workOrderIds)
	{
		addStep(new VWStepDefinition(stepId, name));
		m_nNextId = Math.max(m_nNextId, stepId + 1);
		for (int i = 0; i < workOrderIds.length; i++)
			m_workOrders.put(Integer.valueOf(workOrderIds[i]), Integer.valueOf(stepId));
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t<Map");
		VWWorkflowDefinition.appendAttribute(buffer, "Name", m_name);
		VWWorkflowDefinition.appendAttribute(buffer, "Description", m_description);
		buffer.append(">\n");
		for (int i = 0; i < m_steps.size(); i++)
			((VWMapNode) m_steps.elementAt(i)).toXML(buffer);
		for (int i = 0; i < m_routes.size(); i++)
			((VWRouteDefinition) m_routes.elementAt(i)).toXML(buffer);
		for (int i = 0; i < m_textAnnotations.size(); i++)
			((VWTextAnnotationDefinition) m_textAnnotations.elementAt(i)).toXML(buffer);
		for (int i = 0; i < m_associations.size(); i++)
			((VWAssociationDefinition) m_associations.elementAt(i)).toXML(buffer);
		buffer.append("\t</Map>\n");
	}

	private VWMapNode addStep(VWMapNode step)
	{
		m_steps.addElement(step);
		return step;
	}
}
