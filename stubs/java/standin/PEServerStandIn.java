package standin;

import filenet.pe.peorb.FileNet_PEORB.PEServerPOA;
import filenet.pe.peorb.FileNet_PEORB.VWServerException;
import filenet.pe.peorb.client.ORBServiceHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the process engine server (PE), which can't be had here. It serves the calls of
 * the client sessions (ORBSession) from one CORBA object, whose IOR it hands out on its VWIOR
 * port (a plain socket answering with the IOR in one line), and keeps its users, queues and work
 * items (PEWorkItems) in a data file (stubs/pe-server.txt: one record a line, fields split by |).
 * Its event logs and the workflows it holds are kept by PEEventLogs.
 * <p>
 * Usage: standin.PEServerStandIn [data file] [VWIOR port] [SOAP router URL], by default
 * stubs/pe-server.txt, 32777 and no SOAP router (PESOAPRouter serves the SOAP sessions).
 */
public class PEServerStandIn extends PEServerPOA
{
	/** user name (any case) to {name, password, id} */
	private TreeMap<String, String[]> m_users = new TreeMap<String, String[]>(String.CASE_INSENSITIVE_ORDER);
	/** queue name to its kind: 1 process, 2 user-centric, 4 system */
	private TreeMap<String, Integer> m_queues = new TreeMap<String, Integer>();
	/** session id to user name */
	private HashMap<String, String> m_sessions = new HashMap<String, String>();
	/** the event logs and the workflows */
	private PEEventLogs m_events;

	/** the farm's and servers' properties and the upgrading flag */
	private PEConfigStandIn m_config;

	/**
	 * Loads the data file.
	 *
	 * @param dataFile The data file.
	 * @throws IOException The file can't be read or holds a bad record.
	 */
	public PEServerStandIn(File dataFile) throws IOException
	{
		m_events = new PEEventLogs();

		m_config = new PEConfigStandIn(dataFile);
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.split("\\|", -1);
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			else if (f[0].equals("user") && f.length == 4)
				m_users.put(f[1], new String[] { f[1], f[2], f[3] });
			else if (f[0].equals("queue") && f.length == 3)
				m_queues.put(f[1], Integer.valueOf(f[2]));
			else if (f[0].equals("workitem") && f.length == 9)
				m_workItems.add(f);
			else if (m_events.load(f) || m_config.load(f))
				continue;
			else if (f[0].equals("tracked") && f.length == 5)
				m_tracked.computeIfAbsent(f[1], k -> new ArrayList<String[]>()).add(new String[] { f[2], f[3], f[4] });
			else if (f[0].equals("userinfo") && f.length == 4)
				m_userInfo.computeIfAbsent(f[1], k -> new ArrayList<String[]>()).add(new String[] { f[2], f[3] });
			else
				throw new IOException(dataFile + ": bad record: " + line);
		}
	}

	/**
	 * Checks the password and opens a session.
	 */
	public synchronized String logon(String userName, String password) throws VWServerException
	{
		String[] user = m_users.get(userName);
		if (user == null || !user[1].equals(password))
			throw new VWServerException("vw.server.logonFailed", "Logon failed: wrong user name or password for " + userName + ".");
		String id = UUID.randomUUID().toString();
		m_sessions.put(id, user[0]);
		System.out.println(user[0] + " (id " + user[2] + ") logged on.");
		return id;
	}

	/**
	 * Ends a session.
	 */
	public synchronized void logoff(String sessionId) throws VWServerException
	{
		System.out.println(userOf(sessionId) + " logged off.");
		m_sessions.remove(sessionId);
	}

	/**
	 * The names of the queues of the kinds in queueFlags, in alphabetical order.
	 */
	public synchronized String[] fetchQueueNames(String sessionId, int queueFlags) throws VWServerException
	{
		userOf(sessionId);
		ArrayList<String> names = new ArrayList<String>();
		for (String name : m_queues.keySet())
			if ((m_queues.get(name).intValue() & queueFlags) != 0)
				names.add(name);
		return names.toArray(new String[names.size()]);
	}

	private String userOf(String sessionId) throws VWServerException
	{
		String user = m_sessions.get(sessionId);
		if (user == null)
			throw new VWServerException("vw.server.notLoggedOn", "The session is not logged on.");
		return user;
	}

	/**
	 * Starts a server on this machine: its CORBA object and its VWIOR port.
	 *
	 * @param dataFile The data file.
	 * @param vwiorPort The VWIOR port, or 0 for a free one.
	 * @return The VWIOR socket, served by a thread that keeps the program running.
	 * @throws Exception The data file is bad, or the ORB or the port can't be opened.
	 */
	public static ServerSocket start(File dataFile, int vwiorPort) throws Exception
	{
		return start(new PEServerStandIn(dataFile), vwiorPort);
	}

	/**
	 * Starts a server for a servant on this machine: its CORBA object and its VWIOR port.
	 *
	 * @param servant The servant, which has read its data file.
	 * @param vwiorPort The VWIOR port, or 0 for a free one.
	 * @return The VWIOR socket, served by a thread that keeps the program running.
	 * @throws Exception The ORB or the port can't be opened.
	 */
	public static ServerSocket start(PEServerStandIn servant, int vwiorPort) throws Exception
	{
		ORBServiceHelper orbSvc = new ORBServiceHelper("localhost", 0, false);
		POA poa = POAHelper.narrow(orbSvc.m_orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		byte[] ior = (orbSvc.m_orb.object_to_string(poa.servant_to_reference(servant)) + "\n").getBytes(StandardCharsets.US_ASCII);
		ServerSocket vwior = new ServerSocket(vwiorPort, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() ->
		{
			while (true)
			{
				try (Socket s = vwior.accept(); OutputStream out = s.getOutputStream())
				{
					out.write(ior);
				}
				catch (IOException e)
				{
					if (vwior.isClosed())
						return;
				}
			}
		}, "VWIOR");
		t.start();
		return vwior;
	}

	/**
	 * Starts the server, which serves until the program is stopped.
	 *
	 * @param args [data file] [VWIOR port] [SOAP router URL, http://localhost:port/path]
	 * @throws Exception The server can't start.
	 */
	public static void main(String[] args) throws Exception
	{
		File data = new File(args.length > 0 ? args[0] : "stubs/pe-server.txt");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 32777;
		PEServerStandIn servant = new PEServerStandIn(data);
		start(servant, port);
		System.out.println("PE server stand-in: VWIOR port localhost:" + port + ", data " + data);
		if (args.length > 2)
			System.out.println("PE server stand-in: SOAP router " + PESOAPRouter.start(servant, args[2]));
	}

	/** the work items of the users' queues */
	private PEWorkItems m_workItems = new PEWorkItems();

	/**
	 * The first work item of a queue held by the session's user, locked unless read-only.
	 */
	public synchronized String[][] fetchStepElement(String sessionId, String queueName) throws VWServerException
	{
		return m_workItems.fetch(userOf(sessionId), queueName);
	}

	/**
	 * Stores the data fields of a locked work item and unlocks it, or dispatches it.
	 */
	public synchronized void saveStepElement(String sessionId, String number, String[][] fields, boolean dispatch) throws VWServerException
	{
		m_workItems.save(userOf(sessionId), number, fields, dispatch);
	}

	/**
	 * Unlocks a work item unchanged.
	 */
	public synchronized void unlockStepElement(String sessionId, String number) throws VWServerException
	{
		m_workItems.unlock(userOf(sessionId), number);
	}

	/**
	 * Moves a locked work item to another user's inbox.
	 */
	public synchronized void reassignStepElement(String sessionId, String number, String userName) throws VWServerException
	{
		String[] user = m_users.get(userName);
		m_workItems.reassign(userOf(sessionId), number, user == null ? null : user[0], userName);
	}

	/**
	 * Moves a locked work item back to its source's inbox.
	 */
	public synchronized void returnStepElement(String sessionId, String number) throws VWServerException
	{
		m_workItems.returnToSource(userOf(sessionId), number);
	}

	/**
	 * The indexes of an event log.
	 */
	public synchronized String[][] fetchLogDefinition(String sessionId, String logName) throws VWServerException
	{
		userOf(sessionId);
		return m_events.fetchLogDefinition(logName);
	}

	/**
	 * A page of the elements of an event log that a query selects.
	 */
	public synchronized String[][] fetchLogElements(String sessionId, String logName, String indexName, String[] firstValues,
		String[] lastValues, int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWServerException
	{
		userOf(sessionId);
		return m_events.fetchLogElements(logName, indexName, firstValues, lastValues, queryFlags, filter, substitutionValues, offset, count);
	}

	/**
	 * A workflow's number and event log name.
	 */
	public synchronized String[] fetchProcess(String sessionId, String workflowNumber) throws VWServerException
	{
		userOf(sessionId);
		return m_events.fetchProcess(workflowNumber);
	}

	/**
	 * The definition a workflow runs.
	 */
	public synchronized String[][] fetchWorkflowDefinition(String sessionId, String workflowNumber) throws VWServerException
	{
		userOf(sessionId);
		return m_events.fetchWorkflowDefinition(workflowNumber);
	}

	/**
	 * The name of the user of an id.
	 */
	public synchronized String convertIdToUserName(String sessionId, long id) throws VWServerException
	{
		userOf(sessionId);
		for (String[] user : m_users.values())
			if (user[2].equals(Long.toString(id)))
				return user[0];
		throw new VWServerException("vw.server.noSuchUser", "The server knows no user of the id " + id + ".");
	}

	// Configuration operations (no logon needed), kept by PEConfigStandIn.

	/**
	 * The farm's properties, each "name=value".
	 */
	public String[] getFarmProperties()
	{
		return m_config.getFarmProperties();
	}

	/**
	 * A server's properties, each "name=value": those of every server (*) and its own.
	 */
	public String[] getServerProperties(String serverName)
	{
		return m_config.getServerProperties(serverName);
	}

	/**
	 * Saves properties of a server, also in the data file.
	 */
	public void setServerProperties(String serverName, String[] properties) throws VWServerException
	{
		m_config.setServerProperties(serverName, properties);
	}

	/**
	 * Whether the data file now holds upgrading|true.
	 */
	public boolean isUpgrading()
	{
		return m_config.isUpgrading();
	}

	// Process Tracker: the workflows each user tracks and the users' info fields.

	/** user name (any case) to the {workflow number, workflow name, subject} of the workflows the user tracks */
	private TreeMap<String, ArrayList<String[]>> m_tracked = new TreeMap<String, ArrayList<String[]>>(String.CASE_INSENSITIVE_ORDER);
	/** user name (any case) to the user's info fields, {name, value} rows */
	private TreeMap<String, ArrayList<String[]>> m_userInfo = new TreeMap<String, ArrayList<String[]>>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * The workflows that the session's user tracks, in the order of the data file.
	 */
	public synchronized String[][] fetchTrackedWorkflows(String sessionId) throws VWServerException
	{
		return m_tracked.getOrDefault(userOf(sessionId), new ArrayList<String[]>()).toArray(new String[0][]);
	}

	/**
	 * The info fields of the session's user.
	 */
	public synchronized String[][] fetchUserInfo(String sessionId) throws VWServerException
	{
		return m_userInfo.getOrDefault(userOf(sessionId), new ArrayList<String[]>()).toArray(new String[0][]);
	}

	/**
	 * Replaces the info fields of the session's user, kept while the server runs.
	 */
	public synchronized void saveUserInfo(String sessionId, String[][] fields) throws VWServerException
	{
		m_userInfo.put(userOf(sessionId), new ArrayList<String[]>(Arrays.asList(fields)));
	}
}
