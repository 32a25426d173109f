package filenet.vw.base.util;

/**
 * Base64 encoding of byte arrays.
 */
public class Base64
{
	/**
	 * Encodes the bytes in Base64.
	 *
	 * @param data The bytes to encode.
	 * @return The encoded text.
	 */
	public static String encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
