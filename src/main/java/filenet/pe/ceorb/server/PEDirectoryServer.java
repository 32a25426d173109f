package filenet.pe.ceorb.server;

import filenet.pe.peorb.client.ORBServiceHelper;
import filenet.vw.base.logging.Logger;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.util.Properties;

import org.omg.CosNaming.NameComponent;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAManager;

/**
 * Directory Server to resolve users.
 * Runs a CORBA ORB on the specified port.
 */

public class PEDirectoryServer
{
   final String m_className = "PEDirectoryServer";

	protected static Logger logger = Logger.getLogger("filenet.pe.ceorb.server");
 	private static final long serialVersionUID = 464L;

	/**
	 * Returns the Date when this file was delivered.
	 */
	public static String _get_FILE_DATE() { return "$Date:   05 Mar 2009 16:24:22  $"; }

	/**
	 * Returns the user who delivered this file.
	 */
	public static String _get_FILE_AUTHOR() { return "$Author:   mjones  $"; }

	/**
	 * Returns the revision number of this file.
	 */
	public static String _get_FILE_REVISION() { return "$Revision:   1.9  $"; }

	//--------------------------------------------------------------
	// Print command line help
	//--------------------------------------------------------------
	private static void printUsage()
	{
		System.out.println("[/port ###] [/host ###] [/useNameService] [/endPoint endPointHost:endPointPort] [/persistentID]");
		System.out.println("Default for port is 32776, host is localhost.");
		System.exit(0);
	}

	//--------------------------------------------------------------
	// Main program.
	//--------------------------------------------------------------
	public static void main(String[] args)
	{
		try
		{
			// read the command line arguments
			VWCommandLineArgs c = new VWCommandLineArgs(args);
			// Any help flag prints usage and exits the JVM before an ORB is created.
			if (c.isPresent("h") || c.isPresent("H") || c.isPresent("?"))
			{
				printUsage();
			}

			// Defaults are port 32776 on localhost.
			int myPort = c.getIntParameter("port", 32776);
			String myHost = c.getParameter("host", "localhost");
			boolean useNameService = c.isPresent("useNameService");
			String endPoint = c.getParameter("endPoint");
			// The endPoint value is split at its first colon. For example, "srv:4000" gives host
			// "srv" and port "4000", and ":4000" sets only the port. A value with no colon is
			// ignored entirely.
			if( endPoint != null )
			{
				int colon = endPoint.indexOf(':');
				if ( colon != -1 )
				{
					String endPointServer = endPoint.substring(0,colon).trim();
					String endPointPort = endPoint.substring(colon+1).trim();
					Properties p = new Properties();
					// Each value is set under both the Sun and the IBM property names, so one
					// command line works on either JDK's ORB.
					if ( endPointServer.length() > 0 )
					{
					    // This property is for Sun ORB.
					    p.put("com.sun.CORBA.ORBServerHost", endPointServer);	// name or IP address
					    // This property is for IBM JDK.
					    p.put("com.ibm.CORBA.LocalHost", endPointServer);	// name or IP address
					}
					if ( endPointPort.length() > 0 )
					{
        			    // This property is for IBM JDK
        			    p.put("com.ibm.CORBA.ListenerPort",endPointPort );
        			    // This property is for Sun ORB.
        			    p.put("com.sun.CORBA.ORBServerPort", endPointPort );
					}
					// Called before the ORBServiceHelper below is constructed.
					ORBServiceHelper.SetORBProperties( p );
				}
			}

			ORBServiceHelper orbSvc = new ORBServiceHelper(myHost, myPort, useNameService);

			// get a reference to the root POA
			org.omg.CORBA.Object poa_obj = orbSvc.m_orb.resolve_initial_references("RootPOA");

			POA root_poa = org.omg.PortableServer.POAHelper.narrow(poa_obj);
			// Defaults to the root POA. It is replaced only when /persistentID is given.
			POA poa = root_poa;

      		boolean persistentID = c.isPresent("persistentID");
      		if (persistentID)
      		{
            // create a persistent POA (not the root, but a child of the root)
            org.omg.CORBA.Policy[] policies = new org.omg.CORBA.Policy[1];
            // With a PERSISTENT lifespan, references handed out can stay valid across server
            // restarts that reuse the same POA name and endpoint.
            policies[0] = root_poa.create_lifespan_policy(org.omg.PortableServer.LifespanPolicyValue.PERSISTENT);
            poa = root_poa.create_POA("PECEORBPOA", null, policies);
      		}


			// get the POA manager so we can activate the system later.
			POAManager manager = poa.the_POAManager();

			// create the implementation object
			CEMPRPC_Impl servant = new CEMPRPC_Impl(orbSvc);

      		// The child POA is created with only a lifespan policy, so it gets the default
      		// NO_IMPLICIT_ACTIVATION. Without this explicit activation, servant_to_reference would
      		// fail on it. The root POA activates the servant implicitly.
      		if (persistentID)
      		{
				poa.activate_object(servant);
			}

			// get the object reference
			org.omg.CORBA.Object service = poa.servant_to_reference(servant);

			// set the name for our service.  The "PEDirectoryServer" in the code below identifies the
			// name of the service and is used for CORBA Naming Service lookups.
			NameComponent[] path = new NameComponent[3];
			// Clients resolve this exact three-part path with kind "FNPE". Changing any id or kind
			// breaks those lookups.
			path[0] = new NameComponent("FileNet", "FNPE");
			path[1] = new NameComponent("CE", "FNPE");
			path[2] = new NameComponent("PEDirectoryServer", "FNPE");

			// bind the service name with the object reference.
			// this is how the service proxy can find us when someone needs directory services.
			orbSvc.bind(path, service, true);
			System.out.println("Server 'PEDirectoryServer' bound.");
			// Prints the stringified object reference so a client can connect without the naming
			// service.
			System.out.println(orbSvc.m_orb.object_to_string(service));

			// and activate.
			manager.activate();

			// run the orb
			orbSvc.m_orb.run();

			// destroy the orb
			orbSvc.destroyORB();
		}
		catch (Exception e)
		{
			// Any startup or ORB failure is printed, and main then returns normally.
			e.printStackTrace();
		}
	}

}
