/*
 * Writes a small properties file, loads it with VWTaskProperties.getInstance and checks how
 * boolean settings, plain values and defaults are read. It then checks which entries
 * initSystemProperties copies into the JVM's system properties, and that a null path is refused.
 */
package filenet.vw.apps.taskman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.vw.api.VWException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VWTaskPropertiesTest
{
	@Test
	void readsSettingsAndMakesTheOthersSystemProperties(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("taskman.properties");
		// Spacing and letter case are deliberate: " TRUE " must read as true, "yes" as false, and
		// the value " value " must come back trimmed.
		Files.writeString(file, "TaskManager.DisableRelaunch = TRUE \nTaskManager.Debug=yes\ntaskman.test.setting= value \n");
		VWTaskProperties props = VWTaskProperties.getInstance(file.toString());

		assertTrue(props.getBoolean("TaskManager.DisableRelaunch"));
		assertFalse(props.getBoolean("TaskManager.Debug"));
		// A key missing from the file reads as false.
		assertFalse(props.getBoolean("TaskManager.WaitOnRelaunch"));
		assertEquals("value", props.getProperty("taskman.test.setting"));
		assertEquals("none", props.getProperty("TaskManager.ServiceName", "none"));

		VWTaskProperties.initSystemProperties(props);
		assertEquals("value", System.getProperty("taskman.test.setting"));
		// The TaskManager setting is kept out of the system properties, while the other setting is
		// copied in.
		assertNull(System.getProperty("TaskManager.DisableRelaunch"));

		// A null file path raises VWException instead of returning an instance.
		assertThrows(VWException.class, () -> VWTaskProperties.getInstance(null));
	}
}
