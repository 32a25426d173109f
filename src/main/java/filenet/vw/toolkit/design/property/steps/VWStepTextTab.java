package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A step tab that shows one value of the step in a text control and writes each edit back,
 * marking the definition dirty. A value the tab refuses is shown in a message and the control
 * gets the step's value back.
 */
public abstract class VWStepTextTab extends JPanel implements IVWPropertyTab, DocumentListener
{
	private static final long serialVersionUID = 464L;

	/** The property data. */
	protected VWAuthPropertyData m_authPropertyData = null;
	/** The step shown; null while the control is being filled. */
	protected VWMapNode m_mapNode = null;
	private JTextComponent m_textComponent;
	private String m_title;

	/**
	 * Creates the tab.
	 *
	 * @param title The title over the control.
	 * @param bMultiLine true for a text area filling the tab, false for a one-line field.
	 */
	protected VWStepTextTab(String title, boolean bMultiLine)
	{
		super(new BorderLayout(0, 10));
		m_title = title;
		m_textComponent = bMultiLine ? new JTextArea(3, 15) : new JTextField();
	}

	/**
	 * Creates the control and shows the step.
	 *
	 * @param authPropertyData The property data.
	 * @param vwMapNode The step.
	 */
	public void init(VWAuthPropertyData authPropertyData, VWMapNode vwMapNode)
	{
		m_authPropertyData = authPropertyData;
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		if (m_textComponent instanceof JTextArea)
		{
			((JTextArea) m_textComponent).setLineWrap(true);
			((JTextArea) m_textComponent).setWrapStyleWord(true);
			add(new VWToolbarBorder(m_title, new JScrollPane(m_textComponent)), BorderLayout.CENTER);
		}
		else
			add(new VWToolbarBorder(m_title, m_textComponent), BorderLayout.PAGE_START);
		m_textComponent.getDocument().addDocumentListener(this);
		setSelectedStep(vwMapNode);
	}

	/**
	 * Shows the step's value.
	 *
	 * @param vwMapNode The step.
	 */
	public void setSelectedStep(VWMapNode vwMapNode)
	{
		m_mapNode = null;
		m_textComponent.setText(read(vwMapNode));
		m_mapNode = vwMapNode;
	}

	/**
	 * Lets go of the control's listener and the step.
	 */
	public void releaseReferences()
	{
		m_textComponent.getDocument().removeDocumentListener(this);
		m_mapNode = null;
		removeAll();
	}

	/**
	 * Writes an inserted text.
	 *
	 * @param event The event.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		textChanged();
	}

	/**
	 * Writes a shortened text.
	 *
	 * @param event The event.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		textChanged();
	}

	/**
	 * Ignores changes of attributes.
	 *
	 * @param event The event.
	 */
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Returns the step's value.
	 *
	 * @param vwMapNode The step.
	 * @return The text shown.
	 */
	protected abstract String read(VWMapNode vwMapNode);

	/**
	 * Writes a value to the step, unless it is refused.
	 *
	 * @param vwMapNode The step.
	 * @param text The text typed.
	 * @return The message of a refusal, or null when the value was written.
	 */
	protected abstract String write(VWMapNode vwMapNode, String text);

	private void textChanged()
	{
		final VWMapNode mapNode = m_mapNode;
		if (mapNode == null)
			return;
		final String message = write(mapNode, m_textComponent.getText());
		if (message == null)
		{
			m_authPropertyData.setDirty();
			return;
		}
		// the document cannot change while it tells its listeners
		SwingUtilities.invokeLater(() ->
		{
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, 0);
			setSelectedStep(mapNode);
		});
	}
}
