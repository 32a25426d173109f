package filenet.pe.soap;

import filenet.pe.peorb.client.ORBServiceHelper;
import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.IPECommands;
import filenet.vw.soap.VWSOAPRouterURL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

/**
 * A session with the process engine server through its SOAP router: SOAP 1.1 over http. Each
 * command is one request whose header holds the logon token and whose body holds an element named
 * after the server's operation with the arguments as arg elements, in order; the answer's body
 * holds the result in a return element, or a fault whose faultstring is the server's message and
 * whose faultcode, Server.key, its message key. The logon, on the first command or on checkLogon,
 * sends the token alone and gets the session id, which the other operations take first, as on
 * the ORB.
 * <p>
 * A string, number or boolean is an element's text; a sequence of strings is a list of item
 * elements, a sequence of sequences a list of items of items.
 */
public class SOAPClientSession implements IPECommands
{
	static final String m_className = "SOAPClientSession";
	protected static Logger logger = Logger.getLogger("filenet.pe.soap");

	/**
	 * The namespace of the operations' elements and of the token.
	 */
	public static final String NAMESPACE = "urn:pe-soap-router";

	private String m_token = null;
	private URL m_url = null;
	private String m_sessionId = null;

	/**
	 * Opens a SOAP session; it logs on with its first command.
	 *
	 * @param token The logon token, or the user name.
	 * @param routerURL The router's URL.
	 */
	public SOAPClientSession(String token, VWSOAPRouterURL routerURL)
	{
		m_token = token;
		m_url = routerURL.getURL();
	}

	/**
	 * Logs on with the token, unless this session has done so.
	 *
	 * @throws VWException The router can't be reached, or the server refuses the token.
	 */
	public void checkLogon() throws VWException
	{
		if (m_sessionId == null)
		{
			m_sessionId = (String)call(String.class, "logon");
			if (logger.isFinest())
				logger.finest(m_className, "checkLogon", "logged on through " + m_url);
		}
	}

	/**
	 * Ends the session on the server.
	 *
	 * @throws VWException The router can't be reached, or the server refuses.
	 */
	public void logoff() throws VWException
	{
		call(null, "logoff", sessionId());
		m_sessionId = "";	// not null: later commands are refused as not logged on, as on the ORB
	}

	/**
	 * Returns the names of the server's queues of the given kinds.
	 *
	 * @param queueFlags A mask of queue kinds.
	 * @return The queue names.
	 * @throws VWException The session is not logged on, or the router can't be reached.
	 */
	public String[] fetchQueueNames(int queueFlags) throws VWException
	{
		return (String[])call(String[].class, "fetchQueueNames", sessionId(), queueFlags);
	}

	private String sessionId() throws VWException
	{
		checkLogon();
		return m_sessionId;
	}

	/**
	 * Sends an operation with its arguments and reads its result.
	 *
	 * @param resultType The class of the result, or null for none.
	 */
	private Object call(Class<?> resultType, String operation, Object... args) throws VWException
	{
		try
		{
			MessageFactory factory = MessageFactory.newInstance();
			SOAPMessage request = factory.createMessage();
			SOAPEnvelope envelope = request.getSOAPPart().getEnvelope();
			envelope.getHeader().addChildElement("token", "pe", NAMESPACE).addTextNode(m_token == null ? "" : m_token);
			SOAPElement body = envelope.getBody().addChildElement(operation, "pe", NAMESPACE);
			for (Object arg : args)
				writeValue(body.addChildElement("arg"), arg);
			request.saveChanges();

			// the ORB sessions' call time-out holds for SOAP calls too
			HttpURLConnection http = (HttpURLConnection)m_url.openConnection();
			http.setConnectTimeout((int)Math.max(ORBServiceHelper.LOCAL_TIMEOUT, 0));
			http.setReadTimeout((int)Math.max(ORBServiceHelper.LOCAL_TIMEOUT, 0));
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			http.setRequestProperty("SOAPAction", "\"" + NAMESPACE + "#" + operation + "\"");
			try (OutputStream out = http.getOutputStream())
			{
				request.writeTo(out);
			}
			int status = http.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR)
				throw new IOException("HTTP " + status + " " + http.getResponseMessage());
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", http.getContentType());
			SOAPBody answer;
			try (InputStream in = status == HttpURLConnection.HTTP_OK ? http.getInputStream() : http.getErrorStream())
			{
				answer = factory.createMessage(headers, in).getSOAPBody();
			}
			if (answer.hasFault())
			{
				SOAPFault fault = answer.getFault();
				String code = fault.getFaultCode().substring(fault.getFaultCode().indexOf(':') + 1);
				throw new VWException(code.startsWith("Server.") ? code.substring(7) : "soap.session.fault", "{0}", fault.getFaultString());
			}
			return resultType == null ? null : readValue(firstElement(firstElement(answer)), resultType);
		}
		catch (SOAPException | IOException | RuntimeException e)
		{
			throw new VWException("soap.session.callFailed", "The call {0} to the SOAP router {1} failed: {2}",
				new Object[] { operation, m_url, e.toString() });
		}
	}

	/**
	 * Writes a plain value as the content of an element: a string, number or boolean as its text,
	 * an array as one item element for each of its members.
	 *
	 * @param element The element.
	 * @param value The value; null stands for an empty string.
	 * @throws SOAPException The element can't take the content.
	 */
	public static void writeValue(SOAPElement element, Object value) throws SOAPException
	{
		if (value instanceof Object[])
			for (Object item : (Object[])value)
				writeValue(element.addChildElement("item"), item);
		else
			element.addTextNode(value == null ? "" : value.toString());
	}

	/**
	 * Reads a plain value from an element that writeValue has written.
	 *
	 * @param element The element.
	 * @param type The value's class: String, int, long, boolean (or their wrappers), or an array
	 *            of strings or of string arrays.
	 * @return The value.
	 */
	public static Object readValue(SOAPElement element, Class<?> type)
	{
		if (type.isArray())
		{
			ArrayList<Object> items = new ArrayList<Object>();
			for (Iterator<?> i = element.getChildElements(); i.hasNext(); )
			{
				Object child = i.next();
				if (child instanceof SOAPElement)
					items.add(readValue((SOAPElement)child, type.getComponentType()));
			}
			return items.toArray((Object[])Array.newInstance(type.getComponentType(), items.size()));
		}
		String text = element.getValue() == null ? "" : element.getValue();
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(text);
		if (type == long.class || type == Long.class)
			return Long.valueOf(text);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(text);
		return text;
	}

	/**
	 * Returns the first child element of an element.
	 *
	 * @param element The element.
	 * @return Its first child element, or null.
	 */
	public static SOAPElement firstElement(SOAPElement element)
	{
		for (Iterator<?> i = element.getChildElements(); i.hasNext(); )
		{
			Object child = i.next();
			if (child instanceof SOAPElement)
				return (SOAPElement)child;
		}
		return null;
	}

	/**
	 * Returns the first work item of a queue that the user holds.
	 */
	public String[][] fetchStepElement(String queueName) throws VWException
	{
		return (String[][])call(String[][].class, "fetchStepElement", sessionId(), queueName);
	}

	/**
	 * Stores a work item's data fields and unlocks or dispatches it.
	 */
	public void saveStepElement(String number, String[][] fields, boolean dispatch) throws VWException
	{
		call(null, "saveStepElement", sessionId(), number, fields, dispatch);
	}

	/**
	 * Unlocks a work item unchanged.
	 */
	public void unlockStepElement(String number) throws VWException
	{
		call(null, "unlockStepElement", sessionId(), number);
	}

	/**
	 * Moves a work item to another user's inbox.
	 */
	public void reassignStepElement(String number, String userName) throws VWException
	{
		call(null, "reassignStepElement", sessionId(), number, userName);
	}

	/**
	 * Moves a work item back to its source's inbox.
	 */
	public void returnStepElement(String number) throws VWException
	{
		call(null, "returnStepElement", sessionId(), number);
	}

	/** The indexes of an event log. */
	public String[][] fetchLogDefinition(String logName) throws VWException
	{
		return (String[][])call(String[][].class, "fetchLogDefinition", sessionId(), logName);
	}

	/** A page of the elements of an event log that a filter selects. */
	public String[][] fetchLogElements(String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWException
	{
		return (String[][])call(String[][].class, "fetchLogElements", sessionId(), logName, indexName, firstValues, lastValues, queryFlags, filter, substitutionValues, offset, count);
	}

	/** A workflow's number and the name of its event log. */
	public String[] fetchProcess(String workflowNumber) throws VWException
	{
		return (String[])call(String[].class, "fetchProcess", sessionId(), workflowNumber);
	}

	/** A workflow's definition. */
	public String[][] fetchWorkflowDefinition(String workflowNumber) throws VWException
	{
		return (String[][])call(String[][].class, "fetchWorkflowDefinition", sessionId(), workflowNumber);
	}

	/** The name of the user of an id. */
	public String convertIdToUserName(long id) throws VWException
	{
		return (String)call(String.class, "convertIdToUserName", sessionId(), id);
	}

	/** The farm's properties, "name=value" each. */
	public String[] getFarmProperties() throws VWException
	{
		return (String[])call(String[].class, "getFarmProperties");
	}

	/** A server's properties, "name=value" each. */
	public String[] getServerProperties(String serverName) throws VWException
	{
		return (String[])call(String[].class, "getServerProperties", serverName);
	}

	/** Saves properties of a server. */
	public void setServerProperties(String serverName, String[] properties) throws VWException
	{
		call(null, "setServerProperties", serverName, properties);
	}

	/** Whether the server's software is being upgraded. */
	public boolean isUpgrading() throws VWException
	{
		return ((Boolean)call(Boolean.class, "isUpgrading")).booleanValue();
	}

	/** The workflows that the user tracks. */
	public String[][] fetchTrackedWorkflows() throws VWException
	{
		return (String[][])call(String[][].class, "fetchTrackedWorkflows", sessionId());
	}

	/** The user's info fields. */
	public String[][] fetchUserInfo() throws VWException
	{
		return (String[][])call(String[][].class, "fetchUserInfo", sessionId());
	}

	/** Replaces the user's info fields. */
	public void saveUserInfo(String[][] fields) throws VWException
	{
		call(null, "saveUserInfo", sessionId(), fields);
	}
}
