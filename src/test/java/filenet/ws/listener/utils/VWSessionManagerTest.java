/*
 * Checks VWSessionManager against a PE server from startPEServer. Sessions are cached under user,
 * password, connection point and CE URI, and the three-argument call bypasses the cache.
 * releaseResources ends every cached session but leaves uncached ones working.
 */
package filenet.ws.listener.utils;

import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

import org.junit.jupiter.api.Test;

class VWSessionManagerTest
{
	@Test
	void cachesByFourValuesAndReleases() throws Exception
	{
		String cp = startPEServer();
		VWSession a = VWSessionManager.getVWSession("alice", "alice1", cp, "ceA");
		// The same four values return the same session, both from getVWSession and from the cache
		// lookup. Changing only the CE URI gives a different session.
		assertSame(a, VWSessionManager.getVWSession("alice", "alice1", cp, "ceA"));
		assertSame(a, VWSessionManager.getVWSessionFromCache("alice", "alice1", cp, "ceA"));
		VWSession b = VWSessionManager.getVWSession("alice", "alice1", cp, "ceB");
		assertNotSame(a, b);
		// without a CE URI nothing is cached
		VWSession c = VWSessionManager.getVWSession("alice", "alice1", cp);
		assertNotSame(c, VWSessionManager.getVWSession("alice", "alice1", cp));
		// A cache lookup for an unknown user returns null rather than creating a session.
		assertEquals(null, VWSessionManager.getVWSessionFromCache("bob", "bob1", cp, "ceA"));

		// After the release, the cached a and b fail with VWException. The uncached c still works
		// and gets the server's two process queues, and the same four values now give a new
		// session.
		VWSessionManager.releaseResources();
		assertThrows(VWException.class, () -> a.fetchQueueNames(VWSession.QUEUE_PROCESS));
		assertThrows(VWException.class, () -> b.fetchQueueNames(VWSession.QUEUE_PROCESS));
		assertEquals(2, c.fetchQueueNames(VWSession.QUEUE_PROCESS).length);
		assertNotSame(a, VWSessionManager.getVWSession("alice", "alice1", cp, "ceA"));
	}
}
