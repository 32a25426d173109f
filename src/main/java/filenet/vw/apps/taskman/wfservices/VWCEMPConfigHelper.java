package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskUtil;

import java.io.File;
import java.util.Properties;

/**
 * Reads the configuration that the content engine made for the local Process Engine (fields
 * such as "IOR Port"), kept in local/cemp.properties of the installation folder
 * (TaskManager.ProcessService.FnswLoc). The configuration time is the file's.
 */
public class VWCEMPConfigHelper
{
	private VWWorkflowServicesNode m_node;
	private Properties m_fields = null;
	private long m_timestamp = 0;

	/**
	 * Creates the helper of a workflow services node.
	 *
	 * @param node The node.
	 */
	public VWCEMPConfigHelper(VWWorkflowServicesNode node)
	{
		m_node = node;
	}

	/**
	 * Reads the configuration again.
	 *
	 * @throws Exception when it can't be read.
	 */
	public void refresh() throws Exception
	{
		File file = m_node.getLocalServer().getInstallationFile("local" + File.separator + "cemp.properties");
		m_fields = null;
		m_timestamp = 0;
		if (file.exists())
		{
			m_fields = VWTaskUtil.loadProperties(file);
			m_timestamp = file.lastModified();
		}
	}

	/**
	 * Tells whether the local Process Engine has been configured.
	 *
	 * @return true when it has.
	 */
	public boolean isConfigured()
	{
		return m_fields != null;
	}

	/**
	 * Returns when the configuration was made.
	 *
	 * @return The time in milliseconds, 0 when not configured.
	 */
	public long getConfigurationTimestamp()
	{
		return m_timestamp;
	}

	/**
	 * Returns a field of the configuration.
	 *
	 * @param name The field's name.
	 * @return Its value, or null when it is not set.
	 */
	public String getFieldValue(String name)
	{
		return (m_fields == null) ? null : m_fields.getProperty(name);
	}
}
