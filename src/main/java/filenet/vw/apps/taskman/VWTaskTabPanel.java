package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A tab of property fields: the user's edits of the fields added as properties are told to the
 * listeners, and numeric ones are validated; so are those of the tab panels nested in it.
 */
public class VWTaskTabPanel extends JPanel
{
	private static final long serialVersionUID = 464L;

	private ArrayList m_listeners = new ArrayList();
	private ArrayList m_properties = new ArrayList();

	/**
	 * Creates a tab with a flow layout.
	 */
	public VWTaskTabPanel()
	{
		super();
	}

	/**
	 * Creates a tab with a layout.
	 *
	 * @param layout The layout.
	 */
	public VWTaskTabPanel(LayoutManager layout)
	{
		super(layout);
	}

	/**
	 * Adds a component; a nested tab panel's edits are told to this one's listeners, and its
	 * fields validated with this one's.
	 *
	 * @param component The component.
	 * @param constraints Its layout constraints.
	 * @param index Its position.
	 */
	protected void addImpl(Component component, Object constraints, int index)
	{
		super.addImpl(component, constraints, index);
		if (component instanceof VWTaskTabPanel)
		{
			m_properties.add(component);
			((VWTaskTabPanel) component).addVWTaskPropertyChangedListener(event -> fireTaskPropertyChanged(event.getType()));
		}
	}

	/**
	 * Adds a component, and watches its edits when it is a property field.
	 *
	 * @param component The component.
	 * @param constraints Its layout constraints.
	 * @param bProperty Whether it is a property field (a text component).
	 */
	public void add(Component component, Object constraints, boolean bProperty)
	{
		add(component, constraints);
		if (bProperty && component instanceof JTextComponent)
		{
			m_properties.add(component);
			((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					fireTaskPropertyChanged(VWTaskPropertyChangedEvent.PROPERTY_CHANGED);
				}

				public void removeUpdate(DocumentEvent e)
				{
					fireTaskPropertyChanged(VWTaskPropertyChangedEvent.PROPERTY_CHANGED);
				}

				public void changedUpdate(DocumentEvent e)
				{
				}
			});
		}
	}

	/**
	 * Adds a listener of the tab's property changes.
	 *
	 * @param listener The listener.
	 */
	public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listeners.add(listener);
	}

	/**
	 * Tells the listeners of a property change.
	 *
	 * @param type The kind of change.
	 */
	protected void fireTaskPropertyChanged(int type)
	{
		VWTaskPropertyChangedEvent event = new VWTaskPropertyChangedEvent(this, type);
		for (int i = 0; i < m_listeners.size(); i++)
			((VWTaskPropertyChangedListener) m_listeners.get(i)).taskPropertyChanged(event);
	}

	/**
	 * Checks the values of the tab's numeric fields and those of its nested tab panels.
	 *
	 * @throws VWException for the first field whose value is not valid.
	 */
	public void validateProperties() throws VWException
	{
		for (int i = 0; i < m_properties.size(); i++)
		{
			if (m_properties.get(i) instanceof VWTaskNumericProperty)
				((VWTaskNumericProperty) m_properties.get(i)).validateProperty();
			else if (m_properties.get(i) instanceof VWTaskTabPanel)
				((VWTaskTabPanel) m_properties.get(i)).validateProperties();
		}
	}
}
