package filenet.vw.apps.tracker.images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the tracker's images, kept beside this class.
 */
public class VWImageLoader
{
	/**
	 * Returns an image as an icon.
	 *
	 * @param name The image file's name.
	 * @return The icon, or null when there is no such image.
	 */
	public static ImageIcon createImageIcon(String name)
	{
		URL url = VWImageLoader.class.getResource(name);
		return (url == null) ? null : new ImageIcon(url);
	}
}
