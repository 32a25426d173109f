package filenet.pe.peorb.client;

import filenet.vw.base.logging.Logger;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;

/**
 * Creates the ORB of a CORBA server or client and binds a server's objects in the naming service.
 * The ORB is JacORB; properties given to SetORBProperties under the Sun ORB's endpoint names are
 * handed to it under JacORB's names.
 */
public class ORBServiceHelper
{
	static final String m_className = "ORBServiceHelper";
	protected static Logger logger = Logger.getLogger("filenet.pe.peorb.client");

	/**
	 * The time-out of a remote call in milliseconds, read when an ORB is created; zero or less waits
	 * without limit.
	 */
	public static long LOCAL_TIMEOUT = 0;

	/**
	 * The ORB of this helper.
	 */
	public ORB m_orb = null;

	private static Properties s_orbProperties = new Properties();
	private boolean m_useNameService = false;

	/**
	 * Adds properties for the ORBs created after this call. The server host and port of the Sun
	 * ORB (com.sun.CORBA.ORBServerHost, com.sun.CORBA.ORBServerPort) become the address and port
	 * the ORB listens on and names in its object references, in place of the constructor's.
	 *
	 * @param p The properties.
	 */
	public static synchronized void SetORBProperties(Properties p)
	{
		s_orbProperties.putAll(p);
		if (p.get("com.sun.CORBA.ORBServerHost") != null)
			s_orbProperties.put("OAIAddr", p.get("com.sun.CORBA.ORBServerHost"));
		if (p.get("com.sun.CORBA.ORBServerPort") != null)
			s_orbProperties.put("OAPort", p.get("com.sun.CORBA.ORBServerPort"));
	}

	/**
	 * Creates the ORB.
	 *
	 * @param host The host name or address the ORB listens on, or null for all of this machine's.
	 * @param port The port the ORB listens on, or 0 for any free port.
	 * @param useNameService true to bind objects in the naming service (found through the
	 *            ORBInitRef.NameService property).
	 */
	public ORBServiceHelper(String host, int port, boolean useNameService)
	{
		m_useNameService = useNameService;
		Properties p = new Properties();
		if (System.getProperty("jacorb.log.default.verbosity") == null)
			p.put("jacorb.log.default.verbosity", "2");	// warnings and errors only
		if (System.getProperty("jacorb.implname") == null)
			p.put("jacorb.implname", "FileNetPE");	// names the persistent POAs in their references
		if (host != null)
			p.put("OAIAddr", host);
		if (port > 0)
			p.put("OAPort", String.valueOf(port));
		if (LOCAL_TIMEOUT > 0)
			p.put("jacorb.connection.client.pending_reply_timeout", String.valueOf(LOCAL_TIMEOUT));
		synchronized (ORBServiceHelper.class)
		{
			p.putAll(s_orbProperties);
		}
		m_orb = ORB.init(new String[0], p);
		if (logger.isFinest())
			logger.finest(m_className, "ORBServiceHelper", host + ":" + port + ", useNameService=" + useNameService);
	}

	/**
	 * Binds an object in the naming service under a path, creating the path's contexts that are
	 * missing. Does nothing when this helper does not use the naming service.
	 *
	 * @param path The name of the object, its last component naming the object itself.
	 * @param obj The object.
	 * @param rebind true to replace an object already bound under the name.
	 * @throws Exception The naming service can't be reached, or the name is bound and rebind is
	 *             false.
	 */
	public void bind(NameComponent[] path, org.omg.CORBA.Object obj, boolean rebind) throws Exception
	{
		if (!m_useNameService)
			return;
		NamingContextExt root = NamingContextExtHelper.narrow(m_orb.resolve_initial_references("NameService"));
		NamingContext context = root;
		for (int i = 0; i < path.length - 1; i++)
		{
			NameComponent[] step = new NameComponent[] { path[i] };
			try
			{
				context = context.bind_new_context(step);
			}
			catch (AlreadyBound e)
			{
				context = org.omg.CosNaming.NamingContextHelper.narrow(context.resolve(step));
			}
		}
		NameComponent[] last = new NameComponent[] { path[path.length - 1] };
		if (rebind)
			context.rebind(last, obj);
		else
			context.bind(last, obj);
		if (logger.isFinest())
			logger.finest(m_className, "bind", root.to_string(path));
	}

	/**
	 * Shuts the ORB down and frees its resources.
	 */
	public void destroyORB()
	{
		m_orb.shutdown(false);
		m_orb.destroy();
	}
}
