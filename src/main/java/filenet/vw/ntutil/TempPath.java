/*
 * Supplies names for scratch files and directories, all carrying the "VWM" prefix. getPath creates
 * and deletes a temp file once to learn the system temp directory, and caches that directory. The
 * name-generating methods ask File.createTempFile for a unique name, then delete the file and hand
 * back only the path. All calls except main are synchronized on the class, so the cached directory
 * is set by one thread at a time.
 */
package filenet.vw.ntutil;

import java.io.File;
import java.io.IOException;

public class TempPath {
	final static int MAX_PATH = 260;
	private static String TEMP_DIR = null;
	private static File TEMP_DIR_FILE = null;

	public synchronized static String getPath() throws Exception {
		if (TEMP_DIR == null) {
			File f = File.createTempFile("VWM", null);
			TEMP_DIR_FILE = f.getParentFile();
			TEMP_DIR = f.getParent() + File.separatorChar;
			f.delete();
		}
		return TEMP_DIR;
	}

	public synchronized static String getTempFileName() throws Exception {
		// Until getPath has run, TEMP_DIR_FILE is null and createTempFile falls back to the
		// default temp directory.
		File f = File.createTempFile("VWM", null, TEMP_DIR_FILE);
		String s = f.getCanonicalPath();
		f.delete();
		return s;
	}

	public synchronized static String getTempFileName(String path)
			throws Exception {
		File f = File.createTempFile("VWM", null, new File(path));
		String s = f.getCanonicalPath();
		f.delete();
		return s;
	}

	public synchronized static String getTempFileNameWithoutPath(String path)
			throws Exception {
		// Drops the first path.length() characters of the canonical name, so passing getPath(),
		// which ends with a separator, leaves just the file name, such as VWM123.tmp.
		return getTempFileName(path).substring(path.length());
	}

	public synchronized static String createTempDirectory() throws Exception {
		File f = File.createTempFile("VWM", null, TEMP_DIR_FILE);
		String s = f.getCanonicalPath();
		// The unique file name is reused as a directory name. Should another process take the
		// name in between, mkdir fails, and no directory but one made here is returned.
		f.delete();
		if (!f.mkdir()) {
			throw new IOException("Unable to create the directory " + s);
		}
		return s;
	}

	public synchronized static void removeDirectory(String dir)
			throws Exception {
		// File.delete removes a directory only when it is empty, and its result is not returned.
		new File(dir).delete();
	}

	public synchronized static void deleteFile(String fileName) throws Exception {
		new File(fileName).delete();
	}

	public static void main(String args[]) {
		try {
			String s = getPath();
			System.out.println("TempPath.getPath=" + s);
			s = createTempDirectory();
			System.out
					.println("TempPath.createTempDirectory=" + s + ".. check the directory's existence");
			System.out.println("press any key to remove " + s);
			System.in.read();
			removeDirectory(s);
			System.out.println("Removed directory.. " + s + ", please check");
			s = getTempFileName();
			System.out.println("TempPath.getTempFileName=" + s);
			s = getTempFileName("c:\\delme");
			System.out.println("TempPath.getTempFileName--in c:\\delme=" + s);
			s = getTempFileNameWithoutPath(getPath());
			System.out.println("TempPath.getTempFileNameWithoutPath for "
					+ getPath() + "=" + s);
			s = getTempFileNameWithoutPath("c:\\delme");
			System.out
					.println("TempPath.getTempFileNameWithoutPath for c:\\delme= "
							+ s);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
