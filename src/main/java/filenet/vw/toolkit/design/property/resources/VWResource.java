package filenet.vw.toolkit.design.property.resources;

/**
 * The user interface strings of the designer's property pane and panels.
 */
public class VWResource
{
	/** The property pane's menu of the current map's items. */
	public static final String s_tabs = "Tabs";
	/** Tool tip of the help buttons. */
	public static final String s_help = "Help";
	/** Title of the workflow properties tab. */
	public static final String s_workflowPropertiesDlgTitle = "Workflow Properties";
	/** Title of the General tabs. */
	public static final String s_generalTabStr = "General";
	/** Title of the data fields tab. */
	public static final String s_fieldsStr = "Data Fields";
	/** Title of the attachments tab. */
	public static final String s_attachmentsStr = "Attachments";
	/** Title of the workflow groups tab. */
	public static final String s_workflowGroupsStr = "Workflow Groups";
	/** Title of the submaps tab. */
	public static final String s_maps = "Submaps";
	/** Title of the milestones tab. */
	public static final String s_milestonesStr = "Milestones";
	/** Title of the web services tab. */
	public static final String s_webServicesStr = "Web Services";
	/** Title of the partner links tab. */
	public static final String s_partnerLinks = "Partner Links";
	/** Title of the XML schema tab. */
	public static final String s_xmlSchema = "XML Schema";
	/** Title of the XML data fields tab. */
	public static final String s_xmlDataFields = "XML Data Fields";
	/** Title of the advanced tab. */
	public static final String s_advancedTabStr = "Advanced";
	/** Title of the workflow name. */
	public static final String s_workflow = "Workflow Name";
	/** Title of the descriptions. */
	public static final String s_descriptionStr = "Description";
	/** Title of a route's name. */
	public static final String s_route = "Route Name";
	/** Title of a route's condition. */
	public static final String s_condition = "Condition";
	/** Title of a text annotation's text. */
	public static final String s_textAnnotation = "Text Annotation";
	/** Title of the text annotation of an association. */
	public static final String s_associatedAnnotation = "Associated Text Annotation";
	/** Title of the step of an association. */
	public static final String s_associatedStep = "Associated Step";
	/** Title of a step's name. */
	public static final String s_stepName = "Step Name";
	/** Title of a step's kind. */
	public static final String s_stepKind = "Step Type";
	/** Title of the list of maps a submap step can call. */
	public static final String s_mapToCall = "Map to Call";
	/** Title of the namespace of the workflow's web services. */
	public static final String s_namespace = "Namespace";
	/** Table column of names. */
	public static final String s_name = "Name";
	/** Table column of field types. */
	public static final String s_type = "Type";
	/** Table column of values. */
	public static final String s_value = "Value";
	/** Table column of milestone levels. */
	public static final String s_level = "Level";
	/** Table column of milestone messages. */
	public static final String s_message = "Message";
	/** Table column of partner link port types. */
	public static final String s_portType = "Port Type";
	/** Message of a milestone level that is not a number, {0} the level typed. */
	public static final String s_badLevel = "The level {0} is not a whole number.";
	/** Names of the field types 1, 2, 4, 8 and 16. */
	public static final String[] s_fieldTypes = { "Integer", "String", "Boolean", "Float", "Time" };
}
