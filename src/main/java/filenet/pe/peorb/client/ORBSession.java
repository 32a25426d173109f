package filenet.pe.peorb.client;

import filenet.pe.peorb.FileNet_PEORB.PEServer;
import filenet.pe.peorb.FileNet_PEORB.PEServerHelper;
import filenet.pe.peorb.FileNet_PEORB.VWServerException;
import filenet.vw.api.VWException;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.TTLObject;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.IPECommands;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.HashMap;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

/**
 * A session with the process engine server over CORBA. The server's object reference (IOR) is
 * read from its VWIOR port, a plain socket that answers with the IOR in one line, and is kept for
 * the time to live that the filenet.pe.ior.cache.ttl.in.seconds property gives.
 */
public class ORBSession implements IPECommands
{
	static final String m_className = "ORBSession";
	protected static Logger logger = Logger.getLogger("filenet.pe.peorb.client");

	/**
	 * The system property with the VWIOR address (host:port) of the server that a connection point
	 * name stands for.
	 */
	public static final String VWIOR_ADDRESS_PROPERTY = "filenet.pe.vwior.address";

	/**
	 * The VWIOR address used when the property is not set.
	 */
	public static final String DEFAULT_VWIOR_ADDRESS = "localhost:32777";

	private static HashMap<String, TTLObject> s_iorCache = new HashMap<String, TTLObject>();
	private static ORBServiceHelper s_orbSvc = null;
	private static long s_orbTimeout = 0;

	private String m_address = null;
	private PEServer m_server = null;
	private String m_sessionId = null;

	/**
	 * Connects to the server whose VWIOR port is at a URL, without logging on.
	 *
	 * @param url The VWIOR address, host:port.
	 * @throws VWException The server's IOR can't be read or used.
	 */
	public ORBSession(String url) throws VWException
	{
		m_address = url;
		m_server = connect(false);
	}

	/**
	 * Connects to the server of a connection point and logs on.
	 *
	 * @param cpURI A connection point name, whose server's VWIOR address the
	 *            filenet.pe.vwior.address property gives, or a VWIOR address host:port.
	 * @param user The user name.
	 * @param password The password.
	 * @param domain The user's domain (not used by the server).
	 * @throws VWException The server can't be reached or refuses the logon.
	 */
	public ORBSession(String cpURI, String user, String password, String domain) throws VWException
	{
		this(cpURI.indexOf(':') != -1 ? cpURI
			: JVMSystemConstants.GetPrivilegedSystemPropertyWithDefault(VWIOR_ADDRESS_PROPERTY, DEFAULT_VWIOR_ADDRESS));
		m_sessionId = (String)invoke("logon", () -> m_server.logon(nz(user), nz(password)));
		if (logger.isFinest())
			logger.finest(m_className, "ORBSession", user + " logged on to " + cpURI + " at " + m_address);
	}

	/**
	 * Ends the session on the server.
	 *
	 * @throws VWException The server can't be reached or refuses.
	 */
	public void logoff() throws VWException
	{
		invoke("logoff", () -> { m_server.logoff(nz(m_sessionId)); return null; });
		m_sessionId = null;
	}

	/**
	 * Returns the names of the server's queues of the given kinds.
	 *
	 * @param queueFlags A mask of queue kinds.
	 * @return The queue names.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[] fetchQueueNames(int queueFlags) throws VWException
	{
		return (String[])invoke("fetchQueueNames", () -> m_server.fetchQueueNames(nz(m_sessionId), queueFlags));
	}

	/**
	 * Returns the workflows that the session's user tracks.
	 *
	 * @return One {workflow number, workflow name, subject} row a workflow.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[][] fetchTrackedWorkflows() throws VWException
	{
		return (String[][])invoke("fetchTrackedWorkflows", () -> m_server.fetchTrackedWorkflows(nz(m_sessionId)));
	}

	/**
	 * Returns the info fields of the session's user.
	 *
	 * @return One {name, value} row a field.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[][] fetchUserInfo() throws VWException
	{
		return (String[][])invoke("fetchUserInfo", () -> m_server.fetchUserInfo(nz(m_sessionId)));
	}

	/**
	 * Replaces the info fields of the session's user.
	 *
	 * @param fields One {name, value} row a field.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public void saveUserInfo(String[][] fields) throws VWException
	{
		invoke("saveUserInfo", () -> { m_server.saveUserInfo(nz(m_sessionId), fields); return null; });
	}

	private interface Call
	{
		Object run() throws VWServerException;
	}

	/**
	 * Makes a call, turning the server's refusals and the ORB's failures into VWExceptions. A
	 * failure to reach the object, as after a restart of the server, reads the IOR anew and
	 * tries once more.
	 */
	private Object invoke(String method, Call call) throws VWException
	{
		for (int attempt = 0; ; attempt++)
		{
			try
			{
				return call.run();
			}
			catch (VWServerException e)
			{
				throw new VWException(e.key, "{0}", e.text);
			}
			catch (SystemException e)
			{
				if (attempt > 0 || !(e instanceof COMM_FAILURE || e instanceof TRANSIENT || e instanceof OBJECT_NOT_EXIST))
					throw new VWException("orb.session.callFailed", "The call {0} to the server at {1} failed: {2}",
						new Object[] { method, m_address, e.toString() });
				m_server = connect(true);
			}
		}
	}

	private PEServer connect(boolean reread) throws VWException
	{
		String ior = null;
		synchronized (s_iorCache)
		{
			TTLObject cached = s_iorCache.get(m_address);
			if (reread || cached == null || cached.isExpired())
			{
				long ttl = JVMSystemConstants.GetLongPrivilegedSystemPropertyWithDefault(JVMSystemConstants.PE_RPC_IOR_CACHE_TTL, 300);
				cached = new TTLObject(readIOR(), m_address, 0, ttl);
				s_iorCache.put(m_address, cached);
			}
			ior = (String)cached.getObject();
		}
		try
		{
			return PEServerHelper.narrow(getORB().string_to_object(ior));
		}
		catch (SystemException e)
		{
			throw new VWException("orb.session.badIOR", "The IOR from {0} can''t be used: {1}", new Object[] { m_address, e.toString() });
		}
	}

	private String readIOR() throws VWException
	{
		String ior;
		int colon = m_address.lastIndexOf(':');
		try (Socket socket = new Socket(m_address.substring(0, colon), Integer.parseInt(m_address.substring(colon + 1))))
		{
			socket.setSoTimeout(ORBServiceHelper.LOCAL_TIMEOUT > 0 ? (int)ORBServiceHelper.LOCAL_TIMEOUT : 0);
			ior = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII")).readLine();
		}
		catch (Exception e)
		{
			throw new VWException("orb.session.noVWIOR", "The VWIOR port {0} can''t be read: {1}", new Object[] { m_address, e.toString() });
		}
		if (ior == null || !ior.startsWith("IOR:"))
			throw new VWException("orb.session.noIOR", "The VWIOR port {0} gave no IOR.", m_address);
		return ior;
	}

	private static synchronized org.omg.CORBA.ORB getORB()
	{
		// an ORB is made anew when the call time-out has changed since the last one was made
		if (s_orbSvc == null || s_orbTimeout != ORBServiceHelper.LOCAL_TIMEOUT)
		{
			s_orbTimeout = ORBServiceHelper.LOCAL_TIMEOUT;
			s_orbSvc = new ORBServiceHelper(null, 0, false);
		}
		return s_orbSvc.m_orb;
	}

	private static String nz(String s)
	{
		return s == null ? "" : s;
	}

	/**
	 * Returns the first work item of a queue that the session's user holds, locked unless
	 * read-only.
	 *
	 * @param queueName The queue's name.
	 * @return The work item's rows, or no rows.
	 * @throws VWException The session is not logged on, or the server can't be reached.
	 */
	public String[][] fetchStepElement(String queueName) throws VWException
	{
		return (String[][])invoke("fetchStepElement", () -> m_server.fetchStepElement(nz(m_sessionId), nz(queueName)));
	}

	/**
	 * Stores the data fields of a locked work item and unlocks it, or dispatches it.
	 *
	 * @param number The work item's number.
	 * @param fields The data fields, {name, value} a row.
	 * @param dispatch true to dispatch the work item.
	 * @throws VWException The server refuses or can't be reached.
	 */
	public void saveStepElement(String number, String[][] fields, boolean dispatch) throws VWException
	{
		invoke("saveStepElement", () -> { m_server.saveStepElement(nz(m_sessionId), nz(number), fields, dispatch); return null; });
	}

	/**
	 * Unlocks a work item unchanged.
	 *
	 * @param number The work item's number.
	 * @throws VWException The server refuses or can't be reached.
	 */
	public void unlockStepElement(String number) throws VWException
	{
		invoke("unlockStepElement", () -> { m_server.unlockStepElement(nz(m_sessionId), nz(number)); return null; });
	}

	/**
	 * Moves a locked work item to another user's inbox.
	 *
	 * @param number The work item's number.
	 * @param userName The user who gets it.
	 * @throws VWException The server refuses or can't be reached.
	 */
	public void reassignStepElement(String number, String userName) throws VWException
	{
		invoke("reassignStepElement", () -> { m_server.reassignStepElement(nz(m_sessionId), nz(number), nz(userName)); return null; });
	}

	/**
	 * Moves a locked work item back to its source's inbox.
	 *
	 * @param number The work item's number.
	 * @throws VWException The server refuses or can't be reached.
	 */
	public void returnStepElement(String number) throws VWException
	{
		invoke("returnStepElement", () -> { m_server.returnStepElement(nz(m_sessionId), nz(number)); return null; });
	}

	/**
	 * Returns the indexes of an event log: per index its name, then its fields' names.
	 */
	public String[][] fetchLogDefinition(String logName) throws VWException
	{
		return (String[][])invoke("fetchLogDefinition", () -> m_server.fetchLogDefinition(nz(m_sessionId), nz(logName)));
	}

	/**
	 * Returns a page of the elements of an event log that a query selects.
	 */
	public String[][] fetchLogElements(String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWException
	{
		return (String[][])invoke("fetchLogElements", () -> m_server.fetchLogElements(nz(m_sessionId), nz(logName), nz(indexName),
			firstValues, lastValues, queryFlags, nz(filter), substitutionValues, offset, count));
	}

	/**
	 * Returns a workflow's number and event log name.
	 */
	public String[] fetchProcess(String workflowNumber) throws VWException
	{
		return (String[])invoke("fetchProcess", () -> m_server.fetchProcess(nz(m_sessionId), nz(workflowNumber)));
	}

	/**
	 * Returns the definition of a workflow as it was transferred to the server.
	 */
	public String[][] fetchWorkflowDefinition(String workflowNumber) throws VWException
	{
		return (String[][])invoke("fetchWorkflowDefinition", () -> m_server.fetchWorkflowDefinition(nz(m_sessionId), nz(workflowNumber)));
	}

	/**
	 * Returns the name of the user of an id.
	 */
	public String convertIdToUserName(long id) throws VWException
	{
		return (String)invoke("convertIdToUserName", () -> m_server.convertIdToUserName(nz(m_sessionId), id));
	}

	/**
	 * Returns the farm's properties.
	 *
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	public String[] getFarmProperties() throws VWException
	{
		return (String[])invoke("getFarmProperties", () -> m_server.getFarmProperties());
	}

	/**
	 * Returns a server's properties.
	 *
	 * @param serverName The server's name.
	 * @return The properties, each "name=value".
	 * @throws VWException The server can't be reached.
	 */
	public String[] getServerProperties(String serverName) throws VWException
	{
		return (String[])invoke("getServerProperties", () -> m_server.getServerProperties(nz(serverName)));
	}

	/**
	 * Saves properties of a server; its other properties keep their values.
	 *
	 * @param serverName The server's name.
	 * @param properties The properties, each "name=value".
	 * @throws VWException The server can't be reached or refuses a property.
	 */
	public void setServerProperties(String serverName, String[] properties) throws VWException
	{
		invoke("setServerProperties", () -> { m_server.setServerProperties(nz(serverName), properties); return null; });
	}

	/**
	 * Tells whether the server's software is being upgraded.
	 *
	 * @return true while it is.
	 * @throws VWException The server can't be reached.
	 */
	public boolean isUpgrading() throws VWException
	{
		return ((Boolean)invoke("isUpgrading", () -> m_server.isUpgrading())).booleanValue();
	}
}
