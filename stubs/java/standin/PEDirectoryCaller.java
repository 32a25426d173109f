package standin;

import filenet.pe.ceorb.FileNet_cemprpc.CEMPRPC;
import filenet.pe.ceorb.FileNet_cemprpc.CEMPRPCHelper;
import filenet.pe.ceorb.FileNet_cemprpc.UserInfo;
import filenet.pe.ceorb.FileNet_cemprpc.VWException;
import filenet.pe.peorb.client.ORBServiceHelper;

/**
 * Stand-in for the process engine server as the caller of PEDirectoryServer: resolves one user
 * name through the directory service and prints the user's information or the error.
 * <p>
 * Usage: standin.PEDirectoryCaller (IOR | corbaname URL) userName [realmName]
 */
public class PEDirectoryCaller
{
	/**
	 * Calls the service; exits with 1 when it refuses or can't be reached.
	 *
	 * @param args The service's IOR or corbaname URL, the user name and an optional realm name.
	 */
	public static void main(String[] args)
	{
		if (args.length < 2 || args.length > 3)
		{
			System.out.println("Usage: standin.PEDirectoryCaller (IOR | corbaname URL) userName [realmName]");
			System.exit(2);
		}
		try
		{
			CEMPRPC directory = CEMPRPCHelper.narrow(new ORBServiceHelper(null, 0, false).m_orb.string_to_object(args[0]));
			UserInfo user = args.length == 3 ? directory.getUserInfoInRealm(args[1], args[2]) : directory.getUserInfo(args[1]);
			System.out.println("distinguishedName=" + user.distinguishedName);
			System.out.println("id=" + user.id);
			System.out.println("displayName=" + user.displayName);
			System.out.println("shortName=" + user.shortName);
			System.out.println("domain=" + user.domain);
			System.out.println("emailAddress=" + user.emailAddress);
			System.out.println("groupOrUser=" + user.groupOrUser);
			System.exit(0);
		}
		catch (VWException e)
		{
			System.out.println(e.theErrorNum + ": " + e.theErrorTxt);
			System.exit(1);
		}
		catch (org.omg.CORBA.SystemException e)
		{
			System.out.println("The service can't be reached: " + e);
			System.exit(1);
		}
	}
}
