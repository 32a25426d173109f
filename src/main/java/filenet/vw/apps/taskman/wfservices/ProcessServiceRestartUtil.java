package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskUtil;

/**
 * Restarts the process services that need it, in the background, and refreshes the workflow
 * services node afterwards.
 */
public class ProcessServiceRestartUtil
{
	private VWWorkflowServicesNode m_node;

	/**
	 * Creates the helper of a workflow services node.
	 *
	 * @param node The node.
	 */
	public ProcessServiceRestartUtil(VWWorkflowServicesNode node)
	{
		m_node = node;
	}

	/**
	 * Stops and starts again, after a delay, each of the services that needs a restart.
	 *
	 * @param delay The delay in seconds.
	 * @param servers The services.
	 */
	public void restartProcessService(final int delay, final VWServerNode[] servers)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(delay * 1000L);
					for (int i = 0; i < servers.length; i++)
					{
						if (servers[i].needsRestart())
						{
							servers[i].stop();
							servers[i].start();
						}
					}
				}
				catch (Exception e)
				{
					m_node.displayError(e);
				}
				VWTaskUtil.performUIOperation(new Runnable()
				{
					public void run()
					{
						m_node.refresh();
					}
				});
			}
		}).start();
	}
}
