package filenet.vw.server;

import filenet.pe.peorb.client.ORBSession;
import filenet.pe.soap.SOAPClientSession;
import filenet.vw.api.VWException;
import filenet.vw.base.VWTokenHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.soap.VWSOAPRouterURL;

/**
 *  <p> Title: PECommandsFactory </p>
 *  <p> Description: This class is responsible for obtaining a working
 *  instance of IPECommands by analyze the cpURI and create corresponding
 *  working session thru router. </p>
 *
 */
public class PECommandsFactory
{
    final static String m_className = "PECommandsFactory";
    protected static Logger logger = Logger.getLogger("filenet.vw.server");

    /**
     * Returns the value after "CN=", or after "uid=" if there is no "CN=", up to the next comma.
     * For example, "CN=admin,OU=Users" gives "admin". The match is case-sensitive. Input without
     * either header is returned unchanged.
     */
    private static String getShortName(String inputLong)
    {
        if ( inputLong == null )
            return null;
        String ret = inputLong;
        try
        {  
            String header = "CN=";
            int    start;
            int    end;
            start = inputLong.indexOf(header);
            if ( start == -1 )
            {
                header = "uid=";
                start = inputLong.indexOf(header);
            }
            if ( start == -1 )
                return ret;
            end = inputLong.indexOf(",", start);
            if ( end == -1 )
                end = inputLong.length();
            ret = inputLong.substring((start+header.length()), end);
            return ret;
        }
        finally
        {
            if ( logger.isFinest() )
            {
                logger.finest(m_className, "getShortName", "orig=" + inputLong + ", new=" + ret);
            }
        }
    }
    /**
     *  If cpURI is an http URL, try to create a SOAP session through the
     *  router named in it. Otherwise, or if that fails, create an ORB
     *  session using cpURI as the connection point.
     *
     *  @param domain    domain of the ORB session
     *  @param user      user name needed to logon
     *  @param password  password
     *  @param cpURI     String representation of the url used to connect to router
     *
     *  @return        The instance of IPECommands.
     */
    public static IPECommands getPECommands(String domain, String user, String password, String cpURI) throws VWException
    {
        final String   m_method = "getPECommands:" + cpURI + "," + user;    //$NON-NLS-1$
        logger.entering(m_className, m_method);
	    try
	    {	
            // A null or blank connection point is rejected before any session is attempted.
            if ( cpURI == null || cpURI.trim().length() == 0 )
                throw new VWException("orb.session.missingConnectionPoint", "Missing connection point information."); //$NON-NLS-1$ //$NON-NLS-2$
            String lcCPURI = cpURI.toLowerCase();
		    // The prefix test is case-insensitive and also matches "https".
		    if ( lcCPURI.startsWith("http") )  //$NON-NLS-1$
		    {
                try
                {   
                    VWSOAPRouterURL soapURL = new VWSOAPRouterURL(cpURI);
                    String token = user;
                    // A token is built only when both user and password are given. Otherwise the
                    // user name itself is passed as the token.
                    if ( (user != null) && (password != null) )
                    {
                        // The new token format is a static setting, switched on only for this
                        // call.
                        VWTokenHelper.setUseNewFormat(true);
                        token = VWTokenHelper.GetToken(user, password, null, soapURL.getRouterName());
                        VWTokenHelper.setUseNewFormat(false);
                    }
                    SOAPClientSession soapClient = new SOAPClientSession(token, soapURL);
                    if ( logger.isFinest() )
                        logger.finest(m_className, m_method, "Use SOAP");
                    return soapClient;      
                }
                catch( Exception e ){}
		    }
        
            if ( logger.isFinest() )
                logger.finest(m_className, m_method, "Try ORB");
            return new ORBSession(cpURI, user, password, domain);
        }   
        finally
        {
            // Exit is logged on every path, including thrown exceptions.
            logger.exiting(m_className, m_method);
        }

    }
    public static IPECommands getPECommandsFromURL(String url) throws VWException
    {
        String m_method = "getPECommandsFromURL:" + url;
        logger.entering(m_className, m_method);
        try
        {
            // The whole URL is passed as the ORB connection. No SOAP attempt is made.
            return new ORBSession(url);
        }
        finally
        {
            logger.exiting(m_className, m_method);
        }
    }

}
