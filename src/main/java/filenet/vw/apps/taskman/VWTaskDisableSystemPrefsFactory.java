package filenet.vw.apps.taskman;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Preferences for the task manager only: they are kept in the folder .taskmanprefs of the user's
 * home, one prefs.properties file for each node, and there are no system preferences (the system
 * root is the same tree), so no shared system storage is ever written.
 */
public class VWTaskDisableSystemPrefsFactory implements PreferencesFactory
{
	private static Preferences s_root = null;

	/**
	 * Returns the root of the task manager's preferences.
	 *
	 * @return The root node.
	 */
	public synchronized Preferences userRoot()
	{
		if (s_root == null)
			s_root = new VWTaskPreferences(null, "", new File(System.getProperty("user.home"), ".taskmanprefs"));
		return s_root;
	}

	/**
	 * Returns the root of the task manager's preferences, as there are no system preferences.
	 *
	 * @return The root node.
	 */
	public Preferences systemRoot()
	{
		return userRoot();
	}

	/**
	 * A preferences node kept in the prefs.properties file of its folder.
	 */
	private static class VWTaskPreferences extends AbstractPreferences
	{
		private File m_dir;
		private Properties m_values = new Properties();

		VWTaskPreferences(AbstractPreferences parent, String name, File dir)
		{
			super(parent, name);
			m_dir = dir;
			try
			{
				syncSpi();
			}
			catch (BackingStoreException e)
			{
				// an unreadable node starts empty
			}
		}

		private File getFile()
		{
			return new File(m_dir, "prefs.properties");
		}

		protected void putSpi(String key, String value)
		{
			m_values.setProperty(key, value);
		}

		protected String getSpi(String key)
		{
			return m_values.getProperty(key);
		}

		protected void removeSpi(String key)
		{
			m_values.remove(key);
		}

		protected void removeNodeSpi() throws BackingStoreException
		{
			getFile().delete();
			m_dir.delete();
		}

		protected String[] keysSpi()
		{
			return m_values.stringPropertyNames().toArray(new String[0]);
		}

		protected String[] childrenNamesSpi()
		{
			ArrayList names = new ArrayList();
			File[] files = m_dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++)
			{
				if (files[i].isDirectory())
					names.add(files[i].getName());
			}
			return (String[]) names.toArray(new String[0]);
		}

		protected AbstractPreferences childSpi(String name)
		{
			return new VWTaskPreferences(this, name, new File(m_dir, name));
		}

		protected void syncSpi() throws BackingStoreException
		{
			if (!getFile().exists())
				return;
			try (InputStream in = new FileInputStream(getFile()))
			{
				m_values.load(in);
			}
			catch (Exception e)
			{
				throw new BackingStoreException(e);
			}
		}

		protected void flushSpi() throws BackingStoreException
		{
			if (isRemoved())
				return;
			m_dir.mkdirs();
			try (OutputStream out = new FileOutputStream(getFile()))
			{
				m_values.store(out, null);
			}
			catch (Exception e)
			{
				throw new BackingStoreException(e);
			}
		}
	}
}
