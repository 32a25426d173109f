package filenet.vw.apps.taskman;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Loads the classes of one package (and its subpackages) itself from a class path, so that they
 * see the classes of that path; all other classes come from the parent class loader.
 */
public class VWTaskClassLoader extends URLClassLoader
{
	private static VWTaskClassLoader s_instance = null;

	private String m_packagePrefix;

	private VWTaskClassLoader(URL[] urls, String packageName)
	{
		super(urls, VWTaskClassLoader.class.getClassLoader());
		m_packagePrefix = packageName + ".";
	}

	/**
	 * Returns the class loader, made on the first call.
	 *
	 * @param classpath The class path, entries separated by the path separator.
	 * @param packageName The package whose classes this loader loads itself.
	 * @return The class loader.
	 * @throws Exception when an entry is not a valid path.
	 */
	public static synchronized VWTaskClassLoader getInstance(String classpath, String packageName) throws Exception
	{
		if (s_instance == null)
		{
			ArrayList urls = new ArrayList();
			StringTokenizer entries = new StringTokenizer(classpath, File.pathSeparator);
			while (entries.hasMoreTokens())
				urls.add(new File(entries.nextToken()).toURI().toURL());
			s_instance = new VWTaskClassLoader((URL[]) urls.toArray(new URL[0]), packageName);
		}
		return s_instance;
	}

	/**
	 * Loads a class: those of the package from this loader's path first, the others from the
	 * parent.
	 *
	 * @param name The class name.
	 * @param resolve Whether to resolve the class.
	 * @return The class.
	 * @throws ClassNotFoundException when it is not found.
	 */
	protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		if (!name.startsWith(m_packagePrefix))
			return super.loadClass(name, resolve);

		synchronized (getClassLoadingLock(name))
		{
			Class c = findLoadedClass(name);
			if (c == null)
			{
				try
				{
					c = findClass(name);
				}
				catch (ClassNotFoundException e)
				{
					c = getParent().loadClass(name);
				}
			}
			if (resolve)
				resolveClass(c);
			return c;
		}
	}
}
