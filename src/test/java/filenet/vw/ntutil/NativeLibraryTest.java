/*
 * Tests the classes backed by the native library target/native/libvwntutil.so. PEBytePointer is
 * tested both in this JVM and through its own main in a child JVM, and the SSPI handshake example
 * runs in child JVMs whose user and password are passed through the environment variables
 * SSPI_USER and SSPI_PASSWORD. The run helper checks the child's exit status and returns its
 * combined output for text checks.
 */
package filenet.vw.ntutil;

import static filenet.vw.TestFixture.javaCommand;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import filenet.vw.ntutil.security.base.SSPIHandshakeExample;

/**
 * The classes of the JNI library: PEBytePointer's buffer and the SSPI handshake over RMI.
 */
class NativeLibraryTest
{
	static
	{
		// Set in a static block, so the library path is in place before any test in this JVM uses
		// a PEBytePointer.
		System.setProperty("filenet.vw.ntutil.library", "target/native/libvwntutil.so");
	}

	/** Runs a main in a child JVM that finds the library in java.library.path. */
	private static String run(int expectedStatus, Class<?> main, String user, String password) throws Exception
	{
		// The child finds the library through java.library.path, and stderr is merged into the
		// returned text.
		ProcessBuilder builder = new ProcessBuilder(javaCommand(List.of("-Djava.library.path=target/native"), main)).redirectErrorStream(true);
		builder.environment().put("SSPI_USER", user);
		builder.environment().put("SSPI_PASSWORD", password);
		Process p = builder.start();
		// Output is read to the end before waitFor, so a full pipe cannot stall the child.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(expectedStatus, p.waitFor(), out);
		return out;
	}

	@Test
	void pointerMainSetsGetsAndRefusesAfterFree() throws Exception
	{
		String out = run(0, PEBytePointer.class, "", "");
		assertTrue(out.startsWith("Able to setBytes..\nGood job, getBytes return same length as setBytes\n"
			+ "Good job, bytes matched!\n"), out);
		assertTrue(out.contains("Expected exception:  java.lang.ArrayIndexOutOfBoundsException"), out);
	}

	@Test
	void pointerKeepsWithinItsCapacity()
	{
		// Capacity of 4 bytes: 3 bytes fit, and 5 bytes overflow.
		PEBytePointer p = new PEBytePointer(4);
		p.setBytes(new byte[] {1, 2, 3});
		// too long an input is refused and leaves the content
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> p.setBytes(new byte[5]));
		assertArrayEquals(new byte[] {1, 2, 3}, p.getBytes());
		// a used size past the capacity is not copied out
		p.setUsedSize(5);
		// Used size 5 is past the capacity of 4, so getBytes throws.
		assertThrows(RuntimeException.class, p::getBytes);
		p.setBytes(null);
		// Setting null leaves an empty result.
		assertEquals(0, p.getBytes().length);
		p.free();
	}

	@Test
	void knownUserCompletesTheHandshakeAndTerminatedClientRefuses() throws Exception
	{
		String out = run(0, SSPIHandshakeExample.class, "alice", "wonderland");
		assertTrue(out.contains("authenticate: true\nserver context: SSPISecHandle["), out);
		assertTrue(out.contains("client terminated\nauthenticate again: SSPIClient: Client session already terminated."), out);
	}

	@Test
	void serverRefusesAnotherUser() throws Exception
	{
		// An unknown user makes the example exit with status 1 and print the refusal.
		String out = run(1, SSPIHandshakeExample.class, "mallory", "wonderland");
		assertTrue(out.contains("authentication refused: SSPIServer: The authentication failed!."), out);
	}
}
