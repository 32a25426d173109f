/*
 * Keeps a java.util.Properties table in step with a properties file on disk, and scopes lookups to
 * one stanza, a connection point name. A key for stanza S is the plain name plus a dot plus S; the
 * plain key acts as the global fallback. The cm.router key names the default stanza, and the
 * cm.router.S keys list the stanzas. Reads go through refresh, which reloads the table only when
 * the file's modification time is later than the last one seen, copying the file under a shared
 * lock with retries. Writes go through save, which takes an exclusive lock, re-reads the file,
 * merges the changed and removed keys, stamps last.updated, rewrites the file and reloads the
 * table from the merged result. Instances come either from a bootstrap file whose router.path
 * names the directory of the real file, or from a path given directly; encoded credentials are
 * decoded on each request, and WSRM Sandesha settings are built from the stanza's values.
 */
package filenet.ws.listener.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.PathUtils;
import filenet.vw.base.RetryManager;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.VWConvertTwo;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.ws.utils.WSLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;


/**
 * Extends Properties so that the inherited Hashtable holds the latest file contents. The
 * overridden getProperty and setProperty apply stanza scoping, while super.getProperty inside this
 * class reads a raw key exactly as stored.
 */
public class WSListenerProperties extends Properties {

public static String _get_FILE_DATE()
{
return "$Date:   03 Apr 2009 17:59:20  $";
}

public static String _get_FILE_AUTHOR()
{
return "$Author:   devuser  $";
}

public static String _get_FILE_REVISION()
{
return "$Revision:   1.54  $";
}
    private static final long serialVersionUID = 7460L;
	// Defaults for web service listener.
	protected static String HOSTNAME = "localhost";
    /**
     * Mask handed to every VWCMConvertTwo built here; the converter keeps it in its own field.
     */
    private static final int KEY_MASK = 0;


	protected static Logger logger =
	    Logger.getLogger("filenet.ws.listener.utils.properties");
	private static final String m_className = "WSListenerProperties";
    /**
     * Wait limit in milliseconds given to each RetryManager that reads a properties file; the
     * static block below may replace it.
     */
    private static int LOCK_TIMEOUT = 60000; // millisecons
    static {
        try {
            String sLockTimeOut = getPrivilegedSystemProperty(
                "filenet.pe.p8bpmwsbroker.read.timeout");
            // If the property is absent, the value stays 60000; if it is not an integer, parseInt
            // throws inside the try and the value also stays 60000.
            if (sLockTimeOut != null) {
                LOCK_TIMEOUT = Integer.parseInt(
                    sLockTimeOut);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

	/**
	 * Path of the properties file. It is set once in the constructor and reused by every save and
	 * for the lock marker's name.
	 */
	private String m_fullPath = null;
	private String m_lockFilePath = null;
	/**
	 * Decoded user name and password, recomputed by adjustCreds on each getUserName or getPassword
	 * call; transient, so they are not serialized with the table.
	 */
	private transient String m_name = null;
	private transient String m_pw = null;
    /**
     * Decoded key store and trust store passwords, recomputed by adjustKeystoreCreds and
     * adjustTrustStoreCreds on each getter call.
     */
    private transient String m_keystorePw = null;
    private transient String m_truststorePw = null;

	// Who invokes me?
	private transient String m_instantiator = null;

	/**
	 * Used for the existence check in the constructor and for the modification-time comparisons in
	 * readFromFile and save.
	 */
	private File m_File = null;
	private File m_lockFile = null;
    // This represents the stanza from which the data of Properties is drawn
    // from.
    private String STANZA = null;


    // current class name
    private String thisClassName =
          filenet.ws.listener.utils.WSListenerProperties.class.getName();
    // JSSE option names.
    private static String[] JSSEPropertyNames = {
        "cm.keystore",
        "cm.keystore.uid",
        "cm.truststore",
        "cm.truststore.uid",
        "cm.certificates.autoaccept"
    };

    /**
     * Default trace file for both listener and request tracing. It holds the absolute form of the
     * logger's default name, or the name as it is when resolving the path fails.
     */
    private static String WSLoggerFileName = null;
    static {
        try {
            WSLoggerFileName = new File(
                WSLogger.DEFAULT_FILENAME).getAbsolutePath();
        } catch (Exception e) {
            WSLoggerFileName = WSLogger.DEFAULT_FILENAME;
        }
    }
    // Date formatter
    private static SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    // Last modified date of P8BPMWSBroker.prperties
    private long lastModified = 0;

    /**
     * Runs System.getProperty inside AccessController.doPrivileged, so under a security manager
     * the permission check stops at this class instead of including its callers.
     */
    private static final String getPrivilegedSystemProperty(String propName) {
        final String fpropName = propName;
        return (String) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return System.getProperty(fpropName);
            }
        });
    }

    // Describes the current thread and the first stack frame outside this class.
    private String getCaller() {
        StringBuffer buf = new StringBuffer("[tid=" +
            Thread.currentThread().getName() + ", stack=");
        StackTraceElement[] stacks = new Exception().getStackTrace();
        int len = (stacks == null ? 0 : stacks.length);
        int i = 0;
        // Frame 0 is this method itself, so the scan passes over every frame of this class and
        // stops at the first frame from another class.
        for (i=0; i<len; i++) {
            StackTraceElement call = stacks[i];
            if (!call.getClassName().equals(thisClassName)) {
                break;
            }
        }
        // i is 0 only when the first frame is already outside this class. In that case, and when
        // every frame belongs to this class, the outermost frame is reported instead. The result
        // has the form [tid=<thread name>, stack=<frame>].
        if (i < len && i > 0) {
            buf.append(stacks[i]);
        } else if (len > 0) {
            buf.append(stacks[len - 1]);
        } else {
            buf.append("UNKNOWN");
        }
        return buf.append("]").toString();
    }

    /**
     * Private: objects are created through instance or instanceFromFileName. A null path or a path
     * that is missing or is a directory raises VWException before anything is read.
     */
    private WSListenerProperties(String searchPath, String cpName)
            throws VWException {
        if (searchPath == null) {
            throw new VWException(
                 "filenet.ws.listener.utils.WSListenerProperties.NullFileName",
                 "Null file name was given.");
        }

        // Recorded once, then written into last.updated by each save, so the file shows which code
        // created the saving object.
        m_instantiator = getCaller();
		m_fullPath = searchPath;
		// The lock marker sits beside the data file, at the same path with .PE.LOCK appended.
		m_lockFilePath = m_fullPath + ".PE.LOCK";
		m_lockFile = new File(m_lockFilePath);
		m_File = new File(m_fullPath);
		if (!m_File.exists() || m_File.isDirectory()) {
		    throw new VWException(
		        "filenet.ws.listener.utils.WSListenerProperties.FileNotFound",
		        "{0} is not found.", m_fullPath);
        }

        // Retrieve the properties
        STANZA = cpName;
		// Order matters. STANZA is set before refresh so that defaults written by setOptions land
		// under the requested stanza. The default stanza is looked up only afterwards, because the
		// table stays empty until refresh loads it.
		refresh();
		if (STANZA == null) {
		    STANZA = getDefaultStanza();
		}
		if (logger.isFinest()) {
		    logger.finest("FILE = " + m_fullPath);
		}
	}

    /**
     * A null stanza falls back to cm.router as the table holds it now, with no reload. If
     * cm.router is also unset, the object becomes unscoped and names are used as plain keys.
     */
    public void setStanza(String stanza) {
        if (stanza == null) {
            stanza = getDefaultStanza();
        }
        STANZA = stanza;
    }

    public String getStanza() {
        return STANZA;
    }

    /**
     * Reads the plain cm.router key directly, so the result never depends on the current stanza.
     */
    private String getDefaultStanza() {
        return super.getProperty("cm.router");
    }

    // Returns the default cacert file from the java home when JSSE properties
    // are not set.
    public String getStore(String s) {
        // A null, empty or blank path selects the JVM's default cacerts file under java.home; any
        // other value is returned untrimmed.
        if (s != null && s.trim().length() != 0) {
            return s;
        }
        // Use the default defined by java.home.
        return System.getProperty("java.home") +
            "/lib/security/cacerts";
    }

    /**
     * Values pair with JSSEPropertyNames by position: key store, its .uid password, trust store,
     * its .uid password, then auto-accept as true or false. A null or blank entry removes that key
     * from the current stanza. Passwords are stored as passed and decoded later by
     * adjustKeystoreCreds and adjustTrustStoreCreds.
     */
    public void setJSSEOptions(String keystoreFile,
        String keystorePw,
        String truststoreFile,
        String truststorePw,
        boolean autoAccept) {
        setProperties(JSSEPropertyNames,
            new String[] {
                keystoreFile, keystorePw, truststoreFile, truststorePw,
                new Boolean(autoAccept).toString()
            },
            true);
    }


    /**
     * Stanza-scoped lookup with a reload first; an unset or blank value gives the default cacerts
     * path from getStore.
     */
    public String getKeystoreFile() {
        return getStore(
            getProperty("cm.keystore"));
    }

    /**
     * Returns null when cm.keystore.uid is set neither in the stanza nor globally. Otherwise it
     * returns the decoded password, or throws VWException when decoding fails.
     */
    public String getKeystorePassword() throws VWException {
        adjustKeystoreCreds();
        return m_keystorePw;
    }

    public String getTruststorePassword() throws VWException {
        adjustTrustStoreCreds();
        return m_truststorePw;
    }

    /**
     * False whenever cm.router is unset, so no stanza counts as the default then.
     */
    private boolean isDefaultStanza(String stanza) {
        String defaultStanza = getDefaultStanza();
        return defaultStanza == null ? false : defaultStanza.equals(stanza);
    }

    /**
     * Deletes every key of the given stanza from the file, including its cm.router entry. If the
     * stanza was the default, another remaining stanza is promoted. A null stanza is a no-op.
     */
    public void cleanupStanza(String stanza) {
        if (stanza == null) {
            return;
        }
        try {
            // Reloads first so the removal works on the current file contents; a failed reload is
            // ignored and the table as it stands is used.
            refresh();
        } catch (Exception e) {}
        boolean isDefaultStanza = isDefaultStanza(stanza);

        // Set the stanza to null if the object is pointing to it.
        // Otherwise, the object will not be savable anymore.
        if (STANZA != null && STANZA.equals(stanza)) {
            STANZA = null;
        }

        // Gathers every key ending in .stanza, which includes cm.router.stanza, so the stanza also
        // disappears from getStanzas.
        Enumeration e = keys();
        Vector removedProps = new Vector();
        stanza = "." + stanza;
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (key.endsWith(stanza)) {
                removedProps.add(key);
            }
        }

        // Removing the default stanza also drops the global cm.router pointer.
        if (isDefaultStanza) {
            removedProps.add("cm.router");
        }

        try {
            save(null, removedProps);
        } catch (Exception ex) {}

        // After the save, the table holds the file without the removed keys. The first non-empty
        // remaining stanza, in table order, is copied into the global keys and becomes cm.router
        // through duplicateStanza with a null target.
        if (isDefaultStanza) {
            String[] stanzas = getStanzas();
            int numStanzas = (stanzas == null ? 0 : stanzas.length);
            if (numStanzas > 0) {
                duplicateStanza(
                    getNonEmptyStanza(stanzas),
                    null);
            }
        }
    }


    /**
     * Returns the first entry that is not null or blank, trimmed, or null if there is none. For
     * arrays from getStanzas the order is the Hashtable's key order, not the order in the file.
     */
    private String getNonEmptyStanza(String[] stanzas) {
        int nStanzas = (stanzas == null ? 0 : stanzas.length);
        for (int i=0; i<nStanzas; i++) {
            if (stanzas[i] != null && stanzas[i].trim().length() > 0) {
                return stanzas[i].trim();
            }
        }
        return null;
    }

    /**
     * Copies each key scoped to the source stanza to the same base name scoped to dstStanza; the
     * source keys are kept. Example: with source cp1 and target cp2, cm.name.cp1 becomes
     * cm.name.cp2. With a null target it becomes cm.name, which makes cp1's values the global
     * fallbacks. A null source returns before logging.
     */
    public void duplicateStanza(String _srcStanza, String dstStanza) {
	    String m_method = "duplicateStanza:" +
	        _srcStanza + "," +
	        dstStanza;
	    if (_srcStanza == null) {
	        return;
	    }
	    logger.entering(m_className, m_method);
        Properties modifiedProperties = new Properties();
        Enumeration e = keys();
        String srcStanza = "." + _srcStanza;
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (!key.endsWith(srcStanza)) {
                continue;
            }
            // lastIndexOf cuts at the last occurrence of the source suffix, which is the suffix
            // endsWith just matched.
            int index = key.lastIndexOf(srcStanza);
            String newKey = key.substring(0, index);
            if (dstStanza != null) {
                newKey += ("." + dstStanza);
            }
            modifiedProperties.setProperty(newKey, super.getProperty(key));
        }

        // Set after the loop, so it overrides any copied cm.router entry. It writes cm.router.dst
        // = dst, or cm.router = src when the copy went to the global keys, which makes src the
        // default.
        modifiedProperties.
            setProperty("cm." + "router" + (dstStanza == null ? "" :
                ("." + dstStanza)),
            (dstStanza == null ? _srcStanza : dstStanza));


        // A failing save is swallowed here, so the caller gets no signal that the copy was not
        // written.
        try {
            save(modifiedProperties, null);
        } catch (Exception ex) {}

        logger.exiting(m_className, m_method);
	}

	/**
	 * Moves every key scoped to oldStanza to the same base name scoped to newStanza; each old key
	 * is dropped from both the table and the file. If oldStanza was the default, cm.router is
	 * pointed at newStanza. Null for either name makes the call a no-op.
	 */
	public void renameStanza(String oldStanza, String newStanza) {
	    if (oldStanza == null || newStanza == null) {
	        return;
	    }
	    Properties modifiedProperties = new Properties();
	    Vector removedProps = new Vector();

	    if (isDefaultStanza(oldStanza)) {
	        modifiedProperties.setProperty("cm.router", newStanza);
	    }

        Enumeration e = keys();
        oldStanza = "." + oldStanza;
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (!key.endsWith(oldStanza)) {
                continue;
            }
            // The value is taken through remove, so the table loses the old key even before save
            // runs.
            String value = (String)remove(key);
            removedProps.add(key);
            int index = key.lastIndexOf(oldStanza);
            String newKey = key.substring(0, index) +
                "." + newStanza;
            modifiedProperties.setProperty(newKey, value);
        }
        try {
            save(modifiedProperties, removedProps);
        } catch (Exception ex) {}
    }



    public String getTruststoreFile() {
        return getStore(
            getProperty("cm.truststore"));
    }

    /**
     * Only the text true, in any case, gives true; an unset key or any other text gives false.
     */
    public boolean getCertificatesAutoAccept() {
        boolean res = false;
        String s = getProperty("cm.certificates.autoaccept",
            null);
        if (s != null) {
            try {
                res = (new Boolean(s)).booleanValue();
            } catch (Exception e) {}
        }
        return res;
    }

    /**
     *
     * @param name         String representing a property name.
     * @param def          String representing a property value.
     * @return the value of the property specified. If the value is null,
     * return the default value specified.
     */
    public String getProperty(String name, String def) {
        // Goes through the reloading lookup, so each call may re-read the file if it changed on
        // disk.
        String value = getStanzaProperty(name, true);
        if (value == null) {
            value = def;
        }
        return value;
    }



    /**
     * Looks up name.STANZA first. Only when that key is missing and a stanza is set does it try
     * the plain name; with no stanza, both lookups would be the same key. Example: with stanza
     * cp1, cm.keystore resolves to cm.keystore.cp1 if present, else to cm.keystore. refreshIt
     * false lets callers that have just reloaded skip a second reload.
     */
    protected String getStanzaProperty(String name, boolean refreshIt) {
        if (refreshIt) {
            try {
                // Reload errors are ignored; the lookup then uses whatever the table already
                // holds.
                refresh();
            } catch (Throwable t) {}
        }
        String m_method = "getStanzaProperty:" + name;
        String propName = formStanzaPropertyName(name);
        String value = super.getProperty(propName);
        if (value == null && STANZA != null) {
            propName = name;
            value = super.getProperty(name);
        }
        // Values of names ending in uid are masked in the trace, because keys such as cm.uid and
        // cm.keystore.uid hold encoded passwords.
        if (logger.isFinest()) {
            logger.finest(m_className, m_method, propName +
                "=" + (name.endsWith("uid") ? "****" : value));
        }
        return value;
    }

    /**
     * Example: cm.name with stanza cp1 gives cm.name.cp1; with no stanza the name comes back
     * unchanged.
     */
    private String formStanzaPropertyName(String name) {
        return name + (STANZA == null ? "" : "." + STANZA);
    }

    /**
     * Unlike getStanzaProperty, this never falls back to the plain key.
     */
    private String getStanzaPropertyOnly(String name) {
        try {
            refresh();
        } catch (Throwable t) {}
        return super.getProperty(formStanzaPropertyName(name));
    }

    /**
     * Every plain lookup through this object is stanza-scoped and may reload the file. Code inside
     * this class uses super.getProperty when it needs a raw key.
     */
    public String getProperty(String name) {
        return getStanzaProperty(name, true);
    }

    /**
     * Reads the exact key after a reload, with no stanza suffix, and returns defaultValue when the
     * key is absent.
     */
    public String getPropertyNoStanza(String name, String defaultValue) {
        try {
            refresh();
        } catch (Throwable t) {}
        String val = super.getProperty(name);
        if (val == null) {
            val = defaultValue;
        }
        return val;
    }


    /**
     * This method will make sure the given property name/value pair is
     * unique across all stanzas.
     * @param name either prop.stanza or the name of the top-level property.
     * If it is prop.stanza, then the uniqueness check happens only within
     * the stanza.
     * @param value the value that should be unique.
     * @exception VWException is thrown with error id
     * ws.listener.notUniqueProperty if the given property name/value
     * pair is found duplicated in the properties.
    */
public void checkUniqueProperty(String name, String value) throws VWException {
        // Candidates are all keys starting with name: the plain key, every stanza variant, and any
        // longer name that shares the prefix. The current stanza's key and the plain key are
        // skipped. Example: name listener.base.url, stanza cp1, and listener.base.url.cp2 already
        // holding value, so the call throws notUniqueProperty. value must be non-null, because
        // equals is called on it.
        refresh();
        String myKey = formStanzaPropertyName(name);
        String[] keys = getStanzaKeysForAPrefix(name);
        int nKeys = (keys == null ? 0 : keys.length);
        for (int i=0; i<nKeys; i++) {
            if (!myKey.equals(keys[i]) && !keys[i].equals(name)) {
                String v = super.getProperty(keys[i]);
                if (value.equals(v)) {
                    throw new VWException(
                        "ws.listener.notUniqueProperty",
                        "The given value {0} is not unique for {1} of {2}." +
                        "  Please choose a unique value for this property.",
                        new Object[] { value, name, STANZA});
                }
            }
        }
    }



    /**
     * Returns null for a null or empty array. Otherwise it reloads once, then returns values
     * aligned with names by index, with null where a name is unset.
     */
    public String[] getProperties(String[] names) {
        int nProps = (names == null ? 0 : names.length);
        if (nProps == 0) {
            return null;
        }
        try {
            refresh();
        } catch (Exception e) {}
        String[] res = new String[nProps];
        for (int i=0; i<nProps; i++) {
            res[i] = getStanzaProperty(names[i], false);
        }
        return res;
    }

    // This refresh imparts any modification in props into the disk.
    public synchronized void setProperties(
            String[] names, String[] values, boolean needRefresh) {
        // Null arrays or arrays of different lengths make the call a no-op; nothing is written.
        if (names == null || values == null ||
                names.length != values.length) {
            return;
        }
        Properties modifiedProperties = new Properties();
        Vector removedProps = new Vector();
        int nItems = names.length;
        for (int i=0; i<nItems; i++) {
            String name = names[i];
            String value = values[i];
            String newName = formStanzaPropertyName(name);
            // A null or blank value deletes only the stanza-scoped key, or the plain key when no
            // stanza is set; a global value under the plain name stays.
            if (value == null || value.trim().length() == 0) {
                // Remove it.
                removedProps.add(newName);
                continue;
            }
            value = value.trim();
            // If there is no such global property name,
            // then put the name without the stanza.
            if (super.getProperty(name) == null &&
                    STANZA != null) {
                // Seeds the plain key when none exists yet, so getStanzaProperty in other stanzas
                // finds this value as their fallback.
                modifiedProperties.setProperty(name, value);
            }
            // When the current stanza is the default, the plain key is always kept equal to the
            // stanza value. Example: stanza and cm.router both cp1, name a, value " x " writes a=x
            // and a.cp1=x.
            String defStanza = getDefaultStanza();
            if (STANZA != null && defStanza != null &&
                    STANZA.equals(defStanza)) {
                modifiedProperties.setProperty(name, value);
            }
            modifiedProperties.setProperty(newName, value);
        }
        // One save applies all changes under a single lock; its failures are swallowed.
        try {
            save(modifiedProperties, removedProps);
        } catch (Exception e) {}
    }

    /**
     * Follows the same rules as setProperties for one name, except that the plain key is also
     * written when no default stanza exists. Returns the previous value of the scoped key, or null
     * after a removal or on any failure.
     */
    public synchronized Object setProperty(String name, String value) {
        String newName = formStanzaPropertyName(name);
        try {
            if (value == null || value.trim().length() == 0) {
                // Remove it.
                Vector removedProps = new Vector();
                removedProps.add(newName);
                save(null, removedProps);
                return null;
            }

            value = value.trim();

            Properties modifiedProperties = new Properties();
            // If there is no such global property name,
            // then put the name without the stanza.
            if (super.getProperty(name) == null && STANZA != null) {
                modifiedProperties.setProperty(name, value);
            }

            String defStanza = getDefaultStanza();
            if (defStanza == null ||
                    (STANZA != null && defStanza != null
                     && STANZA.equals(defStanza))) {
                modifiedProperties.setProperty(name, value);
            }
            // The table is updated before save so the previous value comes from memory; save then
            // replaces the table with the merged file.
            Object obj = super.setProperty(newName, value);
            modifiedProperties.setProperty(newName, value);

            save(modifiedProperties, null);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Precedence: a JVM system property of the same name, then the stanza or global value in the
     * table, then defaultVal. No reload is requested, because setOptions runs right after refresh
     * has loaded the table.
     */
    private void setOption(String propName, String defaultVal, Vector vNames,
            Vector vValues) {
        String val = getStanzaProperty(propName, false);
        val = System.getProperty(propName, (val == null ? defaultVal : val));
        vNames.add(propName);
        vValues.add(val);
    }


    /**
     * Fills in defaults only while the table lacks last.updated or the WSRM client port. Every
     * save stamps last.updated and this call saves the port, so the defaults are normally written
     * once per file.
     */
    private void setOptions() {
        try {
            if (super.getProperty("last.updated") != null &&
                    super.getProperty(
                        "filenet.wsrm.client.listener.port") != null) {
                // Props have been updated.. Nothing to do anymore.
                return;
            }
            Vector vNames = new Vector();
            Vector vValues = new Vector();

            setOption("filenet.ws.listener.tracing",
                "false", vNames, vValues);

            setOption("filenet.ws.listener.tracefilesize",
                "5000000", vNames, vValues);

            setOption("filenet.ws.request.tracing",
                "false", vNames, vValues);

            setOption("filenet.ws.request.tracefilesize",
                "5000000", vNames, vValues);

            setOption("filenet.ws.request.cache.timeout",
                "4", vNames, vValues);

            setOption("filenet.ws.listener.cache.timeout",
                "4", vNames, vValues);


            // Initialize with useful WSRM defaults
            setOption("filenet.wsrm.client.listener.host",
                "localhost",
                vNames, vValues);
            setOption("filenet.wsrm.client.listener.port",
                Constants.LISTENER_PROPERTY_WSRM_CLIENT_LISTENER_PORT_DEFAULT_STR,
                vNames, vValues);
            setOption("filenet.wsrm.inactivity.timeout",
                "600000",
                vNames, vValues);
            setOption("filenet.wsrm.base.retransmission.interval",
                "3000",
                vNames, vValues);
            setOption("filenet.wsrm.acknowledgement.interval",
                "200",
                vNames, vValues);

        // Both trace files default to the logger's default file resolved at class load.
        setOption("filenet.ws.request.tracefile",
            WSLoggerFileName, vNames, vValues);

        setOption("filenet.ws.listener.tracefile",
            WSLoggerFileName, vNames, vValues);


            // Default handler class name recorded under att.handler.
            setOption("att.handler",
                "filenet.vw.idm.trident.WSSession", vNames, vValues);


            // All options go through one setProperties call, so they land under the current
            // stanza, are seeded globally when missing, and are saved under one lock. Any failure
            // is swallowed so that refresh still completes.
            setProperties((String[])vNames.toArray(new String[0]),
                (String[])vValues.toArray(new String[0]), false);
        } catch (Throwable t) {}
    }

	/**
	 * Runs after every reload that refresh performs.
	 */
	private void adjustProperties() throws VWException {
	    setOptions();
	}

    /**
     * Reads cm.keystore.uid for the current stanza with global fallback. When the key is set, it
     * decodes it into the password; when unset, m_keystorePw stays null.
     */
    private void adjustKeystoreCreds() throws VWException {
        refresh();
        m_keystorePw =
            getStanzaProperty("cm.keystore.uid", false);
        if (m_keystorePw != null) {
            try {
                // VWCMConvertTwo is an inner class, so each converter is created through this
                // instance.
                VWCMConvertTwo converter = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = converter.getDString(m_keystorePw);
                // A null item means the stored text could not be decoded, which is reported as an
                // invalid password.
                if (item == null) {
                    VWException vwe = new VWException(
                        "vw.integrator.base.VWCMInvalidKeystorePassword",
                        "Keystore password is invalid.");
                    logger.throwing(m_className, "adjustKeystoreCreds", vwe);
                    throw vwe;
                }
                m_keystorePw = item.getPassword();
                // The stored form "" (two double-quote characters) stands for an empty password.
                if (m_keystorePw != null && m_keystorePw.compareTo("\"\"") == 0) {
                    m_keystorePw = "";
                }
            } catch (VWException vwex) {
                throw vwex;
            } catch (Exception e) {
                logger.throwing(m_className, "adjustKeystoreCreds", e);
                throw new VWException(e);
            }

        }
    }


    /**
     * Mirrors adjustKeystoreCreds for cm.truststore.uid, with its own error id.
     */
    private void adjustTrustStoreCreds() throws VWException {
        refresh();
        m_truststorePw =
            getStanzaProperty("cm.truststore.uid", false);
        if (m_truststorePw != null) {
            try {
                VWCMConvertTwo converter = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = converter.getDString(m_truststorePw);
                if (item == null) {
                    VWException vwe = new VWException(
                        "vw.integrator.base.VWCMTruststorePassword",
                        "Truststore password is invalid.");
                    logger.throwing(m_className, "adjustTrustStoreCreds", vwe);
                    throw vwe;
                }
                m_truststorePw = item.getPassword();
                if (m_truststorePw != null && m_truststorePw.compareTo("\"\"") == 0) {
                    m_truststorePw = "";
                }
            } catch (VWException vwex) {
                throw vwex;
            } catch (Exception e) {
                logger.throwing(m_className, "adjustTrustStoreCreds", e);
                throw new VWException(e);
            }

        }
    }





	/**
	 * Reads a bootstrap properties stream and returns the path of P8BPMWSBroker.properties inside
	 * the directory named by its router.path. A null stream gives null. Any read failure that
	 * outlasts the retries, a missing router.path, or a path that is not an existing directory
	 * raises VWException.
	 */
	public static String getRealPath(InputStream inStream,
	        boolean checkExistence) throws VWException {
	    String m_method = "getRealPath";
	    if (inStream == null) {
	        return null;
	    }
        String routerPath = null;
        Properties routerProps = new Properties();
        // Each failed load records its cause and loops while RetryManager, given LOCK_TIMEOUT,
        // allows another attempt; stop() ends the loop after a successful load.
        RetryManager retryIt = new RetryManager(LOCK_TIMEOUT);
        do {
            try {
                // Parsed as UTF-8 text rather than the ISO-8859-1 that
                // Properties.load(InputStream) would assume.
                routerProps.load(new InputStreamReader(inStream, "UTF-8"));
                retryIt.stop();
            } catch (Throwable t) {
                // Sigh.. Nasty way to determine this.
                if (t instanceof IOException) {
                    if (t.getMessage().indexOf("lock") != -1) {
                        // May retry thus.
                    }
                }
                retryIt.setCauseObj(t);
            }

        } while (retryIt.again());

        // When retries run out, the last recorded Throwable is wrapped; otherwise a timeout error
        // carries the retry state.
        if (!retryIt.getStatus()) {
            Object cause = retryIt.getCauseObj();
            if (cause instanceof Throwable) {
                throw new VWException((Throwable)cause);
            }
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.readTimeout",
                "Read timeout for P8BPMWSBroker.properties file.  Error={0}",
                retryIt.toString());
        }
        // When router.path is missing, the loaded contents are dumped to stderr before the
        // exception is thrown.
        routerPath = routerProps.getProperty("router.path");
        if (routerPath == null) {
            errMsg("DUMP :" + getPPProperties(routerProps));
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.noRouterPath",
                "Missing {0} property",
                "router.path");
        }
        File f = new File(routerPath);
        if (!(f.exists() && f.isDirectory())) {
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.InvalidDirectory",
                "{0} is not a valid directory.",
                routerPath);
        }
        // Example: a router.path of /opt/wsdir gives /opt/wsdir/P8BPMWSBroker.properties with a
        // slash separator.
        String routerFullPath = routerPath + File.separator +
                "P8BPMWSBroker.properties";
        // The directory is always checked; the file itself only when checkExistence is true.
        if (checkExistence) {
            f = new File(routerFullPath);
            if (!f.exists()) {
                throw new VWException(
                    "filenet.ws.listener.utils.WSListenerProperties.FileNotFound",
                    "{0} is not found.", routerFullPath);
            }
        }
        if (logger.isFinest()) {
            logger.finest(m_className, m_method,
                routerFullPath);
        }
        return routerFullPath;
    }


    /**
     * The system property filenet.ws.listener.properties.location adds one more directory to the
     * search, creating a search path if none was given. Without any search path, the bootstrap
     * file is looked up on the system class path.
     */
    private static String getPath(PathUtils searchPath, boolean checkExistence)
            throws VWException {
        InputStream inStream = null;
        String m_method = "getPath";

        try {
		    String dir = System.getProperty(
		        "filenet.ws.listener.properties.location");
		    if (dir != null) {
		        if (searchPath == null) {
		            searchPath = new PathUtils();
		        }
		        searchPath.addPath(dir);
		    }
		    // Lookup errors are printed and then handled like a file that was not found.
		    try {
			    if (searchPath == null) {
			        inStream = ClassLoader.
			            getSystemResourceAsStream("P8BPMWSBroker.properties");
			    }
			    else {
			        inStream = searchPath.
			            getResourceAsStreamFromDirectory(
			                "P8BPMWSBroker.properties");
		        }
		    } catch (Throwable t) {
		        t.printStackTrace();
		    }
		    if (inStream == null) {
		        throw new VWException(
		            "filenet.ws.listener.utils.WSListenerProperties.FileNotFoundInSearchPath",
		            "{0} is not found in search path.",
		            "P8BPMWSBroker.properties");
		    }

            // The stream is closed in finally, whether getRealPath returns or throws.
            try {
        		return WSListenerProperties.
        		    getRealPath(inStream, checkExistence);
            } finally {
                try {
		    		inStream.close();
                    inStream = null;
                } catch (Exception e) {}
            }
        } catch (VWException vwe) {
            // VWExceptions are logged and rethrown unchanged; any other exception is logged and
            // wrapped.
            logger.throwing("WSListenerProperties",
		        m_method, vwe);
			throw vwe;
        } catch (Exception e) {
            logger.throwing("WSListenerProperties",
		        m_method, e);
			throw new VWException(e);
        }
	}





    /**
     * Applies modifiedProperties and removes removedProps against the file's current contents, not
     * the table's. This keeps changes that another writer saved after this object's last reload.
     * Afterwards the table equals what was written.
     */
    private void save(
            Properties modifiedProperties, Vector removedProps)
                throws VWException {
        RandomAccessFile outStream = null;
        String m_method = "save";
        // With nothing to add or remove, the file is left untouched and no last.updated stamp is
        // written.
        if (((modifiedProperties == null) || (modifiedProperties.size() == 0)) &&
            ((removedProps == null) || (removedProps.size() == 0))) {
            // Nothing to change.
            return;
        }
        Properties pFinalVersion = new Properties();
        FileChannel fc = null;
        FileLock fl = null;
        try {
            outStream = new RandomAccessFile(m_fullPath, "rw");
            fc = outStream.getChannel();
            // The lock is taken before reading, so the merge base and the rewrite see the same
            // content and no other locking writer can slip in between.
            fl = lockFile(fc);
            long lastFileSize = fc.size(); // This is the size of the file.
            // Properties cannot be loaded from a RandomAccessFile directly,
            // so the contents are read into a buffer first.

            ByteBuffer byteBuffer = ByteBuffer.allocate((int)lastFileSize);
            fc.read(byteBuffer);

            pFinalVersion.load(new InputStreamReader(new ByteArrayInputStream(byteBuffer.array()), "UTF-8"));
            msg("save---Read in=>>>\n" +  getPPProperties(pFinalVersion) + "\n<<<---\n");

            // Additions are applied before removals, so a key present in both lists ends up
            // removed.
            if (modifiedProperties != null) {
                // Save what has been changed.
                pFinalVersion.putAll(modifiedProperties);
            }

            if (removedProps != null) {
                Iterator iter = removedProps.iterator();
                while (iter.hasNext()) {
                    pFinalVersion.remove(iter.next());
                }
            }
            // Make sure we save a property which shows
            // who/where this file is saved from.
            String updateInfo = dateFormat.format(new Date()) +
                " at " +
                getCaller() +
                ", object created by " +
                m_instantiator;

            // Stamped on every save as the time in yyyy.MM.dd HH:mm:ss, then " at " with the
            // saving caller, then the creator recorded at construction.
            pFinalVersion.setProperty("last.updated", updateInfo);

            // Serialized by ppProperties as sorted key=value lines and encoded as UTF-8, matching
            // how readFromFile and getRealPath parse the file.
            String savedFormat = getPPProperties(pFinalVersion);
            fc.position(0);
            byte[] outBuf = savedFormat.getBytes("UTF-8");
            fc.write(ByteBuffer.wrap(outBuf));
            lastFileSize = fc.position();
            int idealSize = outBuf.length;
            // A mismatch is only reported on stderr; the file is still cut at the written
            // position.
            if (lastFileSize != idealSize) {
                errMsg("ERROR--fileSize=" + lastFileSize + ", should be " + idealSize);
            }

            // The file is rewritten from offset 0, so truncating at the end of the new text
            // removes the tail of a longer previous version.
            fc.truncate(lastFileSize);

            unlockFile(fl); fl = null;
            fc.close();     fc = null;

            outStream.close();
            outStream = null;
            // Recording the new modification time stops the next refresh from re-reading the file
            // this object just wrote.
            lastModified = m_File.lastModified();
            // Absolutely need to re-load because there could be props
            // which are updated from another source, and more likely that the
            // caller of this method is updating multiple times.
            clear();
            putAll(pFinalVersion);
            if (pFinalVersion.getProperty("router.path") == null) {
                errMsg("MISSING UPON SAVE?");
            }
        } catch (Throwable e) {
            // Any failure is logged, printed and wrapped; the finally block still releases the
            // lock, the channel and the file.
            logger.throwing(m_className, m_method, e);
            e.printStackTrace();
            throw new VWException(e);

        } finally {
            try {
                if (fl != null) {
                    unlockFile(fl);
                }
            } catch (Exception ex) {}
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception ex) {}
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Returns an exclusive lock on the whole file and creates the lock marker. It gives up with
     * VWException when another lock inside this JVM keeps overlapping for more than 300000 ms.
     */
    private FileLock lockFile(FileChannel fc) throws IOException, VWException,
            InterruptedException {
        FileLock fl = null;
        long startTime = System.currentTimeMillis();
        long curTime = 0;
        while (fl == null) {
            try {
                // FileChannel.lock blocks while another process holds the lock. A lock already
                // held inside this JVM throws OverlappingFileLockException instead, so that case
                // is polled every 20 ms.
                fl = fc.lock();
                createLockFile();
            } catch (OverlappingFileLockException ex) {
                curTime = System.currentTimeMillis();
                // if wait time > 5 minutes, give up
                if (curTime - startTime > 300000) {
                    throw new VWException("ws.listener.propertyFileLockedTooLong",
                            "The file {0} has been locked for a long time.  Saving not complete.",
                            this.m_fullPath);
                }
                Thread.sleep(20);
            }
        }

        // The time spent waiting is printed only in verbose mode.
        curTime = System.currentTimeMillis();
        msg("Waited " + (curTime - startTime) + "ms");
        return fl;
    }

    /**
     * createNewFile leaves an existing marker in place, and deleteOnExit removes the marker if the
     * JVM exits while it still exists. Errors are ignored, so saving does not depend on the
     * marker.
     */
    private void createLockFile() {
        try {
            m_lockFile.createNewFile();
            m_lockFile.deleteOnExit();
        } catch (Exception e) {}

    }

    /**
     * Releases the lock first, then deletes the marker; failures in either step are ignored.
     */
    private void unlockFile(FileLock fl) {
        try {
            if (fl != null) {
                fl.release();
            }
            if (m_lockFile.exists()) {
                m_lockFile.delete();
            }
        } catch (Exception e) {}
    }

    /**
     * Null from readFromFile means the file has not changed since the last read or save, so the
     * table and defaults stay as they are. An empty result is reported but still replaces the
     * table. After a reload, adjustProperties may write missing defaults back through save.
     */
    public synchronized void refresh() throws VWException {
        Properties p = readFromFile();
        if (p!=null && p.size() == 0) {
            errMsg(" FAILED to READ!");
        }
        if (p == null) return; // Nothing to update
        clear();
        putAll(p); // New version updated.
        adjustProperties();
    }

    /**
     * Uses the default connection point resolved by getVWSession(String).
     */
    public synchronized VWSession getVWSession() throws VWException {
        return getVWSession(null);
    }

    /**
     * Returns cpName when it names an existing stanza. If stanzas exist but cpName is null, empty
     * or unknown, the first non-empty stanza is copied to the global keys, made cm.router and
     * returned. If no stanza exists, or all are blank, the result is null. Example: stanzas "",
     * cp1 and cp2 with cpName cp3 give cp1 or cp2, whichever comes first in table order.
     */
    protected String checkDefaultCPName(String cpName) throws VWException {
        String[] stanzas = getStanzas();
        int nStanzas = (stanzas == null ? 0 : stanzas.length);
        boolean defaultCPOK = false;
        if (nStanzas > 0) {
            if (cpName != null && cpName.length() > 0) {
                for (int i=0; i<nStanzas && !defaultCPOK; i++) {
                    if (cpName.equals(stanzas[i])) {
                        defaultCPOK = true;
                    }
                }
            }
            if (!defaultCPOK) {
                // Change the default cp.
                cpName = getNonEmptyStanza(stanzas);
                // Copies the chosen stanza to the global keys and sets cm.router to it;
                // adjustProperties then reapplies any missing defaults.
                duplicateStanza(cpName, null);
                adjustProperties();
                return cpName;
            }
        }
        if (defaultCPOK) {
            return cpName;
        }
        return null;
    }

    /**
     * Reloads, resolves the connection point, checks that credentials exist, then asks
     * VWSessionManager for a session. A missing connection point or an empty user name or password
     * raises VWException.
     */
    public synchronized VWSession getVWSession(String cpName)
            throws VWException {
        refresh();

        // A null or empty name falls back to cm.router scoped to the current stanza, then to the
        // global cm.router.
        if (cpName == null || cpName.length() == 0) {
            cpName = getStanzaProperty("cm.router", false);
        }
        // An unknown name is replaced by the first non-empty stanza, and that choice also becomes
        // the default in the file.
        cpName = checkDefaultCPName(cpName);

        if (cpName == null) {
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.MissingCPForWS",
                "There is no connection point configured for P8BPMWSBroker servlet to use." +
                "  Please use the Process Task Manager to configure a connection point.");
        }

        // Each call goes through adjustCreds, so the file is reloaded and the credentials decoded
        // once for the name and again for the password.
        String userName = getUserName();
        String password = getPassword();
        if (userName == null || userName.length() == 0 ||
            password == null || password.length() == 0) {
            // Cannot log on...
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.MissingCreds",
                "There is no credentials configured for P8BPMWSBroker servlet to use." +
                "  Please use the Process Task Manager to configure a connection point.");
        }

        if (logger.isFinest()) {
            logger.finest(m_className, "getVWSession",
                userName + "," + cpName +
                ", from " + m_fullPath);
        }

        // The bootstrap URI is read for the current stanza, not for cpName, with the global key as
        // fallback.
        return VWSessionManager.
            getVWSession(
                userName, password, cpName,
                    getProperty("filenet.pe.bootstrap.ceuri")
                    );
    }

    public String getUserName() throws VWException {
        adjustCreds();
        return m_name;
    }

    /**
     * Reads cm.uid and cm.name for the current stanza with global fallback. Only when cm.name is
     * the text -1 and cm.uid is set is cm.uid decoded; then both name and password come from the
     * decoded item. Otherwise the stored values are returned as they are, and either may be null.
     */
    private void adjustCreds() throws VWException {
        refresh();
        m_pw = getStanzaProperty("cm.uid", false);
        m_name = getStanzaProperty("cm.name", false);
        if (m_pw != null && m_name != null && m_name.equals("-1")) {
            // Logged in with the encoded uid/pw
            try {
                VWCMConvertTwo converter = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = converter.getDString(m_pw);
                if (item == null) {
                    errMsg("Invalid encoded credentials, name=" + m_name);
                    VWException vwe = new VWException(
                        "vw.integrator.base.VWCMInvalidUserNamePassword",
                        "User name or password is invalid.");
                    logger.throwing(m_className, "adjustCreds", vwe);
                    throw vwe;
                }
                m_name = item.getName();
                m_pw = item.getPassword();
                if (m_pw != null && m_pw.compareTo("\"\"") == 0) {
                    m_pw = "";
                }
            } catch (VWException vwex) {
                throw vwex;
            } catch (Exception e) {
                logger.throwing(m_className, "adjustCreds", e);
                throw new VWException(e);
            }
        }
    }





	public String getPassword() throws VWException
	{
	    adjustCreds();
        return m_pw;
	}

	// Return null if unchanged.
	private synchronized Properties readFromFile() throws VWException {
		RandomAccessFile randomInstream = null;
	    try {
	        // A file whose modification time is not later than the one recorded by the last read
	        // or save is skipped. lastModified starts at 0, so the first call reads the file.
	        long newModifiedDate = m_File.lastModified();
	        if (newModifiedDate <= lastModified) {
	            // Nothing to look at, no changes
	            return null;
            }
            msg("READ from FILE again..");
            // Opened read-only on each reload and closed in the finally block below.
            randomInstream = new RandomAccessFile(m_File, "r");

            // Each failure records its cause and the loop repeats while RetryManager, given
            // LOCK_TIMEOUT, allows another attempt.
            RetryManager retryIt = new RetryManager(LOCK_TIMEOUT);
            Properties props = new Properties();
            do {
                try {
                    // A save rewrites the file in place under an exclusive lock, which a shared one
                    // waits for; while a save of this JVM holds it, lock throws and the read is retried.
                    byte[] bArr;
                    // The shared lock covers the whole range from 0 to Long.MAX_VALUE.
                    // try-with-resources releases it before parsing, so writers are held off only
                    // during the byte copy.
                    try (FileLock readLock = randomInstream.getChannel().lock(0L, Long.MAX_VALUE, true)) {
                        long lastFileSize = randomInstream.length();
                        // The array is sized from the length seen while the lock is held, so it
                        // matches the content a completed save left behind.
                        bArr = new byte[(int) lastFileSize];
                        randomInstream.read(bArr);
                    }
                    props.load(new InputStreamReader(new ByteArrayInputStream(bArr), "UTF-8"));
                    if (props.getProperty("router.path") == null) {
                        errMsg("MISSING UPON READ?");
                    }
                    // Completed ok without an exception? Only then is the file's time taken as read.
                    lastModified = newModifiedDate;
                    return props;
                } catch (Throwable t) {
                    // Sigh.. Nasty way to determine this.
                    if (t instanceof IOException) {
                        if (t.getMessage().indexOf("lock") != -1) {
                            // May retry thus.
                        }
                    }
                    retryIt.setCauseObj(t);
                }

            } while (retryIt.again());

            // Retry failed.
            Object cause = retryIt.getCauseObj();
            // Reached only when retries run out: the last error is wrapped, or a timeout error
            // names the retry state.
            if (cause instanceof Throwable) {
                throw new VWException((Throwable)cause);
            }
            throw new VWException(
                "filenet.ws.listener.utils.WSListenerProperties.readTimeout",
                "Read timeout for P8BPMWSBroker.properties file.  Error={0}",
                retryIt.toString());
	    }
		catch (Exception e) {
		    logger.throwing(m_className, "readFromFile", e);
		    throw new VWException(e);
	    }
		finally {
			// The file is closed whether the read succeeded, returned null or threw.
			if (randomInstream != null) {
				try {
					randomInstream.close();
					randomInstream = null;
				}
				catch (Exception e) {
				}
			}
		}
	}

    /**
     * Uses the default stanza from cm.router.
     */
    public static WSListenerProperties instance(PathUtils searchPath)
            throws Exception {
        return instance(searchPath, null);
    }

    /**
     * Finds the real file through the bootstrap lookup, requiring that the file exists, then
     * builds the object scoped to cpName, or to the default stanza when cpName is null.
     */
    public static WSListenerProperties instance(PathUtils searchPath,
            String cpName)
            throws VWException {
	    String routerFullPath = getPath(searchPath, true);
        return instanceFromFileName(routerFullPath, cpName);
    }

    /**
     * Skips the bootstrap lookup; fullPath must name an existing file.
     */
    public static WSListenerProperties instanceFromFileName(String fullPath,
            String cpName)
            throws VWException {
        return new WSListenerProperties(fullPath, cpName);
    }

    public String getFullPath() {
        return m_fullPath;
    }


    /**
     * Plain prefix match on the raw key, with no dot required: cm.router matches cm.router,
     * cm.router.cp1 and any key that merely starts with that text. No reload is done, and the
     * result is never null.
     */
    private String[] getStanzaKeysForAPrefix(String prefix) {
        Enumeration e = keys();
        Vector v = new Vector();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (!key.startsWith(prefix)) {
                continue;
            }
            v.add(key);
        }
        return (String[])v.toArray(new String[0]);
    }


    // Returns the listener.base.url keys whose value equals the given base
    // URL.
    public String[] getStanzasForListenerBaseURL(String baseURL) {
        // Returns whole keys such as listener.base.url.cp1, not stanza names. It reads the table
        // without reloading and returns an empty array when none match.
        String[] keys = getStanzaKeysForAPrefix(
            "listener.base.url");
        int nKeys = (keys == null ? 0 : keys.length);
        Vector v = new Vector();
        for (int i=0; i<nKeys; i++) {
            String value = super.getProperty(keys[i]);
            if (value != null && value.equals(baseURL)) {
                v.add(keys[i]);
            }
        }
        return (String[])v.toArray(new String[0]);
    }


    /**
     * Returns listener.base.url with its host replaced by listener.local.host when that property
     * is set; both are read for the current stanza with global fallback.
     */
    public String getRealBaseURL() {
        String[] names = {
            "listener.base.url",
            "listener.local.host"
        };
        String[] values = getProperties(names);
        String baseURL = values[0];
        String listenerLocalHost = values[1];
        if (listenerLocalHost == null) {
            return baseURL;
        }
        String m_method =
            "getRealBaseURL:" + baseURL + ":" + listenerLocalHost;
        try {
            // The base URL's host and port are dropped and listener.local.host is inserted as
            // given, so it must carry any port. Path and query are kept; a fragment is not.
            URL url = new URL(baseURL);
            StringBuffer buf = new StringBuffer();
            buf.append(url.getProtocol()).append("://").
                append(listenerLocalHost).
                append(url.getPath());
            String query = url.getQuery();
            if (query != null) {
                buf.append("?").append(query);
            }
            String newBaseURL = buf.toString();
            // The rebuilt text is parsed again as a check; an invalid result is logged and the
            // original base URL is returned.
            try {
                // We'll verify this...
                url = new URL(newBaseURL);
                return newBaseURL;
            } catch (MalformedURLException e) {
                logger.severe(m_className, m_method,
                    newBaseURL + " is not valid!");
                return baseURL;
            }
        } catch (Throwable t) {
            // A null or malformed base URL ends here and is returned unchanged.
            return baseURL;
        }
    }

    public String toString() {
        return "WSListenerProperties:" + this.m_fullPath + super.toString();
    }


     /**
      * Stanza names come from cm.router keys: cm.router gives the empty name of the global stanza,
      * and cm.router.cp1 gives cp1. The order follows the Hashtable.
      */
     private String[] getStanzas() {
         String[] keys = getStanzaKeysForAPrefix(
            "cm.router");
        int nKeys = (keys == null ? 0 : keys.length);
        for (int i=0; i<nKeys; i++) {
            keys[i] = keys[i].substring("cm.router".length());
            if (keys[i].length() > 0 && keys[i].charAt(0) == '.') {
                keys[i] = keys[i].substring(1);
            }
        }
        return keys;
    }

    // This return the properties not belonging to the stanza @see
    // getStanzas()..
    private Properties getNonStanzaProperties() {
        try {
            refresh();
        } catch (Throwable t) {}
        String[] stanzas = getStanzas();
        int nStanzas = (stanzas == null ? 0 : stanzas.length);
        Properties props = new Properties();
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            boolean addIt = true;
            // A key is left out when its text ends with any non-blank stanza name; the test does
            // not require a dot before the name.
            for (int i=0; i<nStanzas && addIt; i++) {
                if (stanzas[i] != null &&
                        stanzas[i].trim().length() != 0 &&
                        key.endsWith(stanzas[i])) {
                    addIt = false;
                }
            }
            if (addIt) {
                props.put(key, super.get(key));
            }
        }
        return props;
    }

    /**
     * Writes each entry as key=value on its own line, with keys sorted by the TreeMap. In values,
     * a backslash is put before =, : and backslash so that Properties.load reads them back
     * unchanged; for example, a:b is written as a\:b. Keys are written as they are, and a null
     * argument writes nothing.
     */
    private static void ppProperties(Properties p, StringBuffer b) {
        if (b == null || p == null) {
            return;
        }
        TreeMap t = new TreeMap(p);
        Iterator i = t.keySet().iterator();
        while (i.hasNext()) {
           String key = (String)i.next();
           b.append(key).append("=");
           String value = p.getProperty(key);
           for (int j = 0; j < value.length(); j++) {
               char c = value.charAt(j);
               switch(c) {
               case '=':
               case ':':
               case '\\':
                   b.append('\\');
                   break;
                };
                b.append(c);
           }
           b.append("\n");
        }
        return;
    }

    private static String getPPProperties(Properties p) {
        StringBuffer b = new StringBuffer();
        ppProperties(p, b);
        return b.toString();
    }

    /**
     * A null or blank stanza returns the global entries from getNonStanzaProperties. Otherwise,
     * after a reload, it returns every key ending in .stanza with its raw value.
     */
    private Properties getStanzaProperties(String stanza) {
        if (stanza == null || stanza.trim().length() == 0) {
            // This one is the "global" stanza like.
            return getNonStanzaProperties();
        }
        try {
            refresh();
        } catch (Throwable t) {}
        Properties props = new Properties();
        Enumeration e = keys();
        stanza = "." + stanza;
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (key.endsWith(stanza)) {
                props.put(key, super.get(key));
            }
        }
        return props;
    }



    /**
     * This is to be used by the WSRM Sandesha package.  Returns the
     * configured client listener port, or 32767 when the port is not set
     * or is 0 (dynamic).
     */
    public String getDynamicClientListenerPort() {
        // Any other text, numeric or not, is returned as stored.
        String portStr = getProperty(
            "filenet.wsrm.client.listener.port");
        if (portStr == null || "0".equals(portStr)) {
            // This is a dynamic port
            portStr = "32767";
        }
        return portStr;
    }


    // Sandesha.properties for the WSRM implementation.
    private static final String WSRM_SANDESHA_PROPERTIES_CONTENTS_TEMPLATE =
        "# Sandesha.properties for {0}.\n" +
        "# This is the port in which client side listener listens.\n" +
        "CLIENT_LISTENER_PORT = {1}\n" +
        "\n" +
        "# This is the SimpleAxisServerImpl running port. Only for testing purposes.\n" +
        "SIMPLE_AXIS_SERVER_PORT = 8080\n" +
        "\n" +
        "# Any number of handlers can be included as shown below for the response path of the Sender.\n" +
        "responseHandler1 = filenet.ws.listener.axis.rm.AddressingHandler\n" +
        "responseHandler2 = org.apache.sandesha.ws.rm.handlers.RMServerRequestHandler\n" +
        "\n" +
        "# If there are additional handlers that needs to be included in the Senders request path\n" +
        "# then use the following configuration.\n" +
        "# requestHandler1 = package.name.DummyHandler\n" +
        "\n" +
        "# These are the handlers for the Listener's request path. Listener's request path is used to\n" +
        "# retrieve asynchronous responses and other RM protocol messages and hence the handlers we put here\n" +
        "# should be the RESPONSE handlers with respect to normal invocation.\n" +
        "listenerRequestHandler1 = filenet.ws.listener.axis.rm.AddressingHandler\n" +
        "listenerRequestHandler2 = org.apache.sandesha.ws.rm.handlers.RMServerRequestHandler\n" +
        "\n" +
        "# Define the strategy for executing web service invokes.\n" +
        "# This impl uses the apache axis thread pool and configures\n" +
        "# it to the given size.\n" +
        "invokeStrategy=org.apache.sandesha.server.ThreadPoolInvokeStrategy:threadPoolSize=10\n" +
        "\n" +
        "# Define the invoke handler that will execute the web service invokes.\n" +
        "# This impl simply delegates to the handler specified by the \"invoker\" param.\n" +
        "# invokeHandler=org.apache.sandesha.server.DelegateInvokeHandler:invoker=org.apache.axis.providers.java.MsgProvider\n" +
        "invokeHandler=filenet.ws.listener.axis.rm.WSDelegateInvokeHandler:invoker=filenet.ws.listener.axis.rm.WSRMMsgProvider\n" +
        "";

    /**
     * MessageFormat template: {0} is the stanza name, and {1} to {3} are the inactivity timeout,
     * base retransmission interval and acknowledgement interval in milliseconds. In both templates
     * an apostrophe is a MessageFormat quote character, so a literal one must be doubled, and
     * placeholders between two apostrophes are not replaced.
     */
    private static final String WSRM_WSRMPOLICY_XML_CONTENTS_TEMPLATE =
        "<!-- WSRMPolicy.xml for {0} -->\n" +
        "<wsdl:definitions\n" +
        "targetNamespace=\"urn:sandesha.policy\"\n" +
        "xmlns:tns=\"example.com\"\n" +
        "xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\"\n" +
        "xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\"\n" +
        "xmlns:wsrm=\"http://schemas.xmlsoap.org/ws/2005/02/rm/policy\"\n" +
        "xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n" +
        "    <wsp:UsingPolicy wsdl:required=\"true\"/>\n" +
        "    <wsp:Policy wsu:Id=\"MyPolicy\">\n" +
        "        <wsrm:RMAssertion>\n" +
        "            <wsrm:InactivityTimeout Milliseconds=\"{1}\"/>\n" +
        "            <wsrm:BaseRetransmissionInterval Milliseconds=\"{2}\"/>\n" +
        "            <wsrm:ExponentialBackoff/>\n" +
        "            <wsrm:AcknowledgementInterval Milliseconds=\"{3}\"/>\n" +
        "        </wsrm:RMAssertion>\n" +
        "        <!-- omitted assertions -->\n" +
        "    </wsp:Policy>\n" +
        "    <!-- omitted elements -->\n" +
        "    <wsdl:binding name=\"MyBinding\" type=\"tns:MyPortType\">\n" +
        "        <wsp:PolicyReference URI=\"#MyPolicy\"/>\n" +
        "        <!-- omitted elements -->\n" +
        "    </wsdl:binding>\n" +
        "</wsdl:definitions>   \n";


    /**
     * Fills the Sandesha template with the current stanza for {0} and the client listener port for
     * {1}; a null stanza is inserted as the text null.
     */
    private String wsrmSandeshaPropertiesFile() throws VWException {
        String stanza = getStanza();
        String port = getDynamicClientListenerPort();
        if (logger.isFinest()) {
            logger.finest(m_className, "WSRMSandeshaPropertiesFile",
                stanza + "=" + port);
        }

        return MessageFormat.format(
            WSRM_SANDESHA_PROPERTIES_CONTENTS_TEMPLATE,
            stanza, port
            );
    }


    /**
     * Fixed order shared by WSRMSetProperties and wsrmPolicyXMLFile: port, inactivity timeout,
     * base retransmission interval, acknowledgement interval.
     */
    private static final String [] WSRMPropertyNames =
        new String[] {
        "filenet.wsrm.client.listener.port",
        "filenet.wsrm.inactivity.timeout",
        "filenet.wsrm.base.retransmission.interval",
        "filenet.wsrm.acknowledgement.interval"
    };


    /**
     * values[1] to values[3] fill {1} to {3}. They come from the current stanza with global
     * fallback, after one reload, and may be null.
     */
    private String wsrmPolicyXMLFile() throws VWException {
        String [] values = getProperties(WSRMPropertyNames);
        return MessageFormat.format(
            WSRM_WSRMPOLICY_XML_CONTENTS_TEMPLATE,
            getStanza(), values[1], values[2], values[3]
            );
    }


    /**
     * Arguments follow the WSRMPropertyNames order; null or blank ones remove the stanza's key.
     */
    public void WSRMSetProperties(
        String clientListenerPort,
        String inactivityTimeout,
        String baseRetransmissionInterval,
        String acknowledgementInterval) throws VWException {
        String [] values = new String[] {
            clientListenerPort,
            inactivityTimeout,
            baseRetransmissionInterval,
            acknowledgementInterval
        };
        setProperties(WSRMPropertyNames, values, true);
    }

    /**
     * The Sandesha loader classes are reached by reflection, so this class needs them only at run
     * time. Each setResourceString call sits in its own try, so when the policy step fails it is
     * logged and the properties step still runs.
     */
    @SuppressWarnings("unchecked")
    public void WSRMSandeshaSettings() {
        try {
            Class PolicyLoaderCls =
                Class.forName("org.apache.sandesha.util.PolicyLoader");
            Method m = PolicyLoaderCls.getMethod("setResourceString",
                new Class[]{String.class});
            m.invoke(null, new Object[]{wsrmPolicyXMLFile()});
        } catch (Throwable t) {
            logger.throwing(m_className, "WSRMSandeshaSettings", t);
        }

        try {
            Class PropertyLoaderCls =
                Class.forName("org.apache.sandesha.util.PropertyLoader");

            Method m = PropertyLoaderCls.getMethod("setResourceString",
                new Class[]{String.class});
            m.invoke(null, new Object[]{wsrmSandeshaPropertiesFile()});
        } catch (Throwable t) {
            logger.throwing(m_className, "WSRMSandeshaSettings", t);
        }
    }


    /**
     * Keeps the first character and replaces the rest with asterisks, so secret becomes s*****;
     * null and the empty string are returned as they are.
     */
    private static String blankPw(String pw) {
        if (pw == null) {
            return null;
        }
        if (pw.length() == 0) {
            return pw;
        }
        StringBuffer buf = new StringBuffer();
        char[] pwArr = pw.toCharArray();
        buf.append(pwArr[0]);
        int pwArrLen = pwArr.length;
        for (int i=1; i<pwArrLen; i++) {
            buf.append("*");
        }
        return buf.toString();
    }


    /**
     * Lists each stanza's entries under a header, with DEFAULT for the blank global stanza, then
     * the decoded user name and the masked password. Lookup errors are appended as text instead of
     * thrown.
     */
    public String printMe() {
        StringBuffer buf = new StringBuffer();
        String[] stanzas = getStanzas();
        int nStanzas = (stanzas == null ? 0 : stanzas.length);
        for (int i=0; i<nStanzas; i++) {
            String name = (stanzas[i] == null || stanzas[i].trim().length()==0 ?
                "DEFAULT" : stanzas[i]);
            buf.append("\n---------- ").append(name).
                append("------------\n");
            ppProperties(getStanzaProperties(stanzas[i]), buf);
        }
        try {
            buf.append("\nUsername=").append(getUserName());
        } catch (Exception e) {
            buf.append("\nUnable to get user name..").append(e);
        }
        try {
            buf.append("\nPassword=").append(blankPw(getPassword()));
        } catch (Exception e) {
            buf.append("\nUnable to get password..").append(e);
        }
        return buf.toString();
    }





    /**
     * Prints the options and ends the JVM with status 1.
     */
    private static void printUsage() {
        System.out.println(
            "options: /noverbose /file <propertyFile to display>\r\n" +
            "\t/fixupDefault -- fixup the default stanza\r\n" +
            "\t/cp cpName\r\n" +
            "\t/test /nThreads # /nIterations #\r\n" +
            "\t/duplicate /sourceCP cp [/destCP cp]\r\n" +
            "\t/remove /cp cpName");
        System.exit(1);
    }

    /**
     * Always printed to stderr, prefixed with the thread name.
     */
    private static void errMsg(String s) {
        System.err.println("Thread: " + Thread.currentThread().getName() +
            ":" + s);
    }
    private static boolean verbose = false;
    /**
     * Printed only when verbose is true; main sets it unless /noverbose is given.
     */
    private static void msg(String s) {
        if (verbose) {
            System.out.println("Thread: " + Thread.currentThread().getName() +
                ":" + s);
        }
    }


    /**
     * Each call builds its own instance through the bootstrap lookup and saves prop1 and prop2 in
     * one setProperties, so several threads compete for the file lock.
     */
    private static void testProps() {
        try {
            WSListenerProperties props =
                WSListenerProperties.instance(null, null);
            msg(props.getFullPath());
            String[] names = { "prop1", "prop2" };
            String[] values = { "03/14/2009 " + Thread.currentThread().getName(), "1002" };
            msg("Setting " + names[0] + "=" + values[0]);
            props.setProperties(names, values, false);
            msg(names[0] + "=" + props.getProperty(names[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void duplicateStanzaTest(String sourceStanza, String destStanza) {
        try {
            WSListenerProperties.instance(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * /file selects the properties file directly, with /cp as its stanza; otherwise the bootstrap
     * lookup is used with the default stanza. At most one of fixupDefault, duplicate, remove or
     * test then runs, checked in that order, and the contents are printed before and after.
     */
    public static void main(String[] args) {
        try {
            VWCommandLineArgs c = new VWCommandLineArgs(args);
            if (c.isPresent("h")) {
                printUsage();
            }
            verbose = !c.isPresent("noverbose");
            WSListenerProperties props = null;
            String theFile = c.getParameter("file");
            String cpName = c.getParameter("cp");
            if (theFile != null) {
                props =
                    WSListenerProperties.instanceFromFileName(
                        theFile, cpName
                        );
            }
            else {
                props = WSListenerProperties.instance(null, null);
            }

            props.refresh();
            msg("INITIAL ---- ");
            msg(props.printMe());
            if (c.isPresent("fixupDefault")) {
                // Reads the global cm.router and passes it through checkDefaultCPName, which
                // promotes another stanza when this one does not exist.
                String oldDefaultCP = props.getPropertyNoStanza("cm.router", null);
                String newDefaultCP = props.checkDefaultCPName(oldDefaultCP);
                msg ("-- Fixup default, Old=" + oldDefaultCP + ", New=" +
                    newDefaultCP);
            }
            else if (c.isPresent("duplicate")) {
                props.duplicateStanza(
                    c.getParameter("sourceCP"),
                    c.getParameter("destCP"));
            }
            else if (c.isPresent("remove")) {
                props.cleanupStanza(c.getParameter("cp"));
            }
            else if (c.isPresent("test")) {
                // Both counts default to 5. Threads start one second apart, and each is then
                // joined in turn while the file is reloaded and printed between joins.
                int nThreads = c.getIntParameter("nThreads", 5);
                int nIteration = c.getIntParameter("nIterations", 5);
                for (int j=0; j<nIteration; j++) {
                    Thread[] workers = new Thread[nThreads];
                    for (int i=0; i<nThreads; i++) {
                        Thread t = new Thread(new Runnable() {
                                public void run() {
                                    testProps();
                                }
                            });

                        workers[i] = t;
                        t.setName("T" + i);
                        t.start();
                        Thread.sleep(1000);
                    }
                    for (int i=0; i<nThreads; i++) {
                        props.refresh();
                        msg("While waiting for threads " + i + "--" + props.printMe());
                        workers[i].join();
                    }
                }
            }

            props.refresh();
            msg("AT THE END. --- ");
            msg(props.printMe());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }



    public static String getLocalListenerHost(String listenerURL) {
        int hostStart = listenerURL.indexOf("//");
        if (hostStart != -1) {
            hostStart += 2;
            int hostEnd = listenerURL.indexOf("/", hostStart);
            if (hostEnd != -1) {
                return listenerURL.substring(hostStart, hostEnd);
            }
        }
        return null;
    }

    /**
     * Inner converter over VWConvertTwo. Redeclaring getEString and getDString as protected in
     * this package lets the enclosing class call them. The mask passed to the constructor is kept
     * in this class's own KEY_MASK field.
     */
    final class VWCMConvertTwo extends VWConvertTwo {
        int KEY_MASK = 0;

        protected VWCMConvertTwo(int mask) {
            KEY_MASK = mask;
        }
        /**
         * Returns the same key text for every id.
         */
        protected String getKey(int id) {
            return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
        }
        protected String getEString(String name, String password) throws Exception {
            return super.getEString(name, password);
        }
        protected VWAuthItem getDString(String uid) throws Exception {
            return super.getDString(uid);
        }
    }

}




// Local Variables:
// mode: Java
// c-basic-offset: 4
// End:
