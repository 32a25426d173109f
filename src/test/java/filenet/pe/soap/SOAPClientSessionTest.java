package filenet.pe.soap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.server.IPECommands;
import filenet.vw.server.PECommandsFactory;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.PEServerStandIn;
import standin.PESOAPRouter;

class SOAPClientSessionTest
{
	static String url;

	@BeforeAll
	static void startRouter() throws Exception
	{
		// the SOAP router alone, with no VWIOR port: a fallback to the ORB could not log on
		url = PESOAPRouter.start(new PEServerStandIn(new File("stubs/pe-server.txt")), "http://localhost:0/PEStandIn");
	}

	@Test
	void logonFetchQueueNamesLogoffOverSOAP() throws Exception
	{
		IPECommands commands = PECommandsFactory.getPECommands(null, "alice", "alice1", url);
		assertTrue(commands instanceof SOAPClientSession);
		commands.checkLogon();
		assertArrayEquals(new String[] { "Approvals", "Claims" }, commands.fetchQueueNames(VWSession.QUEUE_PROCESS));
		commands.logoff();
		assertEquals("vw.server.notLoggedOn", assertThrows(VWException.class, () -> commands.fetchQueueNames(VWSession.QUEUE_PROCESS)).getKey());
	}

	@Test
	void refusals()
	{
		VWException e = assertThrows(VWException.class, () -> new VWSession().logon("alice", "bob1", url));
		assertEquals("vw.server.logonFailed", e.getKey());
		assertEquals("Logon failed: wrong user name or password for alice.", e.getMessage());
		// without a password the user name is the token, which the router can't read
		assertEquals("vw.server.soap.badToken", assertThrows(VWException.class, () -> PECommandsFactory.getPECommands(null, "alice", null, url).checkLogon()).getKey());
		// a token for another router
		assertEquals("vw.server.soap.badToken", assertThrows(VWException.class, () -> new VWSession().logon("alice", "alice1", url + "/Other")).getKey());
		assertEquals("soap.session.callFailed", assertThrows(VWException.class, () -> new VWSession().logon("alice", "alice1", "http://localhost:1/PEStandIn")).getKey());
		// a URL that names no router falls back to the ORB
		assertEquals("orb.session.noVWIOR", assertThrows(VWException.class, () -> new VWSession().logon("alice", "alice1", "http://localhost:1/")).getKey());
	}
}
