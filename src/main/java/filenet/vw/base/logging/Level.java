package filenet.vw.base.logging;

/**
 * The levels the programs log at.
 */
public class Level extends java.util.logging.Level
{
	private static final long serialVersionUID = 464L;

	/**
	 * Serious failures.
	 */
	public static final Level SEVERE = new Level("SEVERE", java.util.logging.Level.SEVERE.intValue());

	/**
	 * Informational messages.
	 */
	public static final Level INFO = new Level("INFO", java.util.logging.Level.INFO.intValue());

	/**
	 * Tracing messages.
	 */
	public static final Level FINE = new Level("FINE", java.util.logging.Level.FINE.intValue());

	/**
	 * Creates a level.
	 *
	 * @param name The level's name.
	 * @param value The level's value.
	 */
	protected Level(String name, int value)
	{
		super(name, value);
	}
}
