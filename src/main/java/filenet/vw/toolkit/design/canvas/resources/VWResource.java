package filenet.vw.toolkit.design.canvas.resources;

import filenet.vw.toolkit.utils.VWString;

/**
 * The user interface strings of the designer's map canvas and its property panels.
 */
public class VWResource
{
	/** A step's kind, {0} the kind's name. */
	public static final VWString s_stepType = new VWString("{0} Step");
	/** Name of the launch step kind. */
	public static final String s_launch = "Launch";
	/** Name of the general step kind. */
	public static final String s_general = "General";
	/** Name of the submap step kind. */
	public static final String s_submap = "Submap";
	/** Name of the system step kind. */
	public static final String s_system = "System";
	/** Name of the component step kind. */
	public static final String s_component = "Component";
	/** Title of a step's name. */
	public static final String s_stepNameStr = "Step Name";
	/** Title of the descriptions. */
	public static final String s_descriptionStr = "Description";
	/** What an unnamed step is called. */
	public static final String s_unnamedStep = "Unnamed Step";
	/** What an unnamed route is called, {0} and {1} the names of the steps it joins. */
	public static final String s_unnamedRoute = "Route from {0} to {1}";
	/** What a text annotation without text is called. */
	public static final String s_unnamedTextAnnotation = "Text Annotation";
	/** What an association is called, {0} the annotation and {1} the step it tells about. */
	public static final String s_association = "Association of {0} with {1}";
}
