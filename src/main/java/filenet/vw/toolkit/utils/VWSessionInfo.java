package filenet.vw.toolkit.utils;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * What a program knows about its session. Here: which functionality the designer displays.
 */
public class VWSessionInfo
{
	private boolean m_bDisplayP8BPMFunctionality = false;
	private boolean m_bRulesEnabled = true;
	private boolean m_bDisplaySimulation = true;

	/**
	 * Creates session information that displays no optional functionality.
	 */
	public VWSessionInfo()
	{
	}

	/**
	 * Returns whether steps can run rule sets, so the designer shows their rules tabs.
	 *
	 * @return true, unless switched off.
	 */
	public boolean getAreRulesEnabled()
	{
		return m_bRulesEnabled;
	}

	/**
	 * Sets whether steps can run rule sets.
	 *
	 * @param bEnabled false to switch the rules tabs off.
	 */
	public void setAreRulesEnabled(boolean bEnabled)
	{
		m_bRulesEnabled = bEnabled;
	}

	/**
	 * Returns whether the designer displays its simulation functionality, such as the steps'
	 * simulation tabs.
	 *
	 * @return true, unless switched off.
	 */
	public boolean getDisplaySimulationDesignerFunctionality()
	{
		return m_bDisplaySimulation;
	}

	/**
	 * Sets whether the designer displays its simulation functionality.
	 *
	 * @param bDisplay false to switch the simulation tabs off.
	 */
	public void setDisplaySimulationDesignerFunctionality(boolean bDisplay)
	{
		m_bDisplaySimulation = bDisplay;
	}

	/**
	 * Returns whether the designer displays the BPM platform functionality, such as the workflow's
	 * web services.
	 *
	 * @return true to display it.
	 */
	public boolean getDisplayP8BPMFunctionality()
	{
		return m_bDisplayP8BPMFunctionality;
	}

	/**
	 * Sets whether the designer displays the BPM platform functionality.
	 *
	 * @param bDisplay true to display it.
	 */
	public void setDisplayP8BPMFunctionality(boolean bDisplay)
	{
		m_bDisplayP8BPMFunctionality = bDisplay;
	}

	// A program's logged-on session, from its command line, and the window it shows in.

	private Container m_parentContainer = null;
	private Frame m_parentFrame = null;
	private VWCommandLineArgs m_args = null;
	private VWSession m_session = null;

	/**
	 * Creates the session information of a program, not yet logged on.
	 *
	 * @param parentContainer The container the program's content goes in, or null.
	 * @param parentFrame The program's frame, or null.
	 * @param args The command line: -user name -password password -connectionPoint name.
	 */
	public VWSessionInfo(Container parentContainer, Frame parentFrame, VWCommandLineArgs args)
	{
		m_parentContainer = parentContainer;
		m_parentFrame = parentFrame;
		m_args = args;
	}

	/**
	 * Logs on with the user, password and connection point of the command line. A missing user
	 * or a refused logon is told in a message.
	 *
	 * @param parent The window over which the message shows, or null to write it to the error
	 *            stream.
	 * @return true when the session is logged on.
	 */
	public boolean verifyLogon(Component parent)
	{
		String message = VWResource.s_missingUser;
		String user = m_args.getParameter("user");
		if (user != null)
		{
			try
			{
				VWSession session = new VWSession();
				session.logon(user, m_args.getParameter("password"), m_args.getParameter("connectionPoint"));
				m_session = session;
				return true;
			}
			catch (VWException e)
			{
				message = e.getMessage();
			}
		}
		if (parent != null)
			JOptionPane.showMessageDialog(parent, message);
		else
			System.err.println(message);
		return false;
	}

	/**
	 * Returns the logged-on session.
	 *
	 * @return The session, or null before a successful verifyLogon.
	 */
	public VWSession getSession()
	{
		return m_session;
	}

	/**
	 * Returns the name of the user given on the command line.
	 *
	 * @return The user name, or null.
	 */
	public String getUserName()
	{
		return m_args.getParameter("user");
	}

	/**
	 * Returns the connection point given on the command line.
	 *
	 * @return The connection point, or null.
	 */
	public String getConnectionPoint()
	{
		return m_args.getParameter("connectionPoint");
	}

	/**
	 * Returns the program's frame.
	 *
	 * @return The frame, or null.
	 */
	public Frame getParentFrame()
	{
		return m_parentFrame;
	}

	/**
	 * Sets the program's frame, once it is made.
	 *
	 * @param parentFrame The frame.
	 */
	public void setParentFrame(Frame parentFrame)
	{
		m_parentFrame = parentFrame;
	}

	/**
	 * Returns the container the program's content goes in.
	 *
	 * @return The container, or null.
	 */
	public Container getParentContainer()
	{
		return m_parentContainer;
	}

	/**
	 * Sets the container the program's content goes in.
	 *
	 * @param parentContainer The container.
	 */
	public void setParentContainer(Container parentContainer)
	{
		m_parentContainer = parentContainer;
	}

	/**
	 * Returns the locale the program shows in: for a program started from the command line, the
	 * locale of its machine.
	 *
	 * @return The locale.
	 */
	public Locale getBrowserLocale()
	{
		return Locale.getDefault();
	}

	private boolean m_bDisplayFullBPMFunctionality = true;

	/**
	 * Returns whether the designer displays its full functionality, such as creating submaps; a
	 * designer limited to diagrams does not.
	 *
	 * @return true to display it.
	 */
	public boolean getDisplayFullBPMFunctionality()
	{
		return m_bDisplayFullBPMFunctionality;
	}

	/**
	 * Sets whether the designer displays its full functionality.
	 *
	 * @param bDisplay true to display it.
	 */
	public void setDisplayFullBPMFunctionality(boolean bDisplay)
	{
		m_bDisplayFullBPMFunctionality = bDisplay;
	}

	/**
	 * Returns the class loader of the session's external classes and resources, such as the
	 * custom icons of steps.
	 *
	 * @return null: no session loads external classes here.
	 */
	public ClassLoader getExternalClassLoader()
	{
		return null;
	}
}
