package filenet.pe.ceorb.server;

import filenet.vw.base.logging.Logger;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

/**
 * Each message is appended to PEDirectoryServerConnectionDebug.txt in the working directory and
 * also sent to the logger at finest level.
 */
public class SpecialLogger
{
	static final String m_className = "SpecialLogger";

	protected static Logger logger = Logger.getLogger("filenet.pe.ceorb.server");
	private static final long serialVersionUID = 464L;

	/**
	 * Returns the Date when this file was delivered.
	 */
	public static String _get_FILE_DATE() { return "$Date:   26 Mar 2008 17:01:02  $"; }

	/**
	 * Returns the user who delivered this file.
	 */
	public static String _get_FILE_AUTHOR() { return "$Author:   jsmith  $"; }

	/**
	 * Returns the revision number of this file.
	 */
	public static String _get_FILE_REVISION() { return "$Revision:   1.0  $"; }

	//  Special DEBUG trace for PE
	protected SpecialLogger() { }

    protected static boolean forceTrace = true;  // make this a user settable option in the INI file?

	protected void log(String className, String method, String theMessage)
	{
			try
			{
				// Holding CEMPRPC_Impl.updateLock serializes writers, so concurrent callers do not
				// interleave lines. The file is reopened and closed on every call.
				synchronized(CEMPRPC_Impl.updateLock)
				{
					// file stuff
		   		    FileOutputStream out = new FileOutputStream("PEDirectoryServerConnectionDebug.txt", true);
		   		    PrintStream p = new PrintStream(out);
		   		    p.println(Calendar.getInstance().getTime() + ": " + className +  ": " + method + ": " + theMessage);
		   		    p.close();
				}

				if (logger.isFinest())
				{
					logger.finest(className,  method,  theMessage);
				}
			}
			catch (Throwable t)
			{
   				// Every failure is swallowed so tracing never breaks a lookup. If the file write
   				// fails, the message is not forwarded to the logger either.
   				if (logger.isFinest())
   				{
    				logger.finest(className, "specialLogger", "Problem in specialLogger: exception info: " + t.toString());
    			}
			}
	}
}
