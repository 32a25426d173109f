package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.resources.VWResource;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The task manager's settings, read from the taskman.properties file that the system property
 * TaskManager.Properties names.
 */
public class VWTaskProperties
{
	private static VWTaskProperties s_instance = null;

	private String m_path;
	private Properties m_properties;

	private VWTaskProperties(String path) throws Exception
	{
		m_path = path;
		m_properties = VWTaskUtil.loadProperties(new File(path));
	}

	/**
	 * Returns the settings of a properties file, read once.
	 *
	 * @param path The properties file's path.
	 * @return The settings.
	 * @throws Exception when the path is not given or the file can't be read.
	 */
	public static synchronized VWTaskProperties getInstance(String path) throws Exception
	{
		if (path == null)
			throw new VWException("taskman.PropertiesNotSet", VWResource.PropertiesNotSet);
		if (s_instance == null || !s_instance.m_path.equals(path))
			s_instance = new VWTaskProperties(path);
		return s_instance;
	}

	/**
	 * Returns a setting.
	 *
	 * @param key The setting's name.
	 * @return Its trimmed value, or null when it is not set.
	 */
	public String getProperty(String key)
	{
		return getProperty(key, null);
	}

	/**
	 * Returns a setting.
	 *
	 * @param key The setting's name.
	 * @param defaultValue The value when it is not set.
	 * @return Its trimmed value, or the default.
	 */
	public String getProperty(String key, String defaultValue)
	{
		String value = m_properties.getProperty(key);
		return (value == null) ? defaultValue : value.trim();
	}

	/**
	 * Returns a true/false setting.
	 *
	 * @param key The setting's name.
	 * @return true when it is set to true, whatever the case.
	 */
	public boolean getBoolean(String key)
	{
		return Boolean.valueOf(getProperty(key, "false")).booleanValue();
	}

	/**
	 * Makes the settings that are not the task manager's own (whose names don't begin with
	 * "TaskManager.") system properties, for the classes that read them there.
	 *
	 * @param properties The settings.
	 */
	public static void initSystemProperties(VWTaskProperties properties)
	{
		Enumeration names = properties.m_properties.propertyNames();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			if (!name.startsWith("TaskManager."))
				System.setProperty(name, properties.getProperty(name));
		}
	}
}
