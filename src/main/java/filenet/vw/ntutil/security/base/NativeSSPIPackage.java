package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.VWNTUTIL_DLL;

/**
 * The security package that the native SSPI layer uses for the handshake.
 */
public class NativeSSPIPackage
{
	static
	{
		VWNTUTIL_DLL.initLibrary();
	}

	/**
	 * Returns the size of the largest token of the package, which the handshake's buffers hold.
	 *
	 * @return The size in bytes.
	 * @throws Exception When the package is not available.
	 */
	public static native int getPackageBufSize() throws Exception;
}
