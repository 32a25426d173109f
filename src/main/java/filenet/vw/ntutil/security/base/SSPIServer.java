/*
 * Serves the remote side of the token exchange over RMI. Each accept call writes the client's
 * bytes into m_inPtr, runs the native context step, and returns the bytes in m_outPtr to send
 * back. A false result from that step is reported as an authentication failure. getContext hands
 * out m_secContext only when the context, done and not-terminated flags all hold, and terminate
 * ends the native session once and frees both buffers.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.PEBytePointer;
import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.trace;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SSPIServer extends UnicastRemoteObject implements IVWNTSSPIServer
{
    private SSPISecHandle   m_credHandle = new SSPISecHandle();
    private SSPISecHandle   m_secContext = new SSPISecHandle();
    private PEBytePointer   m_outPtr = null;
    private PEBytePointer   m_inPtr = null;
    private boolean         m_contextEstablished = false;
    private boolean         m_handleEstablished = false;
    private boolean         m_done = false;
    private boolean         m_firstTime = true;
    private boolean         m_terminated = false;
    
    static
    {
        if (VWNTUTIL_DLL.initLibrary())
        {
            initIDs();
        }
    }

    private native boolean genServerContext(boolean firstTime) throws AuthException;
    private native void    terminateSession();
    public  static native  void initIDs();

    public SSPIServer() throws java.rmi.RemoteException, Exception
    {
        try
        {
            m_outPtr = new PEBytePointer(NativeSSPIPackage.getPackageBufSize());
            m_inPtr = new PEBytePointer(NativeSSPIPackage.getPackageBufSize());
            m_outPtr.setUsedSize(0);
            m_inPtr.setUsedSize(0);
        }
        catch(Throwable t)
        {
            throw new Exception(t.getMessage());
        }
    }


    public byte[] accept(byte[] clientData) throws java.rmi.RemoteException, Exception
    {
        if ( m_terminated )
            throw new Exception("SSPIServer: Server Session terminated!");
        try
        {
            trace.println("SSPIServer.accept");
            m_inPtr.setBytes(clientData);
            
            // m_firstTime stays true until a call succeeds, so the native step knows it is in the
            // opening round.
            if ( genServerContext(m_firstTime) )
            {
                byte[] sentData = m_outPtr.getBytes();
                m_firstTime = false;
                trace.println("SSPIServer.accept -- got to send on more..");
                return sentData;
            }
        }
        catch(Throwable e)
        {
            // Exceptions from setBytes or the native step become plain Exceptions carrying only
            // the message.
            throw new Exception(e.getMessage());
        }   
        throw new Exception("SSPIServer: The authentication failed!.");
    }


    public SSPISecHandle    getContext() throws java.rmi.RemoteException, Exception
    {
        // After terminate, the context is refused even if it had been established.
        if ( m_contextEstablished && m_done && !m_terminated )
        {
            trace.println("SSPIServer.getContext... " + m_secContext.toString());
            return m_secContext;
        }
        throw new Exception("SSPIServer: Unable to obtain context.");
    }


    public void terminate() throws java.rmi.RemoteException, Exception
    {
        try
        {
            if ( !m_terminated )
            {
                // The flag is set first, so later accept and terminate calls are refused even if
                // terminateSession throws.
                m_terminated = true;
                terminateSession();
                m_outPtr.free();
                m_inPtr.free();
            }
        }
        catch(Throwable t)
        {
            throw new Exception(t.getMessage());
        }
    }

}
