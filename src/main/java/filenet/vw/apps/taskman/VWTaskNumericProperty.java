package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.resources.VWResource;

import javax.swing.JTextField;

/**
 * A text field that holds a whole number of 0 or more; its name is the property's label.
 */
public class VWTaskNumericProperty extends JTextField
{
	private static final long serialVersionUID = 464L;

	/**
	 * Creates the field.
	 *
	 * @param text The field's text.
	 */
	public VWTaskNumericProperty(String text)
	{
		super(text, 6);
	}

	/**
	 * Checks the number of an editable field.
	 *
	 * @throws VWException when the text is not a whole number of 0 or more.
	 */
	public void validateProperty() throws VWException
	{
		if (!isEditable())
			return;
		try
		{
			if (Integer.parseInt(getText().trim()) >= 0)
				return;
		}
		catch (NumberFormatException e)
		{
			// reported below
		}
		throw new VWException("taskman.InvalidNumber", VWResource.InvalidNumber, getName());
	}
}
