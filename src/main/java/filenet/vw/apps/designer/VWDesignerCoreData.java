package filenet.vw.apps.designer;

import filenet.vw.toolkit.design.VWDesignerPreferences;
import filenet.vw.toolkit.design.palette.VWStepPaletteDocumentHelper;
import filenet.vw.toolkit.design.palette.VWStepPaletteWrapper;
import filenet.vw.toolkit.design.property.event.VWCoordinationEventNotifier;
import filenet.vw.toolkit.utils.VWDataDictionary;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Frame;

/**
 * What all parts of one designer window share: the session information, the parent frame, the
 * data dictionary, the preferences and the coordination events.
 */
public class VWDesignerCoreData
{
	private VWSessionInfo m_sessionInfo;
	private Frame m_parentFrame;
	private VWDataDictionary m_dataDictionary;
	private VWDesignerPreferences m_designerPreferences = new VWDesignerPreferences();
	private VWCoordinationEventNotifier m_coordinationEventNotifier = new VWCoordinationEventNotifier();

	/**
	 * Creates the shared data of a designer window.
	 *
	 * @param sessionInfo The session information.
	 * @param parentFrame The designer's frame, parent of its dialogs.
	 * @param dataDictionary The data dictionary.
	 */
	public VWDesignerCoreData(VWSessionInfo sessionInfo, Frame parentFrame, VWDataDictionary dataDictionary)
	{
		m_sessionInfo = sessionInfo;
		m_parentFrame = parentFrame;
		m_dataDictionary = dataDictionary;
	}

	/**
	 * Returns the session information.
	 *
	 * @return The session information.
	 */
	public VWSessionInfo getSessionInfo()
	{
		return m_sessionInfo;
	}

	/**
	 * Returns the designer's frame.
	 *
	 * @return The frame.
	 */
	public Frame getParentFrame()
	{
		return m_parentFrame;
	}

	/**
	 * Returns the data dictionary.
	 *
	 * @return The data dictionary.
	 */
	public VWDataDictionary getDataDictionary()
	{
		return m_dataDictionary;
	}

	/**
	 * Returns the designer's preferences.
	 *
	 * @return The preferences.
	 */
	public VWDesignerPreferences getDesignerPreferences()
	{
		return m_designerPreferences;
	}

	/**
	 * Returns the notifier of the coordination events.
	 *
	 * @return The notifier.
	 */
	public VWCoordinationEventNotifier getCoordinationEventNotifier()
	{
		return m_coordinationEventNotifier;
	}

	private int m_nApplicationMode = 1;
	private VWStepPaletteDocumentHelper m_stepPaletteDocumentHelper = null;

	/**
	 * Returns the designer's mode: 0 for drawing diagrams, 1 for authoring workflows.
	 *
	 * @return The mode.
	 */
	public int getApplicationMode()
	{
		return m_nApplicationMode;
	}

	/**
	 * Sets the designer's mode.
	 *
	 * @param nApplicationMode 0 for drawing diagrams, 1 for authoring workflows.
	 */
	public void setApplicationMode(int nApplicationMode)
	{
		m_nApplicationMode = nApplicationMode;
	}

	/**
	 * Returns the helper of the step palette document, which the designer's palettes share.
	 *
	 * @return The helper; it reads the document when first asked.
	 */
	public VWStepPaletteDocumentHelper getStepPaletteDocumentHelper()
	{
		if (m_stepPaletteDocumentHelper == null)
			m_stepPaletteDocumentHelper = new VWStepPaletteDocumentHelper(this);
		return m_stepPaletteDocumentHelper;
	}

	/**
	 * Returns the step palette of diagram mode.
	 *
	 * @return The palette.
	 */
	public VWStepPaletteWrapper getDiagramStepPalette()
	{
		return getStepPaletteDocumentHelper().getDiagramStepPalette();
	}
}
