package filenet.vw.ntutil.security.base;

/**
 * Thrown by the native server side of the SSPI handshake when it cannot accept a client's token.
 */
public class AuthException extends Exception
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the exception.
	 *
	 * @param message The message.
	 */
	public AuthException(String message)
	{
		super(message);
	}
}
