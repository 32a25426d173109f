package filenet.vw.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A string wrapped for the wire, as a client sends a user name or password: base 64 of a salt
 * byte followed by the string's UTF-8 bytes, each masked with a key derived from the salt and
 * its position. A capsule set here is unwrapped; the plain string can be wrapped again.
 */
public class VWCapsule
{
	private String m_value = null;

	/**
	 * Sets the capsule.
	 *
	 * @param capsule The capsule as sent, or null.
	 * @throws IllegalArgumentException The text is not a capsule.
	 */
	public void setString(String capsule)
	{
		if (capsule == null)
		{
			m_value = null;
			return;
		}
		byte[] b = Base64.getDecoder().decode(capsule);
		if (b.length == 0)
			throw new IllegalArgumentException("Not a capsule.");
		byte[] plain = new byte[b.length - 1];
		for (int i = 0; i < plain.length; i++)
			plain[i] = (byte)(b[i + 1] ^ mask(b[0], i));
		m_value = new String(plain, StandardCharsets.UTF_8);
	}

	/**
	 * @return The plain string of the capsule, or null.
	 */
	public String getString()
	{
		return m_value;
	}

	/**
	 * Wraps a plain string.
	 *
	 * @param value The plain string.
	 * @return The capsule to send.
	 */
	public static String getCapsule(String value)
	{
		byte[] plain = value.getBytes(StandardCharsets.UTF_8);
		byte[] b = new byte[plain.length + 1];
		b[0] = (byte)System.nanoTime();
		for (int i = 0; i < plain.length; i++)
			b[i + 1] = (byte)(plain[i] ^ mask(b[0], i));
		return Base64.getEncoder().encodeToString(b);
	}

	private static int mask(byte salt, int i)
	{
		return (salt * 31 + i * 73 + 0x5a) & 0xff;
	}
}
