package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.vw.base.logging.VWEventLogHandler;
import filenet.vw.sysutils.OperatingSystem;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The entry point class for the task manager application.
 */
public class VWTaskApplication
// ============================================================================
{
	private static VWTaskClassLoader m_classLoader = null;

	private static boolean m_bLoggingInitialzed = false;

	private final static String m_className = VWTaskApplication.class.getName();

	private static Logger logger = null;

	private static boolean m_bIsARelaunchedPTM = false;

	private static boolean m_hasRelaunchedAnotherPTM = false;

	private static int m_relaunchedPTMExitValue = 0;

	private static final String APPLICATION_PACKAGE = "filenet.vw.apps.taskman";

	public static void main(final String[] args)
	// ------------------------------------------------------------------------
	{
		// The preferences factory is set before anything else runs, so all Preferences use the
		// taskman-only storage. The real work runs on a separate thread and main returns at once.
		try
		{
			// Set to provide 'taskman only' preferences storage - no system prefs.
			System.setProperty("java.util.prefs.PreferencesFactory", "filenet.vw.apps.taskman.VWTaskDisableSystemPrefsFactory");

			Runnable mainRunner = new Runnable()
			{
				public void run()
				{
					try
					{
						// Actual main statement is moved to this
						VWTaskApplication.run(args);

						// After run returns, the process exits with the relaunched child's exit
						// value, or with 0 in auto mode. Otherwise nothing exits here, and the JVM
						// keeps running while other threads are alive.
						if (m_hasRelaunchedAnotherPTM)
						{
							// exit with the exit value of the relaunched process
							System.exit(m_relaunchedPTMExitValue);
						}
						else if ((Boolean.getBoolean("TaskManager.AutoStart")) || (Boolean.getBoolean("TaskManager.AutoStop")))
						{
							// exit once the auto start or stop has run
							System.exit(0);
						}
					}
					catch (Throwable ex)
					{
						// logger is still null if the failure happened before initializeLogging,
						// so the trace goes to stderr instead. Every failure exits with 1.
						if (logger != null)
						{
							StringWriter sw = new StringWriter();
							ex.printStackTrace(new PrintWriter(sw));
							logger.log(Level.SEVERE, m_className, "main", sw.toString());
						}
						else
							ex.printStackTrace();

						System.exit(1);
					}
				}
			};

			// The worker thread belongs to VWTaskThreadGroup and is named after this class.
			Thread tmThread = new Thread(VWTaskThreadGroup.getInstance(), mainRunner);
			tmThread.setName(VWTaskApplication.class.getName());
			tmThread.start();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			System.exit(1);
		}
	}

	protected static void autoStart() throws Exception
	// ------------------------------------------------------------------------
	{
		// This re-enters run with -autostart, which sets the TaskManager.AutoStart property.
		run(new String[]
		{ "-autostart" });
	}

	protected static void autoStop() throws Exception
	// ------------------------------------------------------------------------
	{
		run(new String[]
		{ "-autostop" });
	}

	private static void run(String[] args) throws Exception
	// ------------------------------------------------------------------------
	{
		final String method = "run";

		char[] paramBeginChars =
		{ '-' };
		VWCommandLineArgs cmdArgs = new VWCommandLineArgs(args, false, paramBeginChars);
		// -relaunched marks the child process started below. The child skips both classpath
		// building and relaunching, so relaunching never loops.
		m_bIsARelaunchedPTM = cmdArgs.isPresent("relaunched");

		boolean bDebugOn = cmdArgs.isPresent("debug");

		// The flags are stored as system properties so that main can read them with
		// Boolean.getBoolean after run returns.
		System.setProperty("TaskManager.AutoStart", new Boolean(cmdArgs.isPresent("autostart")).toString());
		System.setProperty("TaskManager.AutoStop", new Boolean(cmdArgs.isPresent("autostop")).toString());

		boolean automode = (Boolean.getBoolean("TaskManager.AutoStart")) || (Boolean.getBoolean("TaskManager.AutoStop"));

		String tmPropertiesPath = System.getProperty("TaskManager.Properties");
		VWTaskProperties tmProperties = VWTaskProperties.getInstance(tmPropertiesPath);

		// This must come before any use of logger, which stays null until logging is initialized.
		initializeLogging(bDebugOn, tmProperties);

		// if running as a service, then write log output to event log
		if ((automode) && (m_bIsARelaunchedPTM))
		{
			String serviceName = tmProperties.getProperty("TaskManager.ServiceName", null);
			if (serviceName != null)
			{
				// The event log handler is added only for a relaunched auto-mode process that has
				// a service name and ServiceMode set to true.
				boolean svcType = tmProperties.getBoolean("TaskManager.ServiceMode");
				if (svcType)
				{
					System.setProperty("filenet.vw.base.logging.ServiceName", tmProperties.getProperty("TaskManager.ServiceName"));
					logger.addHandler(new VWEventLogHandler(VWTaskApplication.class.getName()));
				}
			}
		}

		// Disable Java2D Direct Draw support unless the workaround is turned off.
		if (!(tmProperties.getBoolean("TaskManager.DisableJava2dWorkAround")))
			System.setProperty("sun.java2d.noddraw", "true");

		VWTaskProperties.initSystemProperties(tmProperties);

		StringBuffer classpath = new StringBuffer(System.getProperty("java.class.path"));
		/*
		 * The relaunched PTM picks up the classpath from the new sys properties.
		 */
		if (!m_bIsARelaunchedPTM)
		{
			/*
			 * Classes and jars can be added through the TM properties directly.
			 */
			String tmClasspath = tmProperties.getProperty("TaskManager.Classpath", null);
			if (tmClasspath != null)
			{
				classpath.append(File.pathSeparator);
				classpath.append(tmClasspath);
			}

			// The consolidated view is skipped in auto mode. Each Product's classpath is appended.
			// On error the exception is logged and whatever was appended so far is kept.
			if (tmProperties.getBoolean("TaskManager.ConsolidatedView") && !automode)
			{
				try
				{
					logger.fine(m_className, method, "Performing consolidated view initialization.");

					// if we're interested in adding support for a PE consolidated view
					// then we should also be initializing support for that product
					String xmlPath = new StringBuffer().append(VWTaskUtil.removeTrailingSlash(tmProperties.getProperty("TaskManager.P8TASKMAN_HOME")))
							.append(File.separator).append("taskmaninstances.xml").toString();

					VWTaskXMLHandler xmlHandler = new VWTaskXMLHandler(xmlPath);

					Node[] nodes = VWTaskXMLHandler.getNodesNamed(xmlHandler.getRootNode(), "Product");
					if (nodes != null)
					{
						for (int i = 0; i < nodes.length; i++)
						{
							Element ele = (Element) nodes[i];

							String productName = ele.getAttribute("name");
							logger.fine(m_className, method, "Loading product: " + productName);

							String cp = VWTaskXMLHandler.getXMLString(VWTaskXMLHandler.getNodeNamed(ele, "classpath"));
							logger.fine(m_className, method, productName + " classpath: " + cp);

							classpath.append(File.pathSeparator);
							classpath.append(cp);
						}
					}
				}
				catch (Exception ex)
				{
					logger.log(Level.SEVERE, m_className, method, "Exception initializing consolicated view classpath.", ex);
				}
			}
		}

		/*
		 * Unless disabled, relaunch in a new JVM with the configured Java flags;
		 * otherwise load the task manager in this JVM.
		 */
		if (!m_bIsARelaunchedPTM)
		{
			if (!tmProperties.getBoolean("TaskManager.DisableRelaunch"))
			{
				// This is set before launching so main exits with the child's exit value. If there
				// is no result, that value stays 0.
				m_hasRelaunchedAnotherPTM = true;
				logger.fine(m_className, method, "Relaunching application to pickup new Java flags.");

				ArrayList javaArgs = new ArrayList();
				boolean foundMaxMem = false;

				try
				{
					String flagsStr = tmProperties.getProperty("TaskManager.VMFlags");
					if (flagsStr != null)
					{
						// Flags are split on single spaces. "-cp" or "-classpath" also drops the
						// next token, its value. For example, "-Xms64m -cp a.jar -Xmx512m" keeps
						// -Xms64m and -Xmx512m, and since -Xmx is present no default is added.
						String[] flags = tmProperties.getProperty("TaskManager.VMFlags").split(" ");
						for (int i = 0; i < flags.length; i++)
						{
							String arg = flags[i];

							// skip any -cp entries as we already have those from env and config file
							if (arg.startsWith("-cp") || arg.startsWith("-classpath"))
								i++;
							else
							{
								if (arg.startsWith("-Xmx"))
									foundMaxMem = true;

								javaArgs.add(arg);
							}
						}
					}
				}
				catch (Exception e)
				{
					logger.log(Level.SEVERE, m_className, method, "Exception trying to construct java args from taskman.properties.", e);
				}

				// if not overridden in taskman.properties, then add a reasonable default
				if (!foundMaxMem)
					javaArgs.add("-Xmx256m");

				// use taskman only preferences storage in the relaunched process
				javaArgs.add("-Djava.util.prefs.PreferencesFactory=" + "filenet.vw.apps.taskman.VWTaskDisableSystemPrefsFactory");

				// add the location of the taskman property file
				javaArgs.add("-DTaskManager.Properties="
						+ System.getProperty("TaskManager.Properties"));

				// The accumulated classpath stands in for any -cp removed from VMFlags and is
				// placed before the class name.
				javaArgs.add("-cp");
				javaArgs.add(classpath.toString());

				// add the app class name & pass the relaunched cmd flag
				StringBuffer cmd = new StringBuffer(VWTaskApplication.class.getName());
				cmd.append(" -relaunched");

				// pass on the passed in command line args
				if (cmdArgs.isPresent("autostart"))
				{
					cmd.append(" -autostart");
				}
				if (cmdArgs.isPresent("autostop"))
				{
					cmd.append(" -autostop");
				}
				if (bDebugOn)
				{
					cmd.append(" -debug");
				}

				// The launcher waits for the child on non-Windows systems, in auto mode, when
				// debugging, or when WaitOnRelaunch is set.
				VWTaskProcessResult result = VWTaskProcessLauncher.launchJavaProcess(javaArgs, cmd.toString(), true,
						(!OperatingSystem.isWindows()) // always wait on non win32
						|| (automode) // always wait on automode (service mode)
						|| bDebugOn // always wait when debugging
						|| tmProperties.getBoolean("TaskManager.WaitOnRelaunch"), // wait if user requests
						true, false, null);

				m_relaunchedPTMExitValue = (result != null) ? result.exitValue() : 0;

				return;
			}

			// In-process path: classes under the application package are loaded through a loader
			// built from the extended classpath. The loader is created once, and later calls reuse
			// it even if the classpath differs.
			if (!tmProperties.getBoolean("TaskManager.DisableDynamicClassLoadingEx"))
			{
				/*
				 * No need to fire up a new JVM but still get a new class loader with tm.classpath
				 * effective.
				 */
				logger.fine(m_className, method, "Using custom classloader to pickup new classpath: " + classpath.toString());

				System.setProperty("java.class.path", classpath.toString());

				if (m_classLoader == null)
					m_classLoader = VWTaskClassLoader.getInstance(classpath.toString(), APPLICATION_PACKAGE);

				m_classLoader.loadClass(APPLICATION_PACKAGE + ".VWTaskManagerLoader").newInstance();
			}
			else
			{
				// With dynamic loading disabled, the extended classpath built above is not
				// applied.
				new VWTaskManagerLoader();
			}
		}
		else
		{
			new VWTaskManagerLoader();
		}
	}

	/**
	 * Initialize the logging capability for this application
	 * 
	 * @param commandLineDebugFlag
	 *            the status of the startup command line option '-debug' passed in to the application
	 * @param tmProperties
	 *            application properties
	 */
	protected static void initializeLogging(boolean commandLineDebugFlag, VWTaskProperties tmProperties)
	// ----------------------------------------------------------h-----------------
	{
		// Only the first call takes effect. Later calls, even with a different debug flag, change
		// nothing.
		if (!m_bLoggingInitialzed)
		{
			String propertyPath = System.getProperty("TaskManager.Properties");
			// The log file sits beside the properties file, so TaskManager.Properties must be set.
			// For example, "C:\tm\taskman.properties" gives PELogFile "C:/tm/vwtaskman.log", while
			// VWDebug keeps the backslashed path.
			String logFile = new File(propertyPath).getAbsoluteFile().getParent();

			if (!logFile.endsWith(File.separator))
				logFile = logFile + File.separator;

			logFile = logFile + "vwtaskman.log";

			StringBuffer buffer = new StringBuffer(logFile);
			for (int index = 0; index < buffer.length(); index++)
			{
				if (buffer.charAt(index) == '\\')
					buffer.replace(index, index + 1, "/");
			}

			System.setProperty("PELogFile", buffer.toString());

			// turn logging on at the end if the property file says we should
			if (!(tmProperties.getBoolean("TaskManager.Debug")) && (commandLineDebugFlag == false))
			{
				System.setProperty("PELogLevel", "INFO");
				VWDebug.init(System.out, VWLogger.ERROR);
				VWDebug.setLogFile(logFile, VWLogger.ERROR);
			}
			else
			{
				System.setProperty("PELogLevel", "FINEST");
				VWDebug.init(System.out, VWLogger.INFORMATION);
				VWDebug.setLogFile(logFile, VWLogger.INFORMATION);
			}

			logger = Logger.getLogger(APPLICATION_PACKAGE);

			m_bLoggingInitialzed = true;
		}
	}

	/**
	 * Returns the source control date of this file.
	 * 
	 * @return String
	 */
	public static String _get_FILE_DATE()
	// ------------------------------------------------------------------------
	{
		return "$Date:   05 May 2009 11:04:30  $";
	}

	/**
	 * Returns the source control author of this file.
	 * 
	 * @return String
	 */
	public static String _get_FILE_AUTHOR()
	// ------------------------------------------------------------------------
	{
		return "$Author:   devuser  $";
	}

	/**
	 * Returns the source control revision of this file.
	 * 
	 * @return String
	 */
	public static String _get_FILE_REVISION()
	// ------------------------------------------------------------------------
	{
		return "$Revision:   1.39  $";
	}
}
