package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWException;
import filenet.vw.api.VWStepElement;
import filenet.vw.toolkit.runtime.step.beans.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel of a step processor: it loads a step element's values into the beans it holds
 * (VWTextArea, VWTabbedPane) and performs the actions of its VWButtons on the step element, with
 * hooks that a step's panel overrides. After an action that finishes the step (Complete, Save,
 * Cancel, Reassign, Return) the window that shows the panel is closed.
 */
public class VWPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** The step element whose values the beans show. */
	protected VWStepElement m_vwStepElement = null;
	/** true when the user may only view the step element. */
	protected boolean m_readOnly = false;
	/** The container that shows this panel, or null. */
	protected Container m_parentContainer = null;

	/**
	 * Loads a step element: its values go into the panel's beans, then performExtraLoadOperations
	 * is called. Beans added later take their values when they are added to a displayable panel.
	 *
	 * @param stepElement The step element, as fetched from a queue.
	 * @param parentContainer The container that shows this panel, or null.
	 */
	public void setStepElement(VWStepElement stepElement, Container parentContainer)
	{
		m_vwStepElement = stepElement;
		m_readOnly = stepElement.getReadOnly();
		m_parentContainer = parentContainer;
		loadValues(this);
		performExtraLoadOperations();
	}

	/**
	 * Loads the step element's values into a bean and the beans inside it.
	 *
	 * @param component The bean, or a container of beans.
	 */
	void loadValues(Component component)
	{
		if (m_vwStepElement == null)
			return;
		if (component instanceof VWTextArea)
		{
			String value = m_vwStepElement.getParameterValue(((VWTextArea)component).getParameterName());
			((VWTextArea)component).setText(value == null ? "" : value);
		}
		else if (component instanceof VWTabbedPane)
			((VWTabbedPane)component).load(m_vwStepElement, m_readOnly);
		else if (component instanceof Container)
			for (Component child : ((Container)component).getComponents())
				loadValues(child);
	}

	/**
	 * Puts the values the user edited in the beans back into the step element.
	 */
	private void saveValues(Component component)
	{
		if (component instanceof VWTextArea && ((VWTextArea)component).isEditable())
			m_vwStepElement.setParameterValue(((VWTextArea)component).getParameterName(), ((VWTextArea)component).getText());
		else if (component instanceof VWTabbedPane)
			((VWTabbedPane)component).save(m_vwStepElement);
		else if (component instanceof Container)
			for (Component child : ((Container)component).getComponents())
				saveValues(child);
	}

	/**
	 * Performs the action of a button's parameter name: F_Complete, F_Save, F_Cancel, F_Reassign,
	 * F_Return, F_History, F_Status or F_Help. A refusal of the server is shown in a message
	 * dialog and leaves the panel open.
	 *
	 * @param parameterName The button's parameter name.
	 */
	void performAction(String parameterName)
	{
		try
		{
			if (parameterName.equals("F_Complete"))
			{
				saveValues(this);
				performExtraCompleteOperations();
				m_vwStepElement.doDispatch();
			}
			else if (parameterName.equals("F_Save"))
			{
				saveValues(this);
				performExtraSaveOperations();
				m_vwStepElement.doSave();
			}
			else if (parameterName.equals("F_Cancel"))
			{
				performExtraCancelOperations();
				m_vwStepElement.doAbort();
			}
			else if (parameterName.equals("F_Reassign"))
			{
				String userName = JOptionPane.showInputDialog(this, VWResource.s_reassignTo, VWResource.s_reassign, JOptionPane.QUESTION_MESSAGE);
				if (userName == null || userName.trim().length() == 0)
					return;
				performExtraReassignOperations();
				m_vwStepElement.doReassign(userName.trim());
			}
			else if (parameterName.equals("F_Return"))
			{
				if (JOptionPane.showConfirmDialog(this, MessageFormat.format(VWResource.s_returnTo, m_vwStepElement.getSourceName()),
					VWResource.s_return, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return;
				performExtraReturnOperations();
				m_vwStepElement.doReturnToSource();
			}
			else
			{
				showInformation(parameterName);
				return;
			}
			Window window = SwingUtilities.getWindowAncestor(this);
			if (window != null)
				window.dispose();
		}
		catch (VWException e)
		{
			VWMessageDialog.showOptionDialog((Frame)SwingUtilities.getAncestorOfClass(Frame.class, this), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Shows the step element's history or status, or the help page.
	 */
	private void showInformation(String parameterName)
	{
		if (parameterName.equals("F_History"))
		{
			String[] history = m_vwStepElement.getHistory();
			JOptionPane.showMessageDialog(this, history.length == 0 ? VWResource.s_noHistory : String.join("\n", history),
				VWResource.s_history, JOptionPane.INFORMATION_MESSAGE);
		}
		else if (parameterName.equals("F_Status"))
		{
			String source = m_vwStepElement.getSourceName();
			JOptionPane.showMessageDialog(this, MessageFormat.format(VWResource.s_statusText, m_vwStepElement.getWorkObjectNumber(),
				m_vwStepElement.getStepName(), m_vwStepElement.getQueueName(), m_vwStepElement.getParticipantName(),
				source.length() == 0 ? VWResource.s_none : source, m_readOnly ? VWResource.s_readOnly : VWResource.s_locked),
				VWResource.s_status, JOptionPane.INFORMATION_MESSAGE);
		}
		else if (parameterName.equals("F_Help"))
			VWHelp.displayPage("stepprocessor/tabbedstep.htm");
	}

	/**
	 * Called before the step is completed; a step's panel overrides it.
	 */
	protected void performExtraCompleteOperations()
	{
	}

	/**
	 * Called before the step's values are saved; a step's panel overrides it.
	 */
	protected void performExtraSaveOperations()
	{
	}

	/**
	 * Called before the step is closed unchanged; a step's panel overrides it.
	 */
	protected void performExtraCancelOperations()
	{
	}

	/**
	 * Called before the work item is reassigned; a step's panel overrides it.
	 */
	protected void performExtraReassignOperations()
	{
	}

	/**
	 * Called before the work item is returned to its source; a step's panel overrides it.
	 */
	protected void performExtraReturnOperations()
	{
	}

	/**
	 * Called when the step element's values are loaded into the beans; a step's panel overrides
	 * it.
	 */
	protected void performExtraLoadOperations()
	{
	}
}
