package filenet.vw.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * A search path: directories that are looked through in the order they were added.
 */
public class PathUtils
{
	private Vector<String> m_paths = new Vector<String>();

	/**
	 * Creates an empty search path.
	 */
	public PathUtils()
	{
	}

	/**
	 * Adds a directory to the end of the search path; null, empty and already added ones are
	 * skipped.
	 *
	 * @param path The directory.
	 */
	public void addPath(String path)
	{
		if (path != null && path.trim().length() > 0 && !m_paths.contains(path))
			m_paths.add(path);
	}

	/**
	 * Opens a file of the given name in the first directory of the search path that holds one.
	 *
	 * @param name The file name.
	 * @return A stream the caller closes, or null when no directory holds the file.
	 * @throws Exception The file is found but can't be opened.
	 */
	public InputStream getResourceAsStreamFromDirectory(String name) throws Exception
	{
		for (String path : m_paths)
		{
			File f = new File(path, name);
			if (f.isFile())
				return new FileInputStream(f);
		}
		return null;
	}
}
