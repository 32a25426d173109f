package filenet.vw.toolkit.design.canvas.process;

import filenet.vw.api.VWAssociationDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.toolkit.design.canvas.resources.VWResource;

import java.text.MessageFormat;

import javax.swing.JMenuItem;

/**
 * A menu item naming a map item (step, route, text annotation or association) whose properties
 * it shows.
 */
public class VWPropertyMenuItem extends JMenuItem
{
	private static final long serialVersionUID = 464L;

	private Object m_dataObject;

	/**
	 * Creates a menu item.
	 *
	 * @param dataObject The map item.
	 */
	public VWPropertyMenuItem(Object dataObject)
	{
		super(getDisplayName(dataObject));
		m_dataObject = dataObject;
	}

	/**
	 * Returns the map item.
	 *
	 * @return The map item.
	 */
	public Object getDataObject()
	{
		return m_dataObject;
	}

	/**
	 * Returns the name under which a map item is shown: its name (the first line of a text
	 * annotation's text), or its blank name when it has none.
	 *
	 * @param dataObject The map item.
	 * @return The name.
	 */
	public static String getDisplayName(Object dataObject)
	{
		String name = null;
		if (dataObject instanceof VWMapNode)
			name = ((VWMapNode) dataObject).getName();
		else if (dataObject instanceof VWRouteDefinition)
			name = ((VWRouteDefinition) dataObject).getName();
		else if (dataObject instanceof VWTextAnnotationDefinition && ((VWTextAnnotationDefinition) dataObject).getText() != null)
			name = ((VWTextAnnotationDefinition) dataObject).getText().split("\n")[0];

		return (name == null || name.length() == 0) ? getBlankName(dataObject) : name;
	}

	/**
	 * Returns the name under which a map item without a name is shown; a route is named after
	 * the steps it joins and an association after the annotation and the step.
	 *
	 * @param dataObject The map item.
	 * @return The name.
	 */
	public static String getBlankName(Object dataObject)
	{
		if (dataObject instanceof VWRouteDefinition)
		{
			VWRouteDefinition route = (VWRouteDefinition) dataObject;
			return MessageFormat.format(VWResource.s_unnamedRoute, new Object[] { getDisplayName(route.getSourceStep()), getDisplayName(route.getDestinationStep()) });
		}
		if (dataObject instanceof VWAssociationDefinition)
		{
			VWAssociationDefinition association = (VWAssociationDefinition) dataObject;
			return MessageFormat.format(VWResource.s_association, new Object[] { getDisplayName(association.getTextAnnotation()), getDisplayName(association.getMapNode()) });
		}
		if (dataObject instanceof VWTextAnnotationDefinition)
			return VWResource.s_unnamedTextAnnotation;
		return VWResource.s_unnamedStep;
	}
}
