/*
 * Checks VWCommandLineArgs option parsing, both the default form and the form with its own
 * prefixes and case setting, and the version that VWBuildStamp prints and reports.
 */
package filenet.vw.toolkit.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VWCommandLineArgsTest
{
	@Test
	void flagsAndValues()
	{
		// "/tmp/a.properties" is taken as the value of file even though it begins with '/'. The
		// value "x1" is not a number, so getIntParameter falls back to 32776. By default "H" does
		// not match "h". "/h" has no value, so getParameter gives null.
		VWCommandLineArgs c = new VWCommandLineArgs(new String[] { "/file", "/tmp/a.properties", "-port", "x1", "/h" });
		assertEquals("/tmp/a.properties", c.getParameter("file"));
		assertEquals(32776, c.getIntParameter("port", 32776));
		assertEquals("localhost", c.getParameter("host", "localhost"));
		assertTrue(c.isPresent("h"));
		assertFalse(c.isPresent("H"));
		assertNull(c.getParameter("h"));

		// Given false and only '-' as a prefix, matching ignores case, so "AutoStart" is found as
		// "autostart", and "/debug" is not taken as an option.
		VWCommandLineArgs t = new VWCommandLineArgs(new String[] { "-AutoStart", "/debug" }, false, new char[] { '-' });
		assertTrue(t.isPresent("autostart"));
		assertFalse(t.isPresent("debug"));
	}

	@Test
	void buildStampPrintsItsVersion()
	{
		// System.out is swapped out to capture what main prints. The finally block restores it
		// even if main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			VWBuildStamp.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		assertTrue(out.toString().contains("Build version: 4.5.1.0"));
		assertEquals("4.5.1.100", new VWBuildStamp().getJarVersion());
	}
}
