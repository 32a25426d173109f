package filenet.vw.api;

import java.io.Serializable;

/** A class that holds schema and xml data.
 */
public final class VWXMLData implements Serializable {	
	
	public static String _get_FILE_DATE()
	{
		return "$Date:   09 Sep 2008 14:10:46  $";
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   tbrown  $";
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.13  $";
	}
	/**
	 * Fixed so that serialized instances stay readable; changing it breaks deserialization of
	 * stored objects.
	 */
	private static final long serialVersionUID = 464L;
	
	private String m_XML			= null;		// The XML data
	private String m_SchemaName		= null;		// The name of the schema that this object is an instatiation of
	private String m_ElementName	= null;		// The name of the schema element
	/**
	 * Set only by the protected four-argument constructor; no setter changes it afterwards.
	 */
	private boolean m_isRuntime		= false;	// This object is reused for both run and design time schemas
												// Use this flag to enforce XMLW design time only or run time
												// only specifications
	
	/**
	 * Constructor does not set internal XML data
	 */
	public VWXMLData() {}
	
	/**
	 * Instantiates an XML object
	 * 
	 * @param theNewXML - New XML data
	 * @param theNewSchemaName - New name of the schema
	 * @param theNewElementName - New name of the schema Element
	 * @exception VWException If a value cannot be set
	 */
	public VWXMLData(String theNewXML, String theNewSchemaName, String theNewElementName) throws VWException {
		// m_isRuntime is still false here, so these setters cannot throw.
		setXML(theNewXML);
		setSchemaName(theNewSchemaName);
		setElementName(theNewElementName);
	}
	
	/**
	 * Instantiates an XML object
	 * 
	 * @param theNewXML - New XML data
	 * @param theNewSchemaName - New name of the schema
	 * @param theNewElementName - New name of the schema Element
	 * @param theIsRuntimeFlag - This object is reused for both run and design time schemas
	 *							Use this flag to enforce XMLW design time only or run time
	 *							only specifications
	 * @exception VWException If a value cannot be set
	 */
	protected VWXMLData(String theNewXML, String theNewSchemaName, String theNewElementName, boolean theIsRuntimeFlag) throws VWException {
		setXML(theNewXML);
		setSchemaName(theNewSchemaName);
		setElementName(theNewElementName);
		// Set after the setters on purpose: set earlier, setSchemaName and setElementName would
		// throw during construction. After this, schema and element names are fixed when the flag
		// is true.
		m_isRuntime = theIsRuntimeFlag;
	}
	
	/**
	 * Instantiates an XML object
	 * 
	 * @param theNewXML - New XML data
	 * @exception VWException If a value cannot be set
	 */
	protected VWXMLData(String theNewXML) throws VWException {
		// Schema and element names stay null with this constructor.
		setXML(theNewXML);
	}
	
	/**
	 * Get the XML data
	 * 
	 * @return String: The xml data
	 */
	public String getXML() {
		return m_XML;
	}

	/**
	 * Get the name of the element for which this object was instatiated
	 * 
	 * @return String: The element name
	 */
	public String getElementName() {
		return m_ElementName;
	}

	/**
	 * Get the name of the schema for which this object was instatiated
	 * 
	 * @return String: The name of the parent schema
	 */
	public String getSchemaName() {
		return m_SchemaName;
	}

	/**
	 * Allows one to set the XML value
	 * 
	 * @param theNewXML
	 * @exception VWException
	 */
	public void setXML(String theNewXML) throws VWException {
		// And then actually do the set
		m_XML = theNewXML;
	}
	
	/**
	 * Allows one to set the Element name value
	 * 
	 * @param theNewElementName
	 * @exception VWException If called on a runtime object
	 */
	public void setElementName(String theNewElementName) throws VWException {
		// Check whether this schemaname is able to be set at the specified time
		if(m_isRuntime) {
			throw (new VWException("vw.api.VWSchemaCantSetElementAtRuntime", "Can''t set schema element name at runtime.  Schema element name can only be set at design time."));
		}
		
		// And then actually do the set
		m_ElementName = theNewElementName;
	}

	/**
	 * Allows one to set the schema value
	 * 
	 * @param theNewSchemaName
	 * @exception VWException If called on a runtime object
	 */
	public void setSchemaName(String theNewSchemaName) throws VWException {
		// Check whether this schemaname is able to be set at the specified time
		if(m_isRuntime) {
			throw (new VWException("vw.api.VWSchemaCantSetSchemaNameAtRuntime", "Can''t set schema name at runtime.  Schema name can only be set at design time."));
		}
	    
	    // And then actually do the set
	    m_SchemaName = theNewSchemaName;
	}

	/**
	 * Checks the target buffer; nothing is written to it.
	 * 
	 * @param theBuffer - The buffer for the XML string format of this object
	 * @exception VWException Occurs if the specified string buffer is null
	 */
	public void toXML(StringBuffer theBuffer) throws VWException	{
	    // constant tags for field values
		final String ATTRIB_INDENT = 					"\t\t\t";	

		// Make sure all the buffers are valid
		if(theBuffer == null) {
			// The null check is the only effect; nothing is appended to theBuffer.
			throw (new VWException("vw.api.VWSchemaNullBuffer", "buffer parameter cannot be null."));
		}
	}
	
	/**
	 * Returns the XML data
	 * 
	 * @return a <code>String</code> object holding the XML data
	 */
	public String toString() {
		// Returns the raw XML, or null when none was set.
		return m_XML;
	}
}
