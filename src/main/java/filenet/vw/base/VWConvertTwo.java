package filenet.vw.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The reversible encoding of a user name and password pair that settings files store instead of
 * the plain password. The text is the name and the password (UTF-8, joined by a zero byte) behind
 * a check byte, each byte mixed with the key and with the byte before it, in Base64. Subclasses
 * give their own key (getKey) and key mask; only the same key and mask decode it again.
 */
public class VWConvertTwo
{
	/**
	 * Mixed into every byte of the key; it also selects the key that getKey returns.
	 */
	protected int KEY_MASK = 0;

	private static final String DEFAULT_KEY = "vw.base.VWConvertTwo:7f3c91d2a8e45b06";

	/**
	 * Creates a converter with the default key and mask.
	 */
	protected VWConvertTwo()
	{
	}

	/**
	 * Returns the key of a key mask.
	 *
	 * @param id The key mask.
	 * @return The key.
	 */
	protected String getKey(int id)
	{
		return DEFAULT_KEY;
	}

	/**
	 * Encodes a user name and password.
	 *
	 * @param name The user name.
	 * @param password The password.
	 * @return The encoded pair.
	 * @throws Exception The pair can't be encoded.
	 */
	protected String getEString(String name, String password) throws Exception
	{
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		plain.write(0);
		plain.write(name.getBytes(StandardCharsets.UTF_8));
		plain.write(0);
		plain.write(password.getBytes(StandardCharsets.UTF_8));
		byte[] b = plain.toByteArray();
		int sum = 0;
		for (int i = 1; i < b.length; i++)
			sum += b[i];
		b[0] = (byte)sum;
		byte[] key = key();
		byte prev = 0;
		for (int i = 0; i < b.length; i++)
			prev = b[i] = (byte)(b[i] ^ key[i % key.length] ^ prev);
		return Base64.getEncoder().encodeToString(b);
	}

	/**
	 * Decodes what getEString encoded with the same key and mask.
	 *
	 * @param uid The encoded pair.
	 * @return The user name and password, or null when the text is not such a pair.
	 * @throws Exception The text can't be decoded.
	 */
	protected VWAuthItem getDString(String uid) throws Exception
	{
		byte[] b;
		try
		{
			b = Base64.getDecoder().decode(uid.trim());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		byte[] key = key();
		byte prev = 0;
		int sum = 0, sep = -1;
		for (int i = 0; i < b.length; i++)
		{
			byte c = b[i];
			b[i] = (byte)(c ^ key[i % key.length] ^ prev);
			prev = c;
			if (i > 0)
				sum += b[i];
			if (i > 0 && b[i] == 0 && sep == -1)
				sep = i;
		}
		if (b.length < 2 || b[0] != (byte)sum || sep == -1)
			return null;
		return new VWAuthItem(new String(b, 1, sep - 1, StandardCharsets.UTF_8),
			new String(b, sep + 1, b.length - sep - 1, StandardCharsets.UTF_8));
	}

	private byte[] key()
	{
		byte[] key = getKey(KEY_MASK).getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < key.length; i++)
			key[i] ^= KEY_MASK;
		return key;
	}
}
