package filenet.ws.listener.utils;

import filenet.pe.peorb.client.ORBServiceHelper;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.JVMSystemConstants;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.util.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This is a session manager for this package.
 * It will cache the PW Sessions, and clean them up after
 * a time out period.  Default timeout is 20 minutes.
 * 
 */
public class		VWSessionManager {

	static protected Logger			logger 			= Logger.getLogger(
																"filenet.ws.listener.utils.VWSessionManager"
														);
	static final protected String m_className = "VWSessionManager";

	/**
	 * Wraps one logged-on VWSession with its last-use time. m_id serves only as the log label.
	 */
	private class PEWSSession {	//not thread safe!!
		private	VWSession	m_vwSession;
		private long		m_timeStamp;
		private String		m_id;
		public PEWSSession(
			  	String 	userName,
			  	String 	password,
			  	String 	cpName,
			  	String 	ceURI,
			  	String	key
			) throws VWException
		{
			m_id = "[PEWSSession:";
			StringBuffer buf = new StringBuffer(m_id);
			if (userName != null) {
				buf = buf.append(userName);
			}
			buf = buf.append(",");
			buf = buf.append(cpName);
			buf = buf.append(",");
			if (key != null) {
				buf = buf.append(key);

			}
			buf = buf.append("]");
			m_id = buf.toString();
			
			m_vwSession = new VWSession();
			// Without a ceURI, the VWSession keeps its own bootstrap setting.
			if (ceURI != null) {
				m_vwSession.setBootstrapCEURI(ceURI);
			}
			m_vwSession.logon(userName,password,cpName);
			
			if(logger.isFinest()){
				logger.finest(m_className,m_id,"logged on");
			}
			
			// The idle timeout is counted from logon.
			touch();
		} // PEWSSession...

		/**
		 * Every retrieval counts as use and restarts the idle timer. All callers in this class
		 * pass false, so no server round trip happens.
		 */
		public VWSession getVWSession(boolean verified)
			throws VWException
		{
			touch();
			// The following line is just to see if the VW session is
			// still connected to the server.  If not, the call will
			// raise an exception, which builds a new session

			if (verified) {
				m_vwSession.fetchQueueNames(VWSession.QUEUE_PROCESS);
			}

			return m_vwSession;
		}  // getVWSession

		/**
		 * Idle for at least m_timeOut means expired. An expired session is logged off here, so the
		 * caller must drop it from the cache.
		 */
		public boolean expired() {
			boolean		bExpired = (System.currentTimeMillis() - m_timeStamp) 
															>= m_timeOut;
			if (bExpired) {
				logger.finest(m_className,m_id,"expired." );

				releaseVWSession();
			}
			return bExpired;
		}  // expired

		/**
		 * Failures from logoff are ignored.
		 */
		public void releaseVWSession() {
			try {
				if (m_vwSession != null) {
					logger.finest(m_className,m_id,"Logging off." );
	
					m_vwSession.logoff();
				}
				m_vwSession			= null;
			}
			catch (Throwable t) { }
			return;
		} // releaseVWSession

		protected void touch() {
			m_timeStamp	= System.currentTimeMillis();
			return ;
		} // touch
	} // class PEWSSession

	/**
	 * Drops null entries and expired sessions. expired() has already logged them off.
	 */
	private synchronized void checkCache() {
		Iterator		iter		= null;
		Set		keySet 	= m_sessionList.keySet();
		if (keySet != null) { iter = keySet.iterator(); }

        while (iter.hasNext()){
    		Object			theKey 	 = iter.next();

			PEWSSession		aPEWSSession = m_sessionList.get(theKey);

			if (aPEWSSession == null || aPEWSSession.expired()) {
				iter.remove();
			} // aPEWSSession expired 
			
			aPEWSSession = null;
			theKey = null;
		} // while iter .hasNext()

        return;
	} // checkCache
	
	/**
	 * Sweeps every 30 s. With the default 20-minute timeout, an idle session is released roughly
	 * 20 to 20.5 minutes after last use. Any exception, including the interrupt from cleanupCache,
	 * ends the thread for good.
	 */
	private Thread	m_monitorThread = new Thread (
			new Runnable () {
	
				public void run () {
					while (true) {
						try {
							Thread.sleep(30000);
							checkCache();
						}
						catch (Exception ex) { return; }
					}  // while (true) {
				}  // public void run () {
			} ) ;  // m_monitorThread

    	/**
    	 * Stops the sweeper first, then logs off and removes every cached session.
    	 */
    	protected synchronized void cleanupCache() {

			m_monitorThread.interrupt();
		
			Iterator		iter		= null;
			Set		keySet 	= m_sessionList.keySet();
			if (keySet != null) { iter = keySet.iterator(); }

	        while (iter.hasNext()){
	    		Object			theKey 	 = iter.next();

				PEWSSession		aPEWSSession = m_sessionList.get(theKey);
				if (aPEWSSession != null) {
						aPEWSSession.releaseVWSession();
				}
		
				iter.remove();
		
				theKey = null;
				aPEWSSession = null;
		
			} // while iter .hasNext()
			
			if(logger.isFinest()){
				logger.finest(m_className,"cleanupCache","invoked");
			}
       	} // cleanupCache
 
       	/**
       	 * A value of zero or less disables caching and releases all cached sessions. A positive
       	 * value turns caching back on.
       	 */
       	protected void _setTimeOut(long timeOut){

			m_timeOut = timeOut;
			if (logger.isFinest()) {
				logger.finest(m_className,"_setTimeOut",Long.toString(timeOut)+" ms.");
			}
			if (timeOut <= 0) {
				disableCaching();
			} else {
				noCaching = false;
			}
       	} // _setTimeout
       	/**
       	 * Returns the name of whichever principal the set yields first, or null if there is no
       	 * subject or principal.
       	 */
       	private static final String 
       		sGetPrincipalName(javax.security.auth.Subject subject) 
       	{
       		if (subject == null) { return null;}
       		java.util.Set principals = subject.getPrincipals();
       		if (principals == null) { return null; }
       		java.util.Iterator iterator = principals.iterator();
       		if (iterator.hasNext() == false) { return null; }
       		java.security.Principal principal = 
       				(java.security.Principal)iterator.next();
       		return principal == null ? null : principal.getName();
       	} // sGetPrincipalName

	   	/**
	   	 * A null key means "do not cache". Name and password are Base64-encoded, so the separator
	   	 * characters cannot appear in those parts. A null password makes encoding throw, so the
	   	 * key is null and the session is not cached.
	   	 */
	   	private String formKey(
   				String 	name,		//really username - must have one
   				String 	pw,			//really password - may be null
   				String 	cpName,		//really CPEindpoint, e.g. FileNetEngine
   				String 	ceURI

   		)	
   		{	
   			if (noCaching || name == null || cpName == null || ceURI == null) {
   				return null; //no key generated for anything but the complete Object graph
   			}
   			
   			try {
				return Base64.encode(name.getBytes("UTF-8")) +
						"!#$@**==" + 
						Base64.encode(pw.getBytes("UTF-8")) +
						"!#$@**==" + 
						cpName + 
						"!#$@**==" + 
						ceURI;
			} catch (Throwable e) {
				return null;
				
			}
   			
   			
   		} // formKey
	   	
	   	/**
	   	 * Reads the RPC timeout in ms from a system property. A missing or unparsable value falls
	   	 * back to defaultValue.
	   	 */
	   	protected static long GetRPC_TIMEOUT(long defaultValue)
	   	{ 
	   		long res = defaultValue;
	   		try {
	   			res = Long.parseLong(
	   					JVMSystemConstants.GetPrivilegedSystemProperty(
	   							"filenet.vw.api.rpc.timeout"
	   					)
	   			);
	   		}
	   		catch (Throwable e) {
	   			
	   		}
			if (logger.isFinest()) {
				logger.finest(m_className,"GetRPC_TIMEOUT",Long.toString(res)+"ms");
			}

	   		return res;	   		
	   	}
       	/**
       	 * A cache hit is returned without checking the connection. On a miss, createIt decides
       	 * between logging on and returning null.
       	 */
       	protected VWSession
        _getVWSession(
       			String 	name,		//really username, caller must supply if caching wanted
       			String 	pw,			//really password - may be null
       			String 	cpName,		//really CPEindpoint
       			String 	ceURI,
       			boolean	createIt,
       			boolean fromPEWSI
        	)
       		throws VWException
       	{
       		String key = formKey(name, pw, cpName, ceURI); 
       		// A session logged on without credentials is no answer to a caller who gives them.
       		if (key != null && fromPEWSI) { key = "PEWS!#$@**==" + key; }
			synchronized (this) { // the sweeper may not expire a session while it is handed out
			if(key != null && m_sessionList.containsKey(key)) {
				try {
					PEWSSession	aPEWSSession	= 
						m_sessionList.get(key);

					if (aPEWSSession != null) {
						return aPEWSSession.getVWSession(false);
					}
					m_sessionList.remove(key);
				}
				catch (Exception e) { 
					logger.finest(m_className,"_getVWSession",
							"Ex=" + e.getMessage() + ", Retrying.");
				}
			}
			} // synchronized
			
			if (createIt) {
				PEWSSession aSession = null;
							
				if (fromPEWSI) {	//name and pw are ignored, the session logs on without credentials
					// Sets the process-wide LOCAL_TIMEOUT before logon, 10000 ms unless the
					// property overrides it.
					ORBServiceHelper.LOCAL_TIMEOUT = GetRPC_TIMEOUT(10000);
					aSession = new PEWSSession(null,null,cpName,ceURI,key);
				} else {
					aSession = new PEWSSession(name,pw,cpName,ceURI,key);					
				}
				
				// Without a key, the session is returned untracked, so this manager never expires
				// it or logs it off.
				if(key != null) {
					synchronized (this) { m_sessionList.put(key,aSession); }
				}
				return aSession.getVWSession(false);
			}
			
			return null;
       	}  // _getVWSession
       	
        private HashMap<Object, PEWSSession>	m_sessionList = new HashMap<Object, PEWSSession>();
        /**
         * 20 * 60000 = 1,200,000 ms, which is 20 minutes.
         */
        private long					m_timeOut		= 20*60000; // in ms.
        private boolean					noCaching = false; // true means caching of VWSessions disabled
        /**
         * Created at class load, and its constructor starts the sweeper thread.
         */
        protected static VWSessionManager		gInstance		= new VWSessionManager();

        protected VWSessionManager() {
        	m_monitorThread.setName(m_className + ".cacheMonitor");
        	m_monitorThread.start();
        }
        
        protected void disableCaching() {
        	noCaching = true;
			if(logger.isFinest()){
				logger.finest(m_className,"disableCaching","invoked");
			}

        	cleanupCache();
        }
        
        /**
         * When the system property is set, it overrides the argument.
         */
        public static void setTimeOut(long timeout) {
        	String AppProp = "filenet.ws.listener.utils.VWSessionTimeout";

        	timeout = 
        		JVMSystemConstants.GetLongPrivilegedSystemPropertyWithDefault(
        				AppProp,
        				timeout
        		);
        	gInstance._setTimeOut(timeout);
        }

        /**
         * Passes a null ceURI, so no key is formed: every call logs on anew and nothing is cached.
         */
        public static VWSession
        getVWSession(
       			String 	name,		//really username
       			String 	pw,			//really password
       			String 	cpName		//really CPEindpoint
       		)
       		throws VWException
       	{
       		return getVWSession(name, pw, cpName, null);
       	}  // getVWSession
       	
        /*
		 * The ceURI is part of the cache key, so a session created with one
		 * ceURI is never returned for a request made with a different ceURI.
		 */
		public static VWSession
		getVWSession(
			String 	name,		//really username
			String 	pw,			//really password
			String 	cpName,		//really CPEindpoint
			String 	ceURI
		)
		throws VWException
		{
			return gInstance._getVWSession(
					name,
					pw,
					cpName,
					ceURI,
					true, false //create it when necessary, username and pw obtained explicitly as ws args
			);
		}  // getVWSession
		
		/**
		 * Never logs on. Returns null unless a cached session matches all four values.
		 */
		public static VWSession getVWSessionFromCache(
				String 	name,		//really username
				String 	pw,			//really password
				String 	cpName,		//really CPEindpoint
				String 	ceURI
		)		
		throws VWException	
		{
			return gInstance._getVWSession(
					name,
					pw,
					cpName,
					ceURI,
					false, false //do not create it when necessary
			);

		} 		   
		
		/**
		 * Logs on without credentials, but name and pw still form the cache key, apart from the
		 * keys of sessions logged on with them.
		 */
		public static VWSession getVWSessionInPEWS(
				String 	name,		//really username -- ignored
				String 	pw,			//really password -- ignored
				String 	cpName,		//really CPEindpoint
				String 	ceURI
        )		
		throws VWException	
		{
			return gInstance._getVWSession(
					name,
					pw,
					cpName,
					ceURI,
					true, true //create it when necessary (name and pw are ignored)
			);

		} 		
	
       	/**
       	 * Logs off every cached session and stops the sweeper permanently.
       	 */
       	public static void releaseResources(){
       		gInstance.cleanupCache();
       		return;
       	}
}  // VWSessionManager
