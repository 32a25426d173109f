package filenet.ws.listener.utils;

import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WSListenerPropertiesTest
{
	@TempDir
	Path dir;

	private String sample() throws Exception
	{
		Path f = dir.resolve("P8BPMWSBroker.properties");
		Files.copy(new File("stubs/wsbroker/P8BPMWSBroker.properties").toPath(), f);
		return f.toString();
	}

	@Test
	void encodedUserAndPasswordRoundTripThroughTheFile() throws Exception
	{
		String file = sample();
		WSListenerProperties p = WSListenerProperties.instanceFromFileName(file, "PEStandIn2");
		String uid = p.new VWCMConvertTwo(0).getEString("carol", "pa:ss=w\u00f6rd\\");
		p.setProperties(new String[] { "cm.name", "cm.uid" }, new String[] { "-1", uid }, true);
		assertFalse(Files.readString(Path.of(file)).contains("carol"));

		WSListenerProperties q = WSListenerProperties.instanceFromFileName(file, "PEStandIn2");
		assertEquals("carol", q.getUserName());
		assertEquals("pa:ss=w\u00f6rd\\", q.getPassword());
		q.setStanza(null);
		assertEquals("alice", q.getUserName());

		q.setStanza("PEStandIn2");
		q.setProperty("cm.uid", "AAAA" + uid);
		assertEquals("vw.integrator.base.VWCMInvalidUserNamePassword",
			assertThrows(VWException.class, () -> q.getPassword()).getKey());
	}

	@Test
	void concurrentSavesLoseNothing() throws Exception
	{
		String file = sample();
		List<String> before = Files.readAllLines(Path.of(file));
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++)
		{
			String name = "prop" + i;
			threads[i] = new Thread(() -> {
				try
				{
					WSListenerProperties p = WSListenerProperties.instanceFromFileName(file, null);
					for (int j = 0; j < 3; j++)
						p.setProperties(new String[] { name + "_" + j }, new String[] { "v" + j }, false);
				}
				catch (VWException e)
				{
					throw new RuntimeException(e);
				}
			});
			threads[i].start();
		}
		for (Thread t : threads)
			t.join();

		List<String> after = Files.readAllLines(Path.of(file));
		for (String line : before)
			assertTrue(line.startsWith("#") || line.startsWith("last.updated=") || after.contains(line), line);
		for (int i = 0; i < threads.length; i++)
			for (int j = 0; j < 3; j++)
				assertTrue(after.contains("prop" + i + "_" + j + ".PEStandIn=v" + j), "prop" + i + "_" + j);
	}

	@Test
	void getVWSessionLogsOnWithTheStanzasCredentials() throws Exception
	{
		System.setProperty("filenet.pe.vwior.address", startPEServer());
		try
		{
			WSListenerProperties p = WSListenerProperties.instanceFromFileName(sample(), "PEStandIn2");
			assertEquals("bob", p.getUserName());
			VWSession session = p.getVWSession();
			assertEquals(2, session.fetchQueueNames(VWSession.QUEUE_PROCESS).length);
		}
		finally
		{
			System.clearProperty("filenet.pe.vwior.address");
		}
	}
}
