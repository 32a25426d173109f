package util;

/**
 * Implemented by the build stamp classes of each module.
 */
public interface IVWBuildInfo
{
	/**
	 * Returns the version of the jar this module is shipped in.
	 *
	 * @return The jar version.
	 */
	public String getJarVersion();
}
