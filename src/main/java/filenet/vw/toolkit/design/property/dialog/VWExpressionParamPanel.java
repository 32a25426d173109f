package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The parameters of a system instruction: a field for each of the instruction's expressions
 * from a first one on. An edit is written to the instruction when Enter is pressed or the field
 * is left, and marks the definition dirty; a value the panel refuses is shown in a message and
 * the field gets the instruction's value back.
 */
public class VWExpressionParamPanel extends JPanel
{
	private static final long serialVersionUID = 464L;

	/** The property data. */
	protected VWAuthPropertyData m_authPropertyData = null;
	/** The instruction shown. */
	protected VWInstructionDefinition m_instructionDef = null;
	/** The fields, one for each parameter. */
	protected JTextField[] m_fields;
	private String[] m_titles;
	private int m_nFirstExpression = 0;

	/**
	 * Creates the panel.
	 *
	 * @param titles The titles of the parameters, none for an instruction without any.
	 */
	protected VWExpressionParamPanel(String[] titles)
	{
		super(new BorderLayout());
		m_titles = titles;
		m_fields = new JTextField[titles.length];
	}

	/**
	 * Creates the fields of the parameters, the first of them for the first expression.
	 *
	 * @param authPropertyData The property data.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		init(authPropertyData, 0);
	}

	/**
	 * Creates the fields of the parameters.
	 *
	 * @param authPropertyData The property data.
	 * @param nFirstExpression The index of the expression the first field shows.
	 */
	public void init(VWAuthPropertyData authPropertyData, int nFirstExpression)
	{
		m_authPropertyData = authPropertyData;
		m_nFirstExpression = nFirstExpression;
		setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		JPanel rowsPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		for (int i = 0; i < m_titles.length; i++)
		{
			final int nIndex = i;
			m_fields[i] = new JTextField();
			m_fields[i].addActionListener(e -> commit(nIndex));
			m_fields[i].addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent event)
				{
					commit(nIndex);
				}
			});
			rowsPanel.add(new VWToolbarBorder(m_titles[i], m_fields[i]));
		}
		if (m_titles.length == 0)
			rowsPanel.add(new JLabel(VWResource.s_noParameters));
		add(rowsPanel, BorderLayout.PAGE_START);
	}

	/**
	 * Shows an instruction's parameters.
	 *
	 * @param instructionDef The instruction.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		m_instructionDef = instructionDef;
		for (int i = 0; i < m_fields.length; i++)
			m_fields[i].setText(getExpression(i));
	}

	/**
	 * Lets go of the instruction and the fields.
	 */
	public void releaseReferences()
	{
		m_instructionDef = null;
		removeAll();
	}

	/**
	 * Returns the message refusing a parameter's value; this panel refuses none.
	 *
	 * @param nIndex The parameter.
	 * @param value The value typed.
	 * @return The message, or null to accept the value.
	 */
	protected String refuse(int nIndex, String value)
	{
		return null;
	}

	/**
	 * Called after a parameter's value has been written.
	 *
	 * @param nIndex The parameter.
	 */
	protected void committed(int nIndex)
	{
	}

	private String getExpression(int nIndex)
	{
		String[] expressions = m_instructionDef.getExpressions();
		int nExpression = m_nFirstExpression + nIndex;
		return (expressions != null && nExpression < expressions.length && expressions[nExpression] != null) ? expressions[nExpression] : "";
	}

	private void commit(int nIndex)
	{
		final String value = m_fields[nIndex].getText();
		if (m_instructionDef == null || value.equals(getExpression(nIndex)))
			return;
		final String message = refuse(nIndex, value);
		if (message != null)
		{
			m_fields[nIndex].setText(getExpression(nIndex));
			SwingUtilities.invokeLater(() -> VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), message, 0));
			return;
		}
		// the expressions before the one written are kept, empty where the instruction had none
		String[] expressions = (m_instructionDef.getExpressions() == null) ? new String[0] : m_instructionDef.getExpressions();
		int nExpression = m_nFirstExpression + nIndex;
		String[] newExpressions = new String[Math.max(nExpression + 1, expressions.length)];
		for (int i = 0; i < newExpressions.length; i++)
			newExpressions[i] = (i < expressions.length && expressions[i] != null) ? expressions[i] : "";
		newExpressions[nExpression] = value;
		m_instructionDef.setExpressions(newExpressions);
		m_authPropertyData.setDirty();
		committed(nIndex);
	}
}
