package filenet.vw.ntutil.security.base;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import filenet.vw.base.VWDebug;

/**
 * Example of the SSPI handshake: exports an SSPIServer through an RMI registry on this machine
 * (the port given as the argument, else a free one), looks it up as a client does and runs an
 * SSPIClient against it: authenticate, the server's context, terminate, and authenticate again.
 * Exits 1 when the server refuses the client, 2 when the server cannot be set up.
 */
public class SSPIHandshakeExample
{
	private static final String NAME = "SSPIServer";

	/**
	 * Runs the example.
	 *
	 * @param args The registry's port, optional.
	 */
	public static void main(String[] args)
	{
		int status = 2;
		try
		{
			int port = args.length > 0 ? Integer.parseInt(args[0]) : freePort();
			if (System.getProperty("java.rmi.server.hostname") == null)
				System.setProperty("java.rmi.server.hostname", "localhost");
			Registry registry = LocateRegistry.createRegistry(port);
			registry.rebind(NAME, new SSPIServer());
			System.out.println(NAME + " bound in the RMI registry on localhost:" + port);
			status = handshake(port);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		System.exit(status);
	}

	private static int handshake(int port)
	{
		try
		{
			IVWNTSSPIServer remote = (IVWNTSSPIServer)LocateRegistry.getRegistry("localhost", port).lookup(NAME);
			SSPIClient client = new SSPIClient(remote);
			System.out.println("authenticate: " + client.authenticate());
			System.out.println("server context: " + client.getServerContext());
			client.terminate();
			System.out.println("client terminated");
			try
			{
				client.authenticate();
			}
			catch (Exception e)
			{
				System.out.println("authenticate again: " + e.getMessage());
			}
			return 0;
		}
		catch (Exception e)
		{
			System.out.println("authentication refused: " + e.getMessage());
			return 1;
		}
	}

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}
}
