/*
 * Drives the client side of a token exchange with an IVWNTSSPIServer. authenticate first acquires
 * a credentials handle natively, then loops: a native step runs, the bytes held in m_outPtr go to
 * the server's accept, and the server's reply is written into m_inPtr for the next native step.
 * getServerContext fetches the server's context once m_done is set. terminate ends the native
 * session and the server session and frees both buffers, and after it authenticate refuses to run.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.PEBytePointer;
import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.trace;

public class SSPIClient
{

    
    private IVWNTSSPIServer  m_server = null;
    private SSPISecHandle    m_credHandle = new SSPISecHandle();
    private SSPISecHandle    m_secContext = new SSPISecHandle();
    private PEBytePointer    m_outPtr = null;
    private PEBytePointer    m_inPtr = null;
    private boolean          m_contextEstablished = false;
    private boolean          m_handleEstablished = false;
    private boolean          m_done = false;
    private boolean          m_terminated = false;

   
    static
    {
        if (VWNTUTIL_DLL.initLibrary())
        {
            initIDs();
        }
    }

    public native static void   initIDs();

    private native boolean acquireCredentialsHandle() throws Exception;
    private native boolean initializeSecurityContext(boolean isFirstTime) throws Exception;
    private native void    terminateSession() throws Exception;

    public SSPIClient(IVWNTSSPIServer server) throws Exception
    {
        try
        {
            m_server = server;
            // Both buffers are sized by the package buffer size, so a server reply longer than
            // that makes setBytes throw.
            m_outPtr = new PEBytePointer(NativeSSPIPackage.getPackageBufSize());
            m_inPtr = new PEBytePointer(NativeSSPIPackage.getPackageBufSize());
            trace.println("SSPIClient ctor");
        }
        catch(Throwable t)
        {
            throw new Exception(t.getMessage());
        }
    }

    public boolean authenticate() throws Exception
    {   
        if ( m_terminated )
            throw new Exception("SSPIClient: Client session already terminated.");
        // Tells the native step whether this is the opening round; it turns false after the first
        // reply.
        boolean isFirstTime = true;
        trace.println("authenticate(E)");
        try
        {
            if ( acquireCredentialsHandle() )
            {
                byte[]              outBuf = null;
                byte[]              inBuf = null;
               
                while ( true )
                { 
                
                    // The loop ends when the native step reports false or, after an exchange, when
                    // m_done is true.
                    if ( !initializeSecurityContext(isFirstTime) )
                        break;
                    
                    outBuf = m_outPtr.getBytes();
                    inBuf  = m_server.accept(outBuf);
                    m_inPtr.setBytes(inBuf);
                    inBuf = null;
                    outBuf = null;
                    isFirstTime = false;
                    
                    if ( m_done )
                        break;
                }
            }
            trace.println("authenticate(X), done=" + m_done);
        }
        catch(Throwable t)
        {
            trace.println("authenticate(X), got exception! " + t.getMessage());
            // Any failure ends both sessions and frees the buffers before the error is rethrown
            // with only its message.
            terminate();
            throw new Exception(t.getMessage());
        }
        return m_done;
    }


    public SSPISecHandle getServerContext() throws Exception
    {
        try
        {
            // Before authentication has finished, this falls through to the exception below.
            if ( m_done )
                return m_server.getContext();
        }
        catch(Exception e)
        {
            throw e;
        }
        throw new Exception("SSPIClient: Unable to get server context.");
    }

    public void terminate() throws Exception
    {
        try
        {
            if ( !m_terminated )
            {
                // The flag is set before the native and remote calls, so a failure partway never
                // causes a second termination attempt; the buffers are freed all the same.
                m_terminated = true;
                try
                {
                    terminateSession();
                    m_server.terminate();
                }
                finally
                {
                    m_outPtr.free();
                    m_inPtr.free();
                }
            }
        }
        catch(Throwable t)
        {
            // Errors, including those from the finally block, are rewrapped as a plain Exception
            // carrying only the message.
            throw new Exception(t.getMessage());
        }
    }

}
