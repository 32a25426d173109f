package filenet.vw.apps.taskman;

import static filenet.vw.TestFixture.javaCommand;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the Task Manager in child JVMs; each run ends by itself, in a JVM without a display or
 * with a flag that ends it.
 */
class VWTaskApplicationTest
{
	@TempDir
	Path dir;

	private String output;

	private int run(String settings, String... jvmArgs) throws Exception
	{
		Files.writeString(dir.resolve("taskman.properties"), "TaskManager.ProcessService.FnswLoc=" + dir + "\n" + settings);
		Path out = dir.resolve("out.txt");
		Process p = new ProcessBuilder(javaCommand(Arrays.asList(jvmArgs), VWTaskApplication.class))
			.redirectErrorStream(true).redirectOutput(out.toFile()).start();
		if (!p.waitFor(60, TimeUnit.SECONDS))
		{
			p.descendants().forEach(ProcessHandle::destroyForcibly);
			p.destroyForcibly();
		}
		output = Files.readString(out);
		return p.waitFor();
	}

	private String log() throws Exception
	{
		return Files.readString(dir.resolve("vwtaskman.log"));
	}

	@Test
	void relaunchesWithTheVMFlagsAndExitsWithTheChildsExitValue() throws Exception
	{
		String props = "-DTaskManager.Properties=" + dir.resolve("taskman.properties");

		// the flag reaches the child only: a headless child can't open the window and exits 1
		assertEquals(1, run("TaskManager.Debug=true\nTaskManager.VMFlags=-Djava.awt.headless=true -cp nowhere\n", props), output);
		assertTrue(log().contains("java.awt.HeadlessException"), log());
		assertTrue(log().contains("Relaunching application"), log());

		// a child that only prints its version exits 0, and so does the parent
		assertEquals(0, run("TaskManager.VMFlags=-version\n", props), output);
		assertTrue(output.contains("version"), output);
	}

	@Test
	void loadsInProcessThroughItsClassLoaderOrDirectly() throws Exception
	{
		String props = "-DTaskManager.Properties=" + dir.resolve("taskman.properties");

		// the loader is made through VWTaskClassLoader, by reflection
		String made = "java.lang.Class.newInstance";
		assertEquals(1, run("TaskManager.DisableRelaunch=true\nTaskManager.Debug=true\n", props, "-Djava.awt.headless=true"), output);
		assertTrue(log().contains("Using custom classloader"), log());
		assertTrue(log().contains(made), log());

		Files.delete(dir.resolve("vwtaskman.log"));
		assertEquals(1, run("TaskManager.DisableRelaunch=true\nTaskManager.DisableDynamicClassLoadingEx=true\n", props, "-Djava.awt.headless=true"), output);
		assertTrue(log().contains("java.awt.HeadlessException"), log());
		assertFalse(log().contains(made), log());
	}

	@Test
	void aMissingPropertiesFileExitsWith1() throws Exception
	{
		assertEquals(1, run(""), output);
		assertTrue(output.contains("TaskManager.Properties does not name"), output);

		assertEquals(1, run("", "-DTaskManager.Properties=" + dir.resolve("none.properties")), output);
		assertTrue(output.contains("java.io.FileNotFoundException"), output);
	}
}
