/*
 * Exercises WSListenerProperties on a copy of stubs/wsbroker/P8BPMWSBroker.properties placed in a
 * per-test temp directory. The tests cover encoded credentials written and read back per stanza,
 * concurrent saves from separate instances, a read that meets a locked and half-rewritten file,
 * and logon with a stanza's credentials. Saved keys carry a stanza suffix, as the ".PEStandIn"
 * lines in the concurrency check show.
 */
package filenet.ws.listener.utils;

import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WSListenerPropertiesTest
{
	/**
	 * This is an instance field, so JUnit gives each test a fresh directory and an unchanged copy
	 * of the sample.
	 */
	@TempDir
	Path dir;

	/**
	 * Copies the sample into dir and returns its path. Files.copy fails if the target already
	 * exists, so it can be called only once per test.
	 */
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
		// The password contains ':', '=', a non-ASCII letter and a trailing backslash, which are
		// all characters a properties file must escape. That lets the round trip test the
		// escaping.
		String uid = p.new VWCMConvertTwo(0).getEString("carol", "pa:ss=w\u00f6rd\\");
		// With true as the last argument the values are saved to the file, and afterwards the file
		// must not contain the plain user name.
		p.setProperties(new String[] { "cm.name", "cm.uid", "cm.description" }, new String[] { "-1", uid, "Z\u00fcrich" }, true);
		assertFalse(Files.readString(Path.of(file)).contains("carol"));

		// A second instance reads the saved file, so both the non-ASCII description and the
		// encoded user name must survive the round trip.
		WSListenerProperties q = WSListenerProperties.instanceFromFileName(file, "PEStandIn2");
		assertEquals("Z\u00fcrich", q.getProperty("cm.description"));
		assertEquals("carol", q.getUserName());
		java.util.logging.Logger log = java.util.logging.Logger.getLogger("filenet.ws.listener.utils.properties");
		List<String> logged = new ArrayList<String>();
		Handler handler = new Handler()
		{
			public void publish(LogRecord record) { logged.add(record.getMessage()); }
			public void flush() { }
			public void close() { }
		};
		// Logging is captured at FINEST while getPassword runs. At least one message must be
		// logged, and no message may contain the encoded value.
		log.setLevel(Level.FINEST);
		log.addHandler(handler);
		try
		{
			assertEquals("pa:ss=w\u00f6rd\\", q.getPassword());
		}
		finally
		{
			log.removeHandler(handler);
			log.setLevel(null);
		}
		assertFalse(logged.isEmpty());
		assertTrue(logged.stream().noneMatch(m -> m.contains(uid)), logged.toString());
		// With a null stanza, lookups use the entries without a stanza, and in the sample those
		// have the user alice.
		q.setStanza(null);
		assertEquals("alice", q.getUserName());

		q.setStanza("PEStandIn2");
		// Putting four extra characters in front of the encoded value makes it unreadable.
		// getPassword then throws VWException with the invalid user name or password key.
		q.setProperty("cm.uid", "AAAA" + uid);
		assertEquals("vw.integrator.base.VWCMInvalidUserNamePassword",
			assertThrows(VWException.class, () -> q.getPassword()).getKey());
	}

	@Test
	void concurrentSavesLoseNothing() throws Exception
	{
		String file = sample();
		List<String> before = Files.readAllLines(Path.of(file));
		// Four threads each build their own instance from the same file, with no stanza, and save
		// three keys. Every original line except comments and last.updated must survive, and all
		// twelve new keys must appear.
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
	void aReadWaitsForASaveThatIsRewritingTheFile() throws Exception
	{
		Path file = Path.of(sample());
		// The new content differs from the file only in the timeout value. Finding 700000 at the
		// end shows that the file still holds the complete new content after the reader ran.
		byte[] whole = Files.readString(file).replace("inactivity.timeout=600000", "inactivity.timeout=700000").getBytes("UTF-8");
		Thread reader = new Thread(() -> {
			try
			{
				WSListenerProperties.instanceFromFileName(file.toString(), null);
			}
			catch (VWException e)
			{
				throw new RuntimeException(e);
			}
		});
		// An exclusive lock is held while the file is truncated and half-written, the reader is
		// started, and the test waits 500 ms. It then writes the whole content from offset 0, and
		// the lock is released when the try block ends. The reader is expected to wait for the
		// lock rather than act on the half-written file.
		try (FileChannel fc = FileChannel.open(file, StandardOpenOption.WRITE); FileLock lock = fc.lock())
		{
			// a save in the middle of rewriting the file: only its first half is there yet
			fc.truncate(0).write(ByteBuffer.wrap(whole, 0, whole.length / 2));
			reader.start();
			Thread.sleep(500);
			fc.write(ByteBuffer.wrap(whole), 0);
		}
		reader.join();
		assertTrue(Files.readString(file).contains("inactivity.timeout=700000"));
	}

	@Test
	void getVWSessionLogsOnWithTheStanzasCredentials() throws Exception
	{
		// Points the PE address at the started server. The finally block clears it so later tests
		// do not inherit it.
		System.setProperty("filenet.pe.vwior.address", startPEServer());
		try
		{
			WSListenerProperties p = WSListenerProperties.instanceFromFileName(sample(), "PEStandIn2");
			// The PEStandIn2 stanza in the sample names bob. getVWSession logs on with that
			// stanza's credentials, and the server reports two process queues.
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
