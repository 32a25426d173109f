package filenet.vw.apps.taskman;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The property panel of a node, shown at the right of the main window. The OK, Apply, Reset,
 * Cancel and Help buttons below it (see VWTaskContentPane) call its actionPerformed with their
 * command. It is dirty from a property change until the properties are applied or reset, and
 * passes all property change events on to its listeners.
 */
public abstract class VWTaskPropertyPanel extends JPanel implements ActionListener, VWTaskPropertyChangedListener
{
	private static final long serialVersionUID = 464L;

	private ArrayList m_listeners = new ArrayList();
	private boolean m_bDirty = false;

	/**
	 * Creates a panel with a border layout.
	 */
	public VWTaskPropertyPanel()
	{
		super(new BorderLayout());
	}

	/**
	 * Shows the component that holds the properties.
	 *
	 * @param component The component.
	 */
	public void setPropertyComponent(Component component)
	{
		add(component, BorderLayout.CENTER);
	}

	/**
	 * Adds a listener of the panel's property changes.
	 *
	 * @param listener The listener.
	 */
	public void addVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listeners.add(listener);
	}

	/**
	 * Removes a listener of the panel's property changes.
	 *
	 * @param listener The listener.
	 */
	public void removeVWTaskPropertyChangedListener(VWTaskPropertyChangedListener listener)
	{
		m_listeners.remove(listener);
	}

	/**
	 * Tells whether properties were changed and not yet applied or reset.
	 *
	 * @return true when they were.
	 */
	public boolean isDirty()
	{
		return m_bDirty;
	}

	/**
	 * Takes note of a property change and passes it on to the listeners.
	 *
	 * @param event The change.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent event)
	{
		m_bDirty = (event.getType() == VWTaskPropertyChangedEvent.PROPERTY_CHANGED);
		for (int i = 0; i < m_listeners.size(); i++)
			((VWTaskPropertyChangedListener) m_listeners.get(i)).taskPropertyChanged(event);
	}
}
