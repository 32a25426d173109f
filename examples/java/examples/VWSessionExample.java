package examples;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

/**
 * Logs on to the process engine server, prints its queue names and logs off.
 * <p>
 * Usage: examples.VWSessionExample user password connectionPoint
 */
public class VWSessionExample
{
	/**
	 * Runs the example; a failure prints its message and exits with 1.
	 *
	 * @param args user, password, connection point
	 */
	public static void main(String[] args)
	{
		if (args.length != 3)
		{
			System.out.println("Usage: examples.VWSessionExample user password connectionPoint");
			System.exit(2);
		}
		try
		{
			VWSession session = new VWSession();
			session.logon(args[0], args[1], args[2]);
			System.out.println("Logged on to " + args[2] + " as " + args[0] + ". Queues:");
			for (String name : session.fetchQueueNames(VWSession.QUEUE_PROCESS | VWSession.QUEUE_USER_CENTRIC | VWSession.QUEUE_SYSTEM))
				System.out.println("  " + name);
			session.logoff();
			System.out.println("Logged off.");
			System.exit(0);
		}
		catch (VWException e)
		{
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}
}
