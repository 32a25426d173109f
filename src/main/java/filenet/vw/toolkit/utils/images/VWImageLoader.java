package filenet.vw.toolkit.utils.images;

import filenet.vw.base.VWDebug;

import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Loads the toolkit's images, kept beside this class.
 */
public class VWImageLoader
{
	/**
	 * Loads an image as an icon.
	 *
	 * @param imageName The image's file name.
	 * @return The icon, or null when there is no such image.
	 */
	public static ImageIcon createImageIcon(String imageName)
	{
		URL url = VWImageLoader.class.getResource(imageName);
		if (url == null)
		{
			VWDebug.logException(new IllegalArgumentException("No image " + imageName));
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * Creates a toolbar button showing an image.
	 *
	 * @param imageName The image's file name.
	 * @param toolTip The button's tool tip.
	 * @param bToggle true for a button that stays pressed until pressed again.
	 * @return The button.
	 */
	public static AbstractButton createToolBarButton(String imageName, String toolTip, boolean bToggle)
	{
		AbstractButton button = bToggle ? new JToggleButton() : new JButton();
		button.setIcon(createImageIcon(imageName));
		button.setToolTipText(toolTip);
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		return button;
	}
}
