/*
 * Checks that TempPath's path ends with the file separator, that createTempDirectory makes a
 * folder under the canonical form of that path, and that removeDirectory deletes it.
 */
package filenet.vw.ntutil;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class TempPathTest
{
	@Test
	void createsAndRemovesADirectoryInTheTempPath() throws Exception
	{
		String path = TempPath.getPath();
		assertTrue(path.endsWith(File.separator));
		String dir = TempPath.createTempDirectory();
		// Compared against the canonical path, so a temp path reached through a link still
		// matches.
		assertTrue(dir.startsWith(new File(path).getCanonicalPath()));
		assertTrue(new File(dir).isDirectory());
		TempPath.removeDirectory(dir);
		assertFalse(new File(dir).exists());
	}
}
