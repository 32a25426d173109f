package filenet.vw.api;

import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class VWSessionTest
{
	static String cp;

	@BeforeAll
	static void startServer() throws Exception
	{
		cp = startPEServer();
	}

	@Test
	void logonFetchQueueNamesLogoff() throws Exception
	{
		VWSession session = new VWSession();
		session.logon("alice", "alice1", cp);
		assertArrayEquals(new String[] { "Approvals", "Claims" }, session.fetchQueueNames(VWSession.QUEUE_PROCESS));
		// The OR of two flags asks for both kinds of queue in one call.
		assertArrayEquals(new String[] { "Conductor", "Delay", "Inbox", "Tracker" },
			session.fetchQueueNames(VWSession.QUEUE_USER_CENTRIC | VWSession.QUEUE_SYSTEM));
		session.logoff();
		// The key here comes from vw.api, unlike the vw.server key that the unlogged session gives
		// in the last test.
		assertEquals("vw.api.VWSession.notLoggedOn", assertThrows(VWException.class, () -> session.fetchQueueNames(VWSession.QUEUE_PROCESS)).getKey());
	}

	@Test
	void refusedLogons()
	{
		assertEquals("vw.server.logonFailed", assertThrows(VWException.class, () -> new VWSession().logon("alice", "bob1", cp)).getKey());
		// Null credentials get the same key as a wrong password.
		assertEquals("vw.server.logonFailed", assertThrows(VWException.class, () -> new VWSession().logon(null, null, cp)).getKey());
		assertEquals("orb.session.missingConnectionPoint", assertThrows(VWException.class, () -> new VWSession().logon("alice", "alice1", " ")).getKey());
		// Nothing listens on port 1, so no VWIOR can be fetched.
		assertEquals("orb.session.noVWIOR", assertThrows(VWException.class, () -> new VWSession().logon("alice", "alice1", "localhost:1")).getKey());
	}

	@Test
	void sessionFromTheVWIORAddressReachesTheServer() throws Exception
	{
		IPECommands commands = PECommandsFactory.getPECommandsFromURL(cp);
		// the server answers: this session has not logged on
		assertEquals("vw.server.notLoggedOn", assertThrows(VWException.class, () -> commands.fetchQueueNames(VWSession.QUEUE_PROCESS)).getKey());
	}
}
