package filenet.vw.base;

import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/*************************************************************************
 * 
 * JVM System Property Constants - contains the names of the Java
 * VM System Properties used by PE
 *
 */
public class JVMSystemConstants {
	public static String _get_FILE_DATE() {
		return "$Date:   18 Mar 2009 17:00:22  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   pwriter  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.15  $";
	}

	/* Bootstrap CEURI property */
	public static final String BOOTSTRAP_CEURI = "filenet.pe.bootstrap.ceuri";

	/* Bypass CEURI property */
	public static final String BYPASSS_CEURI = "filenet.pe.bypass.ceuri";

	/* RPC Timeout property name */
	public static final String RPC_TIMEOUT_PROPERTY = "filenet.vw.api.rpc.timeout";

	/* RPC ID Cache TimeToLive */
	public static final String PE_RPC_ID_CACHE_TTL = "filenet.pe.id.cache.ttl";

	/* RPC VWSESSION Cache TimeToLive */
	public static final String PE_RPC_VWSESSION_CACHE_TTL = "filenet.pe.vwsession.cache.ttl";

	/* RPC IOR Cache TimeToLive in seconds */
	public static final String PE_RPC_IOR_CACHE_TTL = "filenet.pe.ior.cache.ttl.in.seconds";

	/* Time to sleep for corba proxy retries */
	public static final String RPC_CORBA_RETRY_SLEEP_PROPERTY = "filenet.pe.corba.retry.sleep";
	/* RPC Name Service usage property name */
	public static final String RPC_USE_NAMESERVICE_PROPERTY = "filenet.vw.api.usens";

	/* Use new token in PEConnection APIs */
	public static final String RPC_USE_NEW_TOKEN = "filenet.pe.new.token";

	/* CM connection point property */
	public static final String CM_CONNECTIONPOINT = "filenet.pe.cm.connectionPoint";

	/* CM Oracle JMS property */
	public static final String CM_JMS_ORACLE = "filenet.pe.cm.OJMS";

	/* CE maximum polling interval */
	public static final String CM_ADAPTOR_MAX_POLLING_INTERVAL = "filenet.pe.cm.max.polling.interval";

	/* CE polling increment */
	public static final String CM_ADAPTOR_POLLING_INCREMENT = "filenet.pe.cm.polling.increment";

	/* event log level */
	public static final String EVENTLOG_LEVEL = "filenet.pe.eventlog.level";
	public static final String[] EVENTLOG_LEVEL_VALUES = { "INFO", "WARNING",
			"SEVERE" };

	/* CE Adapter will use single dispatcher */
	public static final String CM_ADAPTOR_SINGLE_DISPATCHER = "filenet.pe.cm.adaptor.single.dispatcher.";

	/* CE dispatch buffer size */
	public static final String CM_ADAPTOR_BUFFER_SIZE = "filenet.pe.cm.buffer.size";

	/* CE 3.5 message exception polling interval (in milliseconds) */
	public static final String CM_35_ADAPTOR_EXCEPTION_POLLING_INTERVAL = "filenet.PE.exception.polling.interval.ms";
	/* CE message exception polling interval */
	public static final String CM_ADAPTOR_EXCEPTION_POLLING_INTERVAL = "filenet.pe.cm.exception.polling.interval";

	/* CE use stream when creating attachment */
	public static final String CM_WS_ATT_USE_STREAM = "filenet.ws.att.useStream";

	/* CE number of dispatch threads */
	public static final String CM_WS_NUM_THREAD = "filenet.ws.num.threads";

	/* WS timeout for retrieving the wsdl */
	public static final String WS_WSDL_TIMEOUT = "filenet.ws.wsdl.timeout";

	/* WS to auto trust ssl cert */
	public static final String WS_SSL_AUTOTRUST = "filenet.ws.ssl.autotrust";

	/* Turn off WS related function during PE startup */
	public static final String WS_DISABLED_PROPERTY = "filenet.PE.NOWS";

	/* configuration file to be used to build various wcm configs */
	public static final String WCMAPICONFIG_PROPERTIES = "filenet.wcmapiconfig";

	/* Properties to enable WSDL4J optimizations for the upgraded AutoProcess WSDL. */
	public static final String AE_TASKMAN_CM_ADVANCED = "filenet.ae.taskman.cm.advanced";
	/* Properties to disable dynamic WSDL4J load and transform for the upgraded AutoProcess WSDL. */
	public static final String AE_TASKMAN_CM_NO_FIXING_WSDL4J = "filenet.ae.taskman.cm.no.wsdl4j.fix";

	/* Name of the Java VM System Property containing the Java CLASSPATH */
	public static final String JAVA_CLASSPATH = "java.class.path";

	/* Java RMI Server Codebase property name */
	public static final String JAVA_RMI_SERVER_CODEBASE = "java.rmi.server.codebase";

	/* Java Naming Service initial context factory property name */
	public static final String JAVA_NAMING_FACTORY_INITIAL = "java.naming.factory.initial";

	/* Java Naming Service default provider URL */
	public static final String JAVA_NAMING_PROVIDER_URL = "java.naming.provider.url";

	/* JAAS Login Configuration file property */
	public static final String JAVA_SECURITY_AUTH_LOGIN_CONFIG = "java.security.auth.login.config";

	/* FileNet Naming Service provider URL */
	public static final String FILENET_JAVA_NAMING_PROVIDER_URL = "filenet.naming.provider.url";

	/* Client timeout before closing the session */
	public static final String VWSESSIONTIMEOUT = "filenet.ws.listener.utils.VWSessionTimeout";

	/* Flag to determine if singleton ORB is created in a process */
	public static final String ORB_SINGLETON = "filenet.pe.peorb.singleton";

	/* Flag to enable the ORB pool guard */
	public static final String ORB_POOL_GUARD = "filenet.pe.peorb.pool.guard";

	/* Set minimum number of ORBs in the pool */
	public static final String ORB_POOL_MIN = "filenet.pe.peorb.pool.min";

	/* Set maximum number of ORBs in the pool */
	public static final String ORB_POOL_MAX = "filenet.pe.peorb.pool.max";

	/* high fidelity CM base path */
	public static final String HFP_CM_BASE_PATH = "filenet.cm.basePath";

	/* high fidelity base URL */
	public static final String HFP_CM_BASE_URL = "filenet.cm.baseURL";

	/* high fidelity prefix for CM mail domain */
	public static final String HFP_CM_MAIL_DOMAIN = "filenet.cm.mailDomain";

	/* high fidelity prefix for CM email from */
	public static final String HFP_CM_MAIL_FROM = "filenet.cm.mailFrom";

	/* high fidelity prefix for CM object store name */
	public static final String HFP_CM_OBJECT_STORE_NAME = "filenet.cm.objectStoreName";

	/* P8BPM WS BROKER READ TIMEOUT */
	public static final String P8BPMWSBROKER_READ_TIMEOUT = "filenet.pe.p8bpmwsbroker.read.timeout";


	/**
	 * Cache of property name to TTLObject. It is declared above the static block because that
	 * block reads through it, and static initializers run in textual order. Threads look up and
	 * set properties at once, so it is synchronized.
	 */
	private static Map SEEN_SYS_PROPS = Collections.synchronizedMap(new HashMap(20));

	/**
	 * Stays null when java.home cannot be read or its path cannot be resolved; file lookups are
	 * then skipped and the default is returned.
	 */
	private static String CONFIG_FILENAME = null;
	/**
	 * -1 means the file has never been loaded.
	 */
	private static long CONFIG_FILELASTMODIFIED = -1L;
	static {
		// Any failure here is swallowed so class loading never fails.
		try {
			String javaDir = _getPrivilegedSystemProperty("java.home");
			if (javaDir != null) {
				File parentLib = new File(javaDir, "lib");
				File f = new File(parentLib, "p8bpmsystems.properties");
				CONFIG_FILENAME = f.getCanonicalPath();
			}
		}
		catch (Throwable t) { }
	}
	/**
	 * Each load overlays this object. Keys removed from the file keep their last loaded value.
	 */
	private static Properties p8bpmproperties = new Properties();

    /**
     * Declared after the static block, so it is not yet initialized while that block runs.
     */
    protected static Logger logger = Logger.getLogger("filenet.vw.base");

	/** 
	 * Retrieve the system property in a privileged fashion.
	 * There are 2 directions to approach the problem;
	 * 1. maintain a map of the sys props we've consulted to date (avoid reentrancy by consulting the possibly changed sys prop)
	 * 2. obtain the sys props from the sm 'blessed' config file (no reentrancy ever, but does exit for our lifetime)
	 * 
	 * This implementation uses #1.
	 * 
	 * @param propName Name of the system property
	 * @return String value of the system property or null
	 */ 
	private static final String _getPrivilegedSystemProperty(String propName) {
		final String fpropName = propName;
		String res = null;

		// A cached null is returned as null. A property absent on first read stays absent here
		// unless set through SetPrivilegedSystemProperty, which updates this cache.
		TTLObject curVal = (TTLObject)SEEN_SYS_PROPS.get(propName);
		if (curVal != null) {
			return (String)curVal.getObject();
		}

		// Runs with this class's permissions, so callers lacking property-read permission under a
		// security manager still get the value.
		res = (String) AccessController.doPrivileged(new PrivilegedAction() {

			public Object run() {
				return System.getProperty(fpropName);
			}});
		SEEN_SYS_PROPS.put(propName, new TTLObject(res, null, 1440L /* 24*60 */, 0));
		return res;
	}

	/**
	 * Synchronized because loads and reads share the Properties object and the stored timestamp.
	 */
	private static synchronized String getPropertyFromFile(String propertyName, String defaultValue)
	{
		String propValue = null;
		final String fPropName = propertyName;

		if (CONFIG_FILENAME != null) {
			propValue = (String) AccessController.doPrivileged(
				new PrivilegedAction() {
					public Object run() {
						// Load the file into the runtime settings the first time, and again
						// whenever its last modified time has changed since the last load
						File f = new File(CONFIG_FILENAME);
						if (f.exists()) {
							long lastModified = f.lastModified();
							// A reload happens only when the timestamp strictly increases, so a
							// file replaced by one with an older time is not reread. The time is
							// stored before loading, so a failed load is not retried until the
							// file changes again.
							if (CONFIG_FILELASTMODIFIED == -1L || lastModified > CONFIG_FILELASTMODIFIED) {
								CONFIG_FILELASTMODIFIED = lastModified;  // store updated modified time
								FileInputStream in = null;
								try {
									in = new FileInputStream(f);
									// load the file's values over the current ones
									p8bpmproperties.load(in);
								} catch (Exception e) {
									// Just catch and ignore the exception.
								} finally {
									if (in != null) {
										try {
											in.close();
										} catch (Exception e) {
											// Just catch and ignore the exception.
										}
									}
								}
							}
						}
						// If the file has since been deleted, values from earlier loads are still
						// returned.
						String res = (String) p8bpmproperties.get(fPropName);
						if (logger.isFinest()) logger.finest(CONFIG_FILENAME + ":" + fPropName+"="+res);
						return res;
					}
				});
		}
		if (propValue == null)
			return defaultValue;
		else
			return propValue;
		
	}

	/** 
	 * Retrieve the system property in a fashion that isolates the caller from the possibility
	 * of an exception.  The name of the system property is passed as an input parameter and the
	 * value or null is returned.
	 * 
	 * The reason we soaked this call in a privilege block is exception in the impl of this API
	 * that could disturb the caller.
	 * 
	 * @param propName Name of the system property
	 * @return String value of the system property or null
	 */ 
	public static final String GetPrivilegedSystemPropertyWithDefault(
			String propName, String defaultValue)
	{
		String s = null;
		// A system property always wins over the file. The file and the default are consulted only
		// when the property is null or the lookup threw.
		try {
			s = _getPrivilegedSystemProperty(propName);
		}
		catch (Throwable t) {
			s = null;
		}
		if (s == null)
			s = getPropertyFromFile(propName, defaultValue);
		return s;
	}

	/**
	 * Retrieve the long value of the system property in a privileged fashion.
	 * @param propName Name of the system property
	 * @return Long value of the system property or default value
	 */ 
	public static final long GetLongPrivilegedSystemPropertyWithDefault(
		String propName, long defaultValue)
	{
		// Uses the no-default lookup, so the file is still consulted. Non-numeric text yields the
		// default: "30" gives 30, but "30s" gives defaultValue.
		String s = GetPrivilegedSystemProperty(propName);
		if (s == null)
			return(defaultValue);

		try {
			return Long.parseLong(s);
		} catch (Throwable t) {
			return defaultValue;
		}
	}

	/** 
	 * Retrieve the system property in a fashion that isolates the caller from the possibility
	 * of an exception.  The name of the system property is passed as an input parameter and the
	 * value or null is returned.
	 * 
	 * The reason we soaked this call in a privilege block is exception in the impl of this API
	 * that could disturb the caller.
	 * 
	 * @param propName Name of the system property
	 * @return String value of the system property or null
	 */ 
	public static final String GetPrivilegedSystemProperty(String propName) {
		return GetPrivilegedSystemPropertyWithDefault(propName, null);
	}

	/** 
	 * Set the system property in a fashion that isolates the caller from the possibility
	 * of an exception.  The name of the system property is passed as an input parameter as
	 * well as the value for this property.  When a system property is updated here, the name
	 * is inserted into the list of sys props we've seen.  Should another save operation occur, 
	 * it'll be consumed on a initial query right here.
	 * 
	 * The reason we soaked this call in a privilege block is exception in the impl of this API
	 * that could disturb the caller.
	 * 
	 * @param propName Name of the system property
	 * @param propValue Value to apply to the system property
	 * @return String old value of the system property
	 */ 
	public static final String SetPrivilegedSystemProperty(String propName, String propValue)
	{
		final String fpropName = propName;
		final String fpropValue = propValue;
		// Returns the system property value from before the update.
		String res = (String) AccessController.doPrivileged(new PrivilegedAction() {

			public Object run() {
				String res = System.getProperty(fpropName);
				System.setProperty(fpropName, fpropValue);
				return res;
			}
		});

		// Without this update, later reads would keep returning the first cached value instead of
		// the new one.
		TTLObject obj = (TTLObject)SEEN_SYS_PROPS.get(fpropName);
		if (obj == null)
			SEEN_SYS_PROPS.put(fpropName, new TTLObject(fpropValue, null, 1440L /* 24*60 */, 0));
		else {
			// the property is already cached: if the system had no old value,
			// report the cached one as the old value
			if (res == null)
				res = (String)obj.getObject();
			obj.setObject(fpropValue);
		}
		return res;
	}

	/**
	 * Manual check that prints the values, waits for Enter, then prints them again. On the second
	 * pass system properties come from the cache, while file-backed values are reread if the
	 * file's timestamp moved forward.
	 */
	public static void main(String[] args)
	{
		try {
			int nArgs = (args==null) ? 0 : args.length;

			for (int i=0; i<nArgs; i++)
				System.out.println(args[i] + "=" + GetPrivilegedSystemProperty(args[i]));
			System.out.println("Pause to test the updating of values in p8bpmsystem.properties");
			System.in.read();
			for (int i=0; i<nArgs; i++)
				System.out.println(args[i] + "=" + GetPrivilegedSystemProperty(args[i]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
