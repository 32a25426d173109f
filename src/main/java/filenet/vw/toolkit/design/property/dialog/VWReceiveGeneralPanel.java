package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.ws.api.WSOperation;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The message of a receive step: the partner link and the operation, and whether the
 * correlation sets are shown in advanced mode. A changed operation is told to the step's
 * panel, which shows the correlation sets again.
 */
public class VWReceiveGeneralPanel extends VWExpressionParamPanel
{
	private static final long serialVersionUID = 464L;

	private IVWWebServiceParamPanel m_owner;
	private JCheckBox m_advancedCheckBox = new JCheckBox(VWResource.s_advancedCorrelation);

	/**
	 * Creates the panel.
	 *
	 * @param parent The frame of the panel's dialogs.
	 * @param owner The step's panel.
	 * @param authPropertyData The property data.
	 * @param nFirstExpression The index of the partner link among the instruction's expressions.
	 */
	public VWReceiveGeneralPanel(Frame parent, IVWWebServiceParamPanel owner, VWAuthPropertyData authPropertyData, int nFirstExpression)
	{
		super(new String[] { VWResource.s_partnerLink, VWResource.s_operation });
		m_owner = owner;
		init(authPropertyData, nFirstExpression);
		JPanel checkBoxPanel = new JPanel(new BorderLayout());
		checkBoxPanel.add(m_advancedCheckBox, BorderLayout.PAGE_START);
		add(checkBoxPanel, BorderLayout.CENTER);
		m_advancedCheckBox.addActionListener(e ->
		{
			if (m_advancedCheckBox.isSelected())
				m_owner.switchCSPanelAdvancedMode();
			else
				m_owner.switchCSPanelBasicMode();
		});
	}

	protected void committed(int nIndex)
	{
		if (nIndex == 1)
		{
			m_owner.setOperation(new WSOperation(m_fields[1].getText()));
			m_owner.reinitializeCorrelationParamList();
		}
	}
}
