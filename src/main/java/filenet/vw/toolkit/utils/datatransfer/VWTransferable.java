package filenet.vw.toolkit.utils.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * What a drag carries: a text, such as the XML of a step dragged from a step palette.
 */
public class VWTransferable implements Transferable
{
	private String m_text;

	/**
	 * Creates the transferable of a text.
	 *
	 * @param text The text.
	 */
	public VWTransferable(String text)
	{
		m_text = text;
	}

	/**
	 * Returns the flavors of the text: plain strings.
	 *
	 * @return The flavors.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.stringFlavor };
	}

	/**
	 * Returns whether a flavor is the string flavor.
	 *
	 * @param flavor The flavor.
	 * @return true for the string flavor.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return DataFlavor.stringFlavor.equals(flavor);
	}

	/**
	 * Returns the text.
	 *
	 * @param flavor The string flavor.
	 * @return The text.
	 * @throws UnsupportedFlavorException for any other flavor.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return m_text;
	}
}
