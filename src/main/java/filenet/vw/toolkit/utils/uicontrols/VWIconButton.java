package filenet.vw.toolkit.utils.uicontrols;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import javax.swing.JButton;

/**
 * A flat button showing a text beside an image, such as a toolbar's menu button.
 */
public class VWIconButton extends JButton
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates a button.
	 *
	 * @param text The button's text.
	 * @param imageName The file name of its image.
	 */
	public VWIconButton(String text, String imageName)
	{
		super(text, VWImageLoader.createImageIcon(imageName));
		setFocusPainted(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}
}
