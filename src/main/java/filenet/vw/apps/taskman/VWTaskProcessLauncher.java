package filenet.vw.apps.taskman;

import filenet.vw.sysutils.OperatingSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a class in a new Java virtual machine.
 */
public class VWTaskProcessLauncher
{
	/**
	 * Starts a Java process.
	 *
	 * @param javaArgs The virtual machine's arguments (flags, -D settings, -cp and its value).
	 * @param command The class name and its arguments, separated by spaces.
	 * @param bUseJavaHome Whether to run the java of this virtual machine's java.home rather than
	 *            the one found on the path.
	 * @param bWait Whether to wait until the process ends.
	 * @param bInheritIO Whether the process writes to this one's output and error streams.
	 * @param bWindowed Whether to run it without a console window (javaw, on Windows).
	 * @param env The process's environment as NAME=value strings, or null for this one's.
	 * @return The process's outcome when waited for, else null.
	 * @throws Exception when the process can't be started or the wait is interrupted.
	 */
	public static VWTaskProcessResult launchJavaProcess(List javaArgs, String command, boolean bUseJavaHome, boolean bWait, boolean bInheritIO, boolean bWindowed,
			String[] env) throws Exception
	{
		String java = (bWindowed && OperatingSystem.isWindows()) ? "javaw" : "java";
		if (bUseJavaHome)
			java = System.getProperty("java.home") + File.separator + "bin" + File.separator + java;

		ArrayList cmdLine = new ArrayList();
		cmdLine.add(java);
		cmdLine.addAll(javaArgs);
		cmdLine.addAll(Arrays.asList(command.trim().split(" +")));

		ProcessBuilder builder = new ProcessBuilder(cmdLine);
		if (env != null)
		{
			builder.environment().clear();
			for (int i = 0; i < env.length; i++)
			{
				int eq = env[i].indexOf('=');
				builder.environment().put(env[i].substring(0, eq), env[i].substring(eq + 1));
			}
		}
		if (bInheritIO)
			builder.inheritIO();

		Process process = builder.start();
		return bWait ? new VWTaskProcessResult(process.waitFor()) : null;
	}
}
