/*
 * Runs JVMSystemConstants.main in a child JVM whose java.home is a temp folder of links to the
 * running JDK, with p8bpmsystems.properties placed in its lib folder. The child prints the two
 * named properties, waits at a "Pause" prompt, and prints them again after a newline arrives on
 * stdin. In between, the test rewrites the file. The values from the file must change, while the
 * one given on the command line must win both times.
 */
package filenet.vw.base;

import static filenet.vw.TestFixture.javaCommand;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JVMSystemConstantsTest
{
	@Test
	void mainPrintsPropertiesAndRereadsTheChangedFile(@TempDir Path home) throws Exception
	{
		// a java home of links to the running one, with the file beside them
		Path jdk = Path.of(System.getProperty("java.home"));
		// conf and each lib entry are linked, so the child JVM can start from this home while the
		// properties file stays a real file the test can rewrite.
		Files.createSymbolicLink(home.resolve("conf"), jdk.resolve("conf"));
		Files.createDirectories(home.resolve("lib"));
		try (var libs = Files.list(jdk.resolve("lib")))
		{
			for (Path lib : (Iterable<Path>)libs::iterator)
				Files.createSymbolicLink(home.resolve("lib").resolve(lib.getFileName()), lib);
		}
		Path props = home.resolve("lib").resolve("p8bpmsystems.properties");
		Files.writeString(props, "from.file=one\nset.both=file\n");

		// set.both is set both in the file and with -D, and the -D value must be the one printed.
		Process p = new ProcessBuilder(javaCommand(List.of("-Djava.home=" + home, "-Dset.both=command"), JVMSystemConstants.class,
			"from.file", "set.both")).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		String out = "";
		// Reads one character at a time until the prompt appears, so the first printout ends
		// before the file is changed.
		for (int c = 0; c != -1 && !out.contains("Pause"); out += (char)c)
			c = in.read();

		Files.writeString(props, "from.file=two\n");
		// The timestamp is moved 5 s ahead, so the rewrite counts as newer even if the
		// filesystem's timestamps are coarse.
		props.toFile().setLastModified(System.currentTimeMillis() + 5000);
		OutputStream stdin = p.getOutputStream();
		// The newline answers the pause and lets the child reread the file and print again.
		stdin.write('\n');
		stdin.flush();
		out += new String(in.readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(out.startsWith("from.file=one\nset.both=command\n"), out);
		// After the reread, from.file shows the new value, and set.both keeps the command-line
		// value even though the file no longer has it.
		assertTrue(out.endsWith("from.file=two\nset.both=command\n"), out);
	}
}
