package filenet.vw.api;

/**
 * The number of a work object or of a workflow: 32 hexadecimal digits.
 */
public class VWWorkObjectNumber
{
	private String m_number;

	/**
	 * Creates a number from its text.
	 *
	 * @param number The number's 32 hexadecimal digits.
	 * @throws VWException The text is not such a number.
	 */
	public VWWorkObjectNumber(String number) throws VWException
	{
		if (number == null || !number.matches("[0-9a-fA-F]{32}"))
			throw new VWException("vw.api.VWWorkObjectNumberBadNumber", "\"{0}\" is not a work object number: it must be 32 hexadecimal digits.", number);
		m_number = number;
	}

	/**
	 * Returns the number's text.
	 *
	 * @return The 32 hexadecimal digits.
	 */
	public String toString()
	{
		return m_number;
	}
}
