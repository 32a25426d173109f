package filenet.vw.toolkit.design.property.textannotations;

import filenet.vw.api.VWTextAnnotationDefinition;
import filenet.vw.toolkit.design.canvas.process.VWDesignerBasePropertyPanel;
import filenet.vw.toolkit.design.canvas.process.VWPropertyMenuItem;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Property tab of a text annotation: its text, written to the annotation as it is typed.
 */
public class VWTextAnnotationPropertyPanel extends VWDesignerBasePropertyPanel implements DocumentListener, IVWPropertyChangeSource
{
	private static final long serialVersionUID = 464L;

	private VWTextAnnotationDefinition m_textAnnotation;
	private JTextArea m_textArea;
	private Vector m_changedItems;

	/**
	 * Creates the panel.
	 *
	 * @param authPropertyData The property data.
	 */
	public VWTextAnnotationPropertyPanel(VWAuthPropertyData authPropertyData)
	{
		super(authPropertyData);
	}

	/**
	 * Returns the text annotation shown.
	 *
	 * @return The annotation.
	 */
	public Object getDataObject()
	{
		return m_textAnnotation;
	}

	/**
	 * Shows a text annotation; other objects are ignored.
	 *
	 * @param dataObject The annotation.
	 */
	public void setDataObject(Object dataObject)
	{
		if (!(dataObject instanceof VWTextAnnotationDefinition) || dataObject == m_textAnnotation)
			return;
		m_textAnnotation = (VWTextAnnotationDefinition) dataObject;
		m_textArea.getDocument().removeDocumentListener(this);
		m_textArea.setText(m_textAnnotation.getText());
		m_textArea.getDocument().addDocumentListener(this);
		setEnabled(m_authPropertyData.isCurrentMapEditable());
	}

	/**
	 * Returns the tab's title, the start of the annotation's text.
	 *
	 * @return The title.
	 */
	public String getDisplayName()
	{
		return (m_textAnnotation == null) ? null : getFormattedTabName(getToolTip());
	}

	/**
	 * Returns the tab's tool tip, the first line of the annotation's text.
	 *
	 * @return The tool tip.
	 */
	public String getToolTip()
	{
		return (m_textAnnotation == null) ? null : VWPropertyMenuItem.getDisplayName(m_textAnnotation);
	}

	/**
	 * Returns the icon of text annotations.
	 *
	 * @return The icon.
	 */
	public Icon getIcon()
	{
		return VWImageLoader.createImageIcon("textannotation_16.gif");
	}

	/**
	 * Shows the help page of text annotation properties.
	 */
	public void displayHelpPage()
	{
		VWHelp.displayPage("designer/textannotationproppanel.htm");
	}

	/**
	 * Tells the property change listeners that the annotation's text changed (501).
	 */
	public void notifyPropertyChange()
	{
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, 501);
	}

	/**
	 * Returns the annotation of the last change.
	 *
	 * @return The changed annotation.
	 */
	public Vector getItemsChanged()
	{
		return m_changedItems;
	}

	/**
	 * Writes the typed text to the annotation.
	 *
	 * @param event The edit.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		if (m_textAnnotation == null)
			return;
		m_textAnnotation.setText(m_textArea.getText());
		m_authPropertyData.setDirty();
		m_changedItems = new Vector();
		m_changedItems.addElement(m_textAnnotation);
		notifyPropertyChange();
	}

	/**
	 * Writes the typed text to the annotation.
	 *
	 * @param event The edit.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		insertUpdate(event);
	}

	/**
	 * Attribute changes are not edits of the text.
	 *
	 * @param event The change.
	 */
	public void changedUpdate(DocumentEvent event)
	{
	}

	/**
	 * Lets go of the panel's controls.
	 */
	public void releaseReferences()
	{
		m_textArea.getDocument().removeDocumentListener(this);
		m_textAnnotation = null;
		super.releaseReferences();
	}

	/**
	 * Creates the text area.
	 */
	protected void createControls()
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		m_textArea = new JTextArea(3, 15);
		m_textArea.setLineWrap(true);
		m_textArea.setWrapStyleWord(true);
		m_controls.addElement(m_textArea);
		add(new VWToolbarBorder(VWResource.s_textAnnotation, new JScrollPane(m_textArea)), BorderLayout.CENTER);
	}
}
