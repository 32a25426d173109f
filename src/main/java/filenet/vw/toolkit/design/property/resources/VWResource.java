package filenet.vw.toolkit.design.property.resources;

import filenet.vw.toolkit.utils.VWString;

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
	/** Title of the main tab of a step's properties. */
	public static final String s_mainTabStr = "General";
	/** Title of the parameters tab of a step's properties. */
	public static final String s_parametersTabStr = "Parameters";
	/** Title of the routing tab of a step's properties. */
	public static final String s_routingTabStr = "Routing";
	/** Title of the assignments tab of a step's properties. */
	public static final String s_assignmentsTabStr = "Assignments";
	/** Title of the deadline tab of a step's properties. */
	public static final String s_deadlineTabStr = "Deadline";
	/** Title of the rules tab of a step's properties. */
	public static final String s_rules = "Rules";
	/** Title of the attributes tab of a step's properties. */
	public static final String s_attributes = "Attributes";
	/** Title of the simulation tab of a step's properties. */
	public static final String s_simulation = "Simulation";
	/** Title of the correlation sets tab of a receive or reply step. */
	public static final String s_correlationSet = "Correlation Sets";
	/** Title of a step's responses. */
	public static final String s_responsesStr = "Responses";
	/** Title of the routes leaving a step. */
	public static final String s_routesOut = "Routes Out";
	/** Title of the routes reaching a collector step. */
	public static final String s_routesIn = "Routes In";
	/** Title of a step's step processor. */
	public static final String s_stepProcessor = "Step Processor";
	/** Title of a system step's instructions. */
	public static final String s_instructions = "Instructions";
	/** Title of a step's rule set. */
	public static final String s_ruleSet = "Rule Set";
	/** Title of a step's simulated duration. */
	public static final String s_duration = "Duration (minutes)";
	/** Table column of a route's destination. */
	public static final String s_toStep = "To Step";
	/** Text of an instruction without parameters. */
	public static final String s_noParameters = "This instruction has no parameters.";
	/** Titles of the parameters of the assign, begin timer, create workflow, delay, DB execute,
	 * timer, return, checkpoint, receive and reply instructions. */
	public static final String s_field = "Field", s_expression = "Expression", s_timerName = "Timer Name",
		s_expiration = "Expiration", s_workflowClass = "Workflow Name", s_subject = "Subject", s_delay = "Delay (minutes)",
		s_dataSource = "Data Source", s_sqlStatement = "SQL Statement", s_returnValue = "Return Value",
		s_checkpoint = "Checkpoint", s_partnerLink = "Partner Link", s_operation = "Operation",
		s_messageField = "Message Field", s_advancedCorrelation = "Advanced correlation";
	/** Message of an assignment to a field that does not exist, {0} the field. */
	public static final VWString s_noSuchField = new VWString("The field {0} does not exist.");
	/** Message of a negative delay or duration, {0} the value typed. */
	public static final VWString s_negativeNumber = new VWString("{0} is negative; a delay or duration cannot be.");
	/** Message of a duration that is not a whole number, {0} the value typed. */
	public static final VWString s_notWholeNumber = new VWString("{0} is not a whole number of minutes.");
	/** Message of a response that is empty or given twice, {0} the response. */
	public static final VWString s_badResponse = new VWString("The response \"{0}\" is empty or already given.");
}
