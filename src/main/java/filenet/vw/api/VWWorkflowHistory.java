package filenet.vw.api;

import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.Logger;

import java.util.Date;
import java.util.Vector;

/** 
 * This class encapsulates the workflow history information for a given workflow
 * instance.
 */

public final class VWWorkflowHistory extends VWMLABase {

	static public String _get_FILE_DATE()
	{
		return "$Date:   16 Oct 2008 16:38:38  $";
	}
	static public String _get_FILE_AUTHOR()
	{
		return "$Author:   jsmith  $";
	}
	static public String _get_FILE_REVISION()
	{
		return "$Revision:   1.50  $";
	}
    /**
	 * Default debug logger
	 */
	private static Logger m_logger = Logger.getLogger("filenet.vw.api"); 
	
	/** constant name of this class */
	private static final String CLASS_NAME = "VWWorkflowHistory";

	/** Constants for Delay and ISI Queue IDs used in log entries */
	final static int s_delayQueueId = -6;
	final static int s_ISIQueueId = -5;
	
	/** the instruction sheet Id associated with this step */
	protected int m_instructionSheetId = 0;
	
	/** the VWMapDefinition associated with this workflow */
	private VWMapDefinition m_mapDefinition = null;
	
	/** the VWWorkflowDefinition associated with this workflow */
	private VWWorkflowDefinition m_workflowDefinition = null;
	
	/** module instance variables */
	protected Vector m_stepHistoryList = new Vector();

	protected int m_bufferSize = 50;
	protected VWLog m_eventLog = null;
	protected VWLogQuery m_logQuery = null;
	protected VWSession m_serviceSession = null;
	protected VWProcess m_process = null;
	
	// workflow number, used by this object to fetch workflow event history
	protected String m_workflowNumber = null; 
	
	// class name of the work associated with this workflow history object
	protected String m_workClassName = null;
	
	// WorkSpaceID associate with this workflow
	protected int m_workSpaceId = -1;
	
	// name of the event log associated with the event history
	protected String m_eventLogName = null;
	
	// instance variables
	private Date m_launchDate = null;
	private Date m_receivingTime = null;
	private String m_comments = null;
	private String m_response = null;
	private String m_originator = null;
	
	/** 
	 * flag indicates if the current event log supports
	 * the F_WorkflowNumber index
	 */
	protected boolean m_isFWorkFlowNumberIndex = false;

	// step status types
	final static int STEP_STATUS_TYPE_START = 1;

	private int m_index = -1;
	protected int m_HistoryFilter = 0;
	
	/**
	 * Creates an instance of this class with the specified workflow number, Instruction sheet Id
	 * and eventlog. Sets the buffer size to the default value of 50.
	 * 
	 * @param svcSession
	 *            A VWSession object representing the valid session object
	 *            already created.
	 * @param instructionSheetId
     * 			  The instruction sheet to fetch the history for.
	 * @param workFlowNumber
	 *            A text value for the workflow number.
	 * @param eventLogName
	 *            A text value for the Event log name associated with step
	 * @param process
	 *            A VWProcess object used to fetch the workflow definition, if
	 *            needed.
	 * @exception VWException
	 *                A VWException indicates that the specified workflow number
	 *                or event log name is null or zero length string.
	 */

	protected VWWorkflowHistory(VWSession svcSession, int instructionSheetId, String workFlowNumber, 
								String eventLogName, VWProcess process)
			throws VWException {

		// Applies only to the constructor; it runs before validation, so null or empty arguments
		// are still logged when finest logging is on.
		final String methodName = "VWWorkflowHistory";

		if (m_logger.isFinest()) {
			String message = "workFlowNumber: " +  workFlowNumber + " instructionsheetID : " +instructionSheetId;
			m_logger.finer(CLASS_NAME, methodName, message);
		}
		
		// Checks for workflow number being not null or empty
		if ((workFlowNumber == null) || workFlowNumber.length() == 0) {
			throw new VWException("vw.api.VWWorkflowHistoryBadWorkflowNumber",
					"Workflow number cannot be null or empty.");
		}

		// Checks for eventlog name being not null or empty
		if ((eventLogName == null) || eventLogName.length() == 0) {
			throw new VWException("vw.api.VWWorkflowHistoryBadLogName",
					"Attempt to fetch workflow history with null or empty event log name.");
		}

		m_serviceSession = svcSession;
		m_workflowNumber = workFlowNumber;
		m_eventLogName = eventLogName;
		m_process = process;
		m_instructionSheetId = instructionSheetId;
		
		// svcSession must be non-null and live before anything is fetched from it. The workflow
		// number and log name are checked first so bad arguments fail without a server call.
		m_serviceSession.checkSession();

		// fetch evenglog with this name
		m_eventLog = m_serviceSession.fetchEventLog(eventLogName);
		
		// Every query started below pages in batches of this size (50 unless a subclass changes it
		// first); setBufferSize later changes only future fetches.
		m_eventLog.setBufferSize(this.m_bufferSize);

		VWLogDefinition logDefinition = null;
		VWIndexDefinition[] indexDef = null;
		boolean isIndex = false;
		String indexName = null; // The name of the F_WorkFlowNumber
										// index
		
		// get the log definition for the specified log and check if this log
		// supprots
		// qeuerying against F_WorkFlowNumber index
		logDefinition = m_eventLog.fetchLogDefinition();
		// A missing log definition or index list leaves isIndex false and selects the F_LogTime
		// path below.
		if (logDefinition != null) {
			// Check the index
			indexDef = logDefinition.getIndexes();
			int len = 0;
			if (indexDef != null) {
				len = indexDef.length;
			}

			// The first index whose first authored field is F_WorkFlowNumber wins and ends the
			// scan. Each index is assumed to have at least one authored field.
			for (int i = 0; i < len && !isIndex; i++) {
				String[] fieldNames = indexDef[i].getAuthoredFieldNames();
				if (fieldNames[0].compareTo("F_WorkFlowNumber") == 0) {
					isIndex = true;
					indexName = indexDef[i].getAuthoredName();
				}
			}
		}

		m_isFWorkFlowNumberIndex = isIndex;

		VWLogQuery qLog = null;
		
		// buildSystemInstructionQuery builds query for system instructions
		String systemInstructionsQuery = buildSystemInstructionQuery();		
		
		// On the indexed path the workflow number is passed as both key bounds, so the query
		// covers exactly that workflow. The filter expression only narrows rows within that key.
		if (isIndex) 
		{ 
			// filter expression 
			// get Launch date 
			Object[] firstValues = { m_workflowNumber }; 
			Object[] lastValues = { m_workflowNumber };
			// Binds :a=140 and :b=160 for qLog; only elements of event type 140 are used from it
			// below.
			Object[] optionalParamsOrig = { 
			new Integer(140), 
			new Integer(160) 
			}; 
			
			// Binds :a=instructionSheetId, :b..:f=352, 170, 405, 407, 500 as event types, and :g=5
			// as an operation id.
			Object[] optionalParams = { 
			new Integer(instructionSheetId), 
			new Integer(352),
			new Integer(170),
			new Integer(405),
			new Integer(407),
			new Integer(500),
			new Integer(5) 
			}; 
			
			qLog = m_eventLog.startQuery(indexName, firstValues, lastValues, 96,
				" F_EventType = :a OR  F_EventType = :b", optionalParamsOrig); 
				
			// For instruction sheet -2 the step query also accepts event type 140; otherwise it is
			// the same expression.
			if(instructionSheetId == -2){
				m_logQuery = m_eventLog.startQuery(indexName, firstValues, lastValues, 
			  			96,
						"(F_InstrSheetId = :a AND "
						+ "( F_EventType = :b OR "
						+ " F_EventType = :c OR "
						+ " F_EventType = :d OR "
						+ " F_EventType = :e OR "
						+ " F_EventType = :f OR "
						+ " F_OperationId = :g OR "
						+ " F_EventType = 140 OR "
						+ systemInstructionsQuery + " ) )", optionalParams );
			}else{
			m_logQuery = m_eventLog.startQuery(indexName, firstValues, lastValues, 
					96,
					"(F_InstrSheetId = :a AND "
					+ "( F_EventType = :b OR "
					+ " F_EventType = :c OR "
					+ " F_EventType = :d OR "
					+ " F_EventType = :e OR "
					+ " F_EventType = :f OR "
					+ " F_OperationId = :g OR "
					+ systemInstructionsQuery + " ) )", optionalParams );
			}
			
		} else
		{
			// Initialize query with WorkFlowNumber
			Object[] values = { 
			new VWWorkObjectNumber(m_workflowNumber), 
			new Integer(instructionSheetId),
			new Integer(352), 
			new Integer(170), 
			new Integer(405),
			new Integer(407),
			new Integer(500),
			new Integer(5) 
			};
			
			// Without the index, the query runs over F_LogTime and the workflow number moves into
			// the expression. values binds :a=workflow number, :b=instructionSheetId, :c=352,
			// :d=170, :e=405, :f=407 and :g=500 as event types, :h=5 as an operation id.
			indexName = "F_LogTime";
			// qLog uses only :a and :b of values; the event types 140 and 160 are written as
			// literals.
			qLog = m_eventLog.startQuery(indexName, null, null, 
					                     0,			                     
						"F_WorkFlowNumber = :a AND " +
						"F_InstrSheetId = :b AND " +
						"( F_EventType = 140 OR "+ 
						" F_EventType = 160 ) ",					
					    values);
			
			// As on the indexed path, sheet -2 adds event type 140 to the step query.
			if(instructionSheetId == -2){
				m_logQuery = m_eventLog.startQuery(indexName, null, null, 
						0,
						"(F_WorkFlowNumber = :a AND " +
						"F_InstrSheetId = :b AND " +
						"( F_EventType = :c OR "+ 
						" F_EventType = :d OR "+ 
						" F_EventType = :e OR "+
						" F_EventType = :f OR "+ 
						" F_EventType = :g OR "+ 
						" F_OperationId = :h OR "+
						" F_EventType = 140 OR "+
						systemInstructionsQuery + " ) )",						
						values);
			}else{
				m_logQuery = m_eventLog.startQuery(indexName, null, null, 
						0,						
						"F_WorkFlowNumber = :a AND " +
						"F_InstrSheetId = :b AND "+
						"( F_EventType = :c OR "+ 
						" F_EventType = :d OR "+ 
						" F_EventType = :e OR "+
						" F_EventType = :f OR "+ 
						" F_EventType = :g OR "+ 
						" F_OperationId = :h OR "+
						systemInstructionsQuery + " ) ",						
						values);
			}
	
		}

		
		// Save launch and begin date
		if(qLog != null) {
			// Work class name and workspace id come from the first element that supplies them;
			// later elements never overwrite them. A workspace id that is not an Integer leaves it
			// at -1 so the next element is tried.
			while (qLog.hasNext()) {
				VWLogElement elem = qLog.next();
				if (m_logger.isFinest()) {
					String message = "log element WorkClassName: " +  elem.getWorkClassName();
					m_logger.finer(CLASS_NAME, methodName, message);
					message = "log element F_Originator: " +  elem.getFieldValue("F_Originator");
					m_logger.finer(CLASS_NAME, methodName, message);
					message = "log element EventType: " +  elem.getEventType();
					m_logger.finer(CLASS_NAME, methodName, message);
				}
				if (m_workClassName == null)
					m_workClassName = elem.getWorkClassName();
				
				// Get WorkSpaceID
				if(m_workSpaceId == -1)
				{
					Object ws =elem.getFieldValue("F_WorkSpaceId");
					if(ws instanceof java.lang.Integer)
						m_workSpaceId = ((Integer)ws).intValue();
				}
				
				if (elem != null) {
					// If several type-140 elements arrive, the last one sets launch date,
					// originator, comments and response. The receiving time starts at the same
					// timestamp and updateReceivingTime can only move it earlier.
					if (elem.getEventType() == 140) {
						m_launchDate = elem.getTimeStamp();
						Object origObj = elem.getFieldValue("F_Originator");
						// The originator is kept only when stored as an Integer and is held as its
						// decimal string; getOriginatorPx parses it back.
						if(origObj instanceof java.lang.Integer) {
							Integer orig = (Integer)origObj;
							m_originator = orig.toString();
						}
						m_receivingTime = elem.getTimeStamp();
						// A failure reading comment or response is logged and does not abort
						// construction; the launch date and originator are already set.
						try {					
							Object fieldVal = null;
							fieldVal = elem.getFieldValue("F_Comment");
							if(fieldVal instanceof String) {
								m_comments = (String)fieldVal;
							}
							fieldVal = elem.getFieldValue("F_Response");
							if(fieldVal instanceof String) {
								m_response = (String)fieldVal;
							}
							
						}catch(VWException e) {
							VWDebug.logException(e);
						}
					} else if (elem.getEventType() == 160) {
					}
				}

				
			}
		}

		//
		// Create a step history list
		//
		if(m_logQuery != null) {
			while (m_logQuery.hasNext()) {
				VWStepHistory stepHistory = null;
				VWLogElement elem = m_logQuery.next();

				if (m_workClassName == null)
					m_workClassName = elem.getWorkClassName();
				
				// Get WorkSpaceID
				if(m_workSpaceId == -1)
				{
					Object ws =elem.getFieldValue("F_WorkSpaceId");
					if(ws instanceof java.lang.Integer)
						m_workSpaceId = ((Integer)ws).intValue();
				}

				if (elem != null) {
					int workOrderId = -1;
					int wpClassId = -1;
					int operationId = -1;
					
					// Get the wpclassId
					Object obj = elem.getFieldValue("F_WPClassId");
					if(obj != null && obj instanceof java.lang.Integer)
					{
						wpClassId = ((Integer)obj).intValue();
					}
					
					obj = elem.getFieldValue("F_OperationId");
					if(obj != null && obj instanceof java.lang.Integer)
					{
						operationId = ((Integer)obj).intValue();
					}
					// If this is an Delay or ISI instruction, ignore it.
					
					if (m_logger.isFinest()) {
						String message = "log element operationId: " +  operationId;
						m_logger.finer(CLASS_NAME, methodName, message);
					}
					
					if( !((operationId == -1 && wpClassId == s_delayQueueId)
					     || (operationId == 19 && wpClassId == s_ISIQueueId)) )
					{
						if (m_logger.isFinest()) {
							String message = "log element queueId: " +  wpClassId;
							m_logger.finer(CLASS_NAME, methodName, message);
						}
						
						workOrderId = elem.getWorkOrderId();
						// Elements are grouped by this step id, not by work order id, so several
						// work orders inside one step share an entry. The step id is -1 when no
						// map definition is available, and all such elements then share one group.
						int stepId = convertWorkOrderIdToStepId(workOrderId);
						
						// Look for a step history for this step
						boolean found = false;
						// A linear search per element, so building the list is quadratic in the
						// number of distinct steps.
						for (int i = 0; i < m_stepHistoryList.size(); i++)
						{
							stepHistory = (VWStepHistory)m_stepHistoryList.elementAt(i);
							if (stepHistory.getStepId() == stepId) {
								found = true;
								break;
							}
						}

						// Create a step History entry if this is the first element for this step
						if (!found)
						{
							// The entry is created with the element's work order id; later
							// elements are matched by comparing its getStepId with stepId.
							stepHistory = new VWStepHistory(this, workOrderId);
							m_stepHistoryList.addElement(stepHistory);
						}

						// add log element
						stepHistory.addLogElement(elem);
						
						if (m_logger.isFinest()) {
							String message = "log element stepId: " +  workOrderId;
							m_logger.finer(CLASS_NAME, methodName, message);
						}
					}
				}

			} // end while
			
			
			// After loop not until here, set next history
			if (m_stepHistoryList.size() > 0)
				m_index = 0;
			
		} // end if
	}

	/**
	 * Reset the index to start of steps.
	 */
	public void resetFetch() {
		// Needed after fetchStepHistory appends to a list that was empty at construction. m_index
		// is still -1 then, so hasNext stays false until this is called.
		if (m_stepHistoryList.size() > 0)
			m_index = 0;
		else
			m_index = -1;
	}

	/**
	 * Indicates whether is step history to retrieve
	 * 
	 * @return boolean Indicates if there is a history for a step to retrieve.
	 * @exception VWException
	 */
	public boolean hasNext() throws VWException {
		boolean result = false;

		// m_index is -1 only while the list was empty at construction or last reset.
		if (m_index != -1 && m_index < m_stepHistoryList.size()) {
			result = true;
		}
		return result;
	}

	/**
	 * Retrieves the next VWStepHistory object based on the fetched items. If
	 * there are no more items, null is returned.
	 * 
	 * @return The VWStepHistory item if found
	 * @exception VWException
	 */
	public VWStepHistory next() throws VWException {
		VWStepHistory stepHistory = null;

		if (m_index != -1 && m_index < m_stepHistoryList.size()) {
			// Past the end this returns null instead of throwing and does not advance.
			stepHistory = (VWStepHistory) m_stepHistoryList.elementAt(m_index++);
		}
		return stepHistory;
	}

	/**
	 * Fetches a VWStep history object associated with the specified step Id.
	 * This API is provided for finding details about a specific step.
	 * 
	 * @param stepId
	 *            The step for which the information is to be retrieved.
	 * @exception VWException
	 *                Thrown if unable to complete operation.
	 */
	public VWStepHistory fetchStepHistory(int stepId) throws VWException {
		VWStepHistory sh = null;
	
		// An existing entry is reused; otherwise a new one is appended. Either way it is refreshed
		// from the server, so repeated calls repeat the server round trip.
		for (int i = 0; i < m_stepHistoryList.size(); i++)
		{
			VWStepHistory x = (VWStepHistory)m_stepHistoryList.elementAt(i);
			if (stepId == x.getStepId())
			{
				sh = x;
				break;
			}
		}
		
		if (sh == null)
		{
			sh = new VWStepHistory(this, stepId);
			// The appended entry becomes part of the list that next() iterates.
			m_stepHistoryList.addElement(sh);
		}

		// Now refresh it from the server
		sh.doRefresh();
		
		return sh;
	}

	/**************************************************************************
	 * Sets the buffer size used when fetching event log elements.
	 * 
	 * @param newSize
	 *            The number of items to fetch.
	 * @exception VWException
	 *                thrown if unable to set buffer size.
	 **************************************************************************/
	public void setBufferSize(int newSize) throws VWException {
		// Throws when newSize is below 1. Otherwise the value goes to the event log first and is
		// then stored here.
		if (newSize < 1) {
			throw new VWException(" vw.api.SHLBufferSizeInvalid",
					"Buffer size specified to fetch is not valid.");
		}
		if (m_eventLog != null) {
			m_eventLog.setBufferSize(newSize);
		}

		this.m_bufferSize = newSize;
	}

	/**************************************************************************
	 * Get the size of the buffer for fetching event log elements.
	 * 
	 * @return Buffer size
	 **************************************************************************/
	public int getBufferSize() {
		return this.m_bufferSize;
	}

	/**
	 * Gets the original launch date of the workflow.
	 * 
	 * @return - Date on which the workflow was launched.
	 */
	public Date getLaunchDate() {
		return this.m_launchDate;
	}

	/**
	 * Gets the originator of this workflow.
	 * 
	 * @return String representation of the originator of this workflow.
	 */
	public String getOriginator() {
		return this.m_originator;
	}
	
	/**
	 * Gets the originator of this workflow as a participant 
	 * object.
	 * 
	 * @return VWParticipant representation of the originator
	 *			 of this workflow.
	 * @exception VWException thrown if it was unable to fetch the 
	 * receiving user.
	 */
	public VWParticipant getOriginatorPx() throws VWException {
		
		final String methodName = "getOriginatorPx"; 
		if (m_logger.isFinest()) {
			String message = "m_originator: " +  m_originator;
			m_logger.finer(CLASS_NAME, methodName, message);
		}
		
		// if unable to determine the originating user, return null.
		if (this.m_originator == null)
			return null;
	
		// m_originator is only ever set from an Integer's toString, so the parse below cannot fail
		// on a value this class stored.
		m_serviceSession.checkSession();
		
		long id = Long.parseLong(this.m_originator);
			
		// convert the numeric id into a participant-esque style id
		return this.m_serviceSession.convertIdToUserNamePx(id);
	}

	/**
	 * Gets the original launch comments 
	 * 
	 * @return - String of original launcher comments 
	 */
	public String getLaunchComments() {
		return this.m_comments; 
	}

	/**
	 * Gets the original launch response
	 * 
	 * @return - String of original response
	 */
	public String getLaunchResponse() {
		// make sure we translate this string to correct locale before returning
		return translateStr(this.m_response);
	}

	/**
	 * Compare the received time and reset it if the time is earlier
	 * than the new time.
	 * @param time - Time to compare for.
	 * 
	 */
	void updateReceivingTime(long time) {
		// If the time is earlier than the new time to be updated, reset it.
		if (this.m_receivingTime == null ||
			time < this.m_receivingTime.getTime()) {
			// Only an earlier time replaces the stored one. For example, with 1000 stored, calls
			// with 1500 and then 800 leave 800.
			this.m_receivingTime = new java.util.Date(time);						
		}
	}

	/**
	 * Gets the workflow definition class name
	 * 
	 * @return String - workflow definition class name
	 */
	public String getWorkClassName() {
		// make sure we translate this string to correct locale before returning
		return translateStr(this.m_workClassName);
	}
	
	// additional filter for the history entry
	// is derived from VWWorkflowHistoryConstants
	protected void setHistoryFilter(int nFlag)
	{
		// Adds the bits of nFlag to the current filter.
		m_HistoryFilter |= nFlag;
	}
	protected int getHistoryFilter() { 
		return m_HistoryFilter;
	}
	
	// get Workflow number
	String getWorkflowNumber() {
		return m_workflowNumber;
	}

	// get event log Name for this workflow
	String getEventLogName() {
		return m_eventLogName;
	}

	// get instruction sheet id
	int getInstructionSheetId() {
		return m_instructionSheetId;
	}

	
	// returns VWSession object for this workflow history
	protected VWSession getSession() {
		return this.m_serviceSession;
	}

	/**
	 * Return VWMapDefinition object for this workflow
	 * 
	 * @return VWMapDefinition - returns script map defn. of VWMapDefinition.
	 *         null is returned if there is no scriptmapdefinition exists for
	 *         this workflow.
	 */
	protected VWMapDefinition getMapDefinition()
	{
		// Only a non-null result is cached, so when no map is found each call repeats the lookup,
		// including the workflow definition fetch.
		if (m_mapDefinition == null) {
			m_mapDefinition = getMapDefinition(m_instructionSheetId);
		}
		return m_mapDefinition;
	}

	/**
	 * Gets the script map definition object for this workflow
	 * 
	 * @param instructionSheetId
	 *            instruction sheet id of the map to look up
	 * @return returns script map defn. of VWMapDefinition. null is returned if
	 *         there is no scriptmapdefinition exists for this instruction sheet.
	 */
	private VWMapDefinition getMapDefinition(int instructionSheetId) {
		VWMapDefinition specifiedMapDefinitionObject = null;
		VWMapDefinition[] mapDef = null;
		int NumofMaps = 0;
	
		// get the Workflow definition object
		if (m_workflowDefinition == null) {
			m_workflowDefinition = getWorkflowDefinition();
		}
		if (m_workflowDefinition != null) {
			try {
				// Any exception here, including a null maps array, yields null instead of
				// propagating.
				mapDef = m_workflowDefinition.getMaps();
				NumofMaps = mapDef.length;
	
				// match maps are matched with instruction sheet id
				for (int i = 0; i < NumofMaps; i++) {
					// The first map whose id equals the instruction sheet id is returned; with no
					// match the result is null.
					if (mapDef[i].getMapId() == instructionSheetId) {
						specifiedMapDefinitionObject = mapDef[i];
						break;
					}
				}
	
			} catch (Exception e) {
				// do nothing, just return null
				return null;
			}
		} else
			return null;
	
		// return MapDefinition object
		return specifiedMapDefinitionObject;
	}

	/* End getMapDefinition() method */
	/**
	 * Gets the Workflow definition object for this workspace
	 * 
	 * @return The Definition map object or null.
	 */
	private VWWorkflowDefinition getWorkflowDefinition() {
		// Cleared first so a failed fetch leaves null rather than an earlier definition.
		// Exceptions are swallowed and callers see null.
		m_workflowDefinition = null;
		try {
			m_workflowDefinition = m_process.fetchWorkflowDefinition(true);
				
		} catch (Exception e) {
			// Do nothing, just return null to handle
		}
		return m_workflowDefinition;
	}

	private int getWorkSpaceId() {
		return m_workSpaceId;
	}
	

	/**
	 * utility method that converts a workflow work order id to 
	 * it's corresponding step id. (step id = the id of the first
	 * step that the server thinks is associated with this 
	 * work order)
	 * 
	 * @param int workOrderId - workOrderId
	 * @return int step id, or -1 if the conversion could not be made
	 */
	protected int convertWorkOrderIdToStepId(int workOrderId) {
		// Yields -1 when there is no map definition or the lookup throws. It yields the work order
		// id itself when the map has no containing step for it.
		int stepId = -1;

		
		// if the map has no containing step for this work order,
		// then just use the work order id as the step id
		try {			
			VWMapDefinition mapDef = getMapDefinition();
			if(mapDef != null) {			
				stepId = mapDef.getContainingStepId(workOrderId);
				if(stepId == -1) {
					stepId = workOrderId;
				}
			}
		}
		catch (Exception ex) {
			stepId = -1;
		}
				
		return stepId;
	}
	
	/**
	 * Builds the query clause matching the system instruction operation ids.
	 */
	private static String buildSystemInstructionQuery()
	{
		// Wrapped in parentheses so the constructor can OR it into the step queries as a single
		// term.
		return "(F_OperationId = 0"
		 + " OR F_OperationId = 5"
		 + " OR F_OperationId = 27"
		 + " OR F_OperationId = 28"
		 + " OR F_OperationId = 29"
		 + " OR F_OperationId = 6"
		 + " OR F_OperationId = 37"
		 + " OR F_OperationId = 7"
		 + " OR F_OperationId = 39"
		 + " OR F_OperationId = 38"
		 + " OR F_OperationId = 40"
		 + " OR F_OperationId = 41"
		 + " OR F_OperationId = 14"
		 + " OR F_OperationId = 17"
		 + " OR F_OperationId = 42"
		 + " OR F_OperationId = 1"
		 + " OR F_OperationId = 8"
		 + " OR F_OperationId = 9"
		 + " OR F_OperationId = 13"
		 + " OR F_OperationId = 16"
		 + " OR F_OperationId = 19"
		 + ")";	
	}
}
