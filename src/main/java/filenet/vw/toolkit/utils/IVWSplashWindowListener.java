package filenet.vw.toolkit.utils;

/**
 * A program that a splash window starts while it shows.
 */
public interface IVWSplashWindowListener
{
	/**
	 * Called on the user interface thread while the splash window shows; the program builds its
	 * content here. The splash window closes when this returns.
	 */
	void startProcessing();
}
