/*
 * Checks SOAP attachments into a document as an Axis handler. The document id, credentials and one
 * file name per attachment come from an updateDocRequest body, and the attachments are then
 * checked in through an attachment session. invoke wraps processAttachment, which clears the
 * per-request fields, counts attachments and sizes m_fileNames, then calls parseMessageBody before
 * getWSAttSession, because the session is built from the credentials the body supplies. Request
 * state lives in instance fields shared by every request, which is why invoke is synchronized. Any
 * failure reaches Axis as an AxisFault.
 */
package filenet.ws.listener.pssim;

import filenet.vw.api.VWException;
import filenet.vw.base.logging.Logger;
import filenet.vw.server.VWCapsule;
import filenet.ws.listener.utils.WSListenerProperties;
import filenet.ws.utils.att.IWSAttSession;
import filenet.ws.utils.att.IWSDocUpdater;

import java.io.File;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.transport.http.HTTPConstants;

/**
 * Axis handler which processes incoming attachments.
 * @ver $Date:	15 Oct 2008 18:23:34  $
*/

public 		class AttachmentHandler extends BasicHandler	{
	
	public static String _get_FILE_DATE () 
	{ return "$Date:   15 Oct 2008 18:23:34  $"; } 
	public static String _get_FILE_AUTHOR () 
	{ return "$Author:   jdoe  $"; } 
	public static String _get_FILE_REVISION () 
	{ return "$Revision:   1.3  $"; } 

	static protected Logger					logger 				= Logger.getLogger(
																"filenet.ws.listener.pssim"
														  	);
	static final protected String m_className 		= "AttachmentHandler";	

	/**
	 * Invoked on an Axis Engine. Axis shares one handler among all requests, and the request's
	 * document, credentials and file names live in fields, so requests are handled one at a time.
	 * <p>
	 * @param msgContext				Axis MessageContext that can be used by Handlers.
	 */
	public synchronized void invoke(
			 MessageContext 			msgContext
		) throws AxisFault 
	{
		final String m_method = "invoke";
		logger.entering(m_className, m_method);
		try {
			
			processAttachment(msgContext);
	
		} // try for the whole function...
		catch (Exception e) {
			
			// makeFault turns any exception into an AxisFault so the engine answers with a SOAP
			// fault; it is logged before being rethrown.
			AxisFault retFault = AxisFault.makeFault(e);
			logger.throwing(m_className, m_method, retFault);
			throw retFault;
			
		}
		finally {
			logger.exiting(m_className, m_method);
		}
	} // invoke
	

	/**
	 * Looks for WcmApiConfig.properties in the directory of the listener's properties file, e.g.
	 * /a/b/listener.properties gives /a/b/WcmApiConfig.properties. It returns null when the path
	 * is null, when the file is absent, or on any error, which is swallowed, such as a path with
	 * no parent directory.
	 */
	private static File getP8ConfigFile(String configFile)
	{
		 try	
		 {
			 final String m_method = "getP8ConfigFile";

			 if(configFile == null) return null;
			 File 	file = new File(configFile);
			 
			 File 	parentFile = file.getParentFile();
			 
			 String myFile = parentFile.getCanonicalPath()+File.separator+"WcmApiConfig.properties";
			 File thisFile = new File(myFile);
			 if(thisFile.exists()){
				 if(logger.isFinest()) logger.finest(m_className,m_method,"Use: "+myFile);
				 return thisFile;
			 }
			 
			 else {
				 if(logger.isFinest()) logger.finest(m_className,m_method,"Not Exists: "+myFile);			 
			 }
		 }
		 catch (Throwable t) {}
		 return null; 
	}
	
	private IWSAttSession		m_WSAttSession	= null;

	
	private void getWSAttSession(
			MessageContext 			msgContext
		) throws Exception 
	{

		final String 		m_method = "getWSAttSession";

		try {
			
			HttpServletRequest req = 
				(HttpServletRequest)msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
			
			if (req == null) {	
				throw new VWException("filenet.ws.listener.axis.ValidatorHandler.invalidState",
								  "Invalid Invocation:  Should be a post.");
			}
			
			WSListenerProperties props = 
				(WSListenerProperties)req.getAttribute("P8BPM.wsListenerProperties");
						
			if (props != null) {

				String configFile = props.getFullPath();
	
				// Credentials from the message body win. Only a blank name falls back to the
				// configured user name and password, and then both must be set.
				if( m_username == null || m_username.trim().length() == 0) {
					m_username = props.getUserName();
					m_pw = props.getPassword();
					if(m_username == null || m_pw == null)	{
						throw new VWException("filenet.ws.listener.pssim.AttachmentHandler.noCredentialsDefinedYet",
						"Credentials are not yet defined.  Please use Task Manager to define the credentials in Component Manager.");
					}
				}
						
				if(m_username != null) {			
			
					// The att.handler property names the session class. It is loaded by name and
					// built with its no-argument constructor, so it must implement IWSAttSession.
					String handlerClassName = props.getProperty("att.handler");
				
					if(handlerClassName == null){
						handlerClassName = "filenet.vw.idm.trident.WSSession";
					}
				
					Class handlerClass = Class.forName(handlerClassName);
					
					m_WSAttSession = (IWSAttSession) handlerClass.newInstance();
			
					m_WSAttSession.setCredentials(m_username, m_pw, 
							getP8ConfigFile(configFile));
				}
			}
				
		}  // try	
		catch(Exception t) 	{
			logger.throwing(m_className,m_method,t);
			throw t;		
		}  // catch
	}  // getWSAttSession
	
	/**
	 * Holds one name per attachment, indexed in the order msg.getAttachments returns the parts. It
	 * is sized to m_nAtts before the body is parsed.
	 */
	private 	String[]	m_fileNames = null;
	private 	int			m_nAtts 	= 0;
	private 	String		m_username	= null;
	private 	String		m_pw 		= null;
	private 	String		m_docId		= null;

	private void parseMessageBody(
				SOAPBody			body
			) throws Exception 	{
		final String m_method 			= "parseMessageBody";
		
		Iterator			iter 		= body.getChildElements();
		// Only the first body child is examined. If it is not updateDocRequest, nothing is read,
		// every file name stays null, and processAttachment stops at the first attachment.
		SOAPBodyElement 	el 	 		= (SOAPBodyElement)iter.next();
		String				rootName 	= el.getElementName().getLocalName();
		
		if(rootName.compareTo("updateDocRequest") != 0)	{
			return;
		}
		
		Iterator			childIter 	= el.getChildElements();
		
		boolean 			noEnc		= false;

		while(childIter.hasNext()){
			SOAPElement		childEl		= (SOAPElement)childIter.next();
			final String	elName 		= childEl.getElementName().getLocalName();
			if(logger.isFinest()) logger.finest(m_className,m_method,elName);

			String			elValue		= childEl.getValue();

			if(null != elValue) elValue = elValue.trim();
							
			if(logger.isFinest()){
				logger.finest(m_className,m_method,elName+"="+(elName.equals("sess") ? "****" : elValue));
			}

			if(elName.equals("docId")) { m_docId = elValue; }
			if(elName.equals("noenc")) { noEnc = true; }
			if(elName.equals("name")) { m_username = elValue; }				
			if(elName.equals("sess")) { m_pw = elValue; }
			
			// An element named fileN names attachment N. With three attachments, file2 fills
			// m_fileNames[2] and file5 is ignored. A suffix that is not an integer throws
			// NumberFormatException, which is logged and rethrown.
			if(elName.startsWith("file")) {
				String no		= elName.substring(4);
				try {
					int AttNo = Integer.parseInt(no);
					if(AttNo < m_nAtts){
						m_fileNames[AttNo] = elValue;
					}
				}
				catch (Exception e) {
					logger.throwing(m_className,m_method,e);
					throw e;
				}
			}
		}
		
		// Unless a noenc element was present, the name and password from the body are passed
		// through a VWCapsule setString/getString round trip before use.
		if (!noEnc) {
			VWCapsule cap1 = new VWCapsule();
			cap1.setString(m_username);
			m_username = cap1.getString();
			
			VWCapsule cap2 = new VWCapsule();
			cap2.setString(m_pw);
			m_pw = cap2.getString();
		}

		// A document id is required. Without one nothing is checked in.
		if( m_docId == null || m_docId.length() == 0) {			
			VWException ex = new VWException("filenet.ws.listener.pssim.AttachmentHandler.invalidParameters",
			"Invalid Parameters");
			logger.throwing(m_className,m_method,ex);
			throw ex;
		}
		
		if(logger.isFinest()){
			logger.finest(m_className,m_method,m_username+","+m_docId);
		}
								
		
	} // parseMessageBody

	private void processAttachment(
			 MessageContext 			msgContext
		) throws Exception 
	{

		final String m_method = "processAttachment";
		logger.entering(m_className, m_method);
		try {
			SOAPMessage msg = msgContext.getRequestMessage();
			// Axis keeps one handler for all requests: none may inherit another's document or credentials.
			m_docId = m_username = m_pw = null;
					
			// With no attachments the body is never parsed and no session is created.
			m_nAtts 		= msg.countAttachments();
			
			if (m_nAtts == 0) {
				if (logger.isFinest()) {
					logger.finest(m_className, m_method, 
								  "Message has no attachments..");
				}
				return;
			}
			
			m_fileNames = new String[m_nAtts];
			
			parseMessageBody(msg.getSOAPPart().getEnvelope().getBody());
			
			// Must follow parseMessageBody, since it reads m_username and m_pw as that method left
			// them.
			getWSAttSession(msgContext);
			
			Iterator 			attIter 		= msg.getAttachments();
		
			AttachmentPart[] 	attParts 	= new AttachmentPart[m_nAtts];
			int 				attIndex	= 0;
			// Every attachment needs a file name at its own index. The first one missing aborts
			// the whole request before anything is checked in.
			while (attIter.hasNext()){
				if (m_fileNames[attIndex] == null) {
					throw new Exception("missing fileName for attachment");
				}

				attParts[attIndex++] = (AttachmentPart) attIter.next();
			}
					
			// attParts and m_fileNames are parallel arrays of length m_nAtts, so attParts[i] is
			// checked in under m_fileNames[i].
			IWSDocUpdater updater = m_WSAttSession.getDocUpdater(m_docId);

			updater.checkin(attParts, m_fileNames);
			
		} 
		catch (Exception e) {
			logger.throwing(m_className, m_method, e);
			throw e;
		} 
		finally {
			logger.exiting(m_className, m_method);
		}
	} // processAttachment
	
} // AttachmentHandler
