package filenet.vw.toolkit.utils;

import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JFrame;

/**
 * The frame of a program started from the command line with a logged-on session. It keeps its
 * position and size in the user's info on the server, tells the program when one of its dialogs
 * has closed, and ends the program when it is closed.
 */
public class VWBaseLaunchableApplication extends JFrame
{
	/**
	 * The program's session information.
	 */
	protected VWSessionInfo m_sessionInfo = null;

	private String m_locationKey = null;
	private String m_sizeKey = null;

	private AWTEventListener m_childListener = new AWTEventListener()
	{
		public void eventDispatched(AWTEvent e)
		{
			if (e.getID() == WindowEvent.WINDOW_CLOSED && e.getSource() instanceof Dialog
				&& ((Dialog) e.getSource()).getOwner() == VWBaseLaunchableApplication.this)
				childWindowClosed();
		}
	};

	/**
	 * Creates the frame; closing it ends the program, with exit status 0 when destroy succeeds.
	 */
	public VWBaseLaunchableApplication()
	{
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(destroy() ? 0 : 1);
			}
		});
	}

	/**
	 * Joins the frame to the logged-on session: it becomes the session's frame, and its content
	 * pane the container of the program's content.
	 *
	 * @param sessionInfo The session information.
	 */
	public void init(VWSessionInfo sessionInfo)
	{
		m_sessionInfo = sessionInfo;
		sessionInfo.setParentFrame(this);
		sessionInfo.setParentContainer(getContentPane());
		Toolkit.getDefaultToolkit().addAWTEventListener(m_childListener, AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Sets the title: the program's name with the user's and the connection point's.
	 *
	 * @param title The program's name.
	 */
	public void setFormattedWindowTitle(String title)
	{
		setTitle(MessageFormat.format(VWResource.s_windowTitle,
			new Object[] { title, m_sessionInfo.getUserName(), m_sessionInfo.getConnectionPoint() }));
	}

	/**
	 * Places the frame where the user's info says it was, and keeps it there when it closes.
	 *
	 * @param locationKey The info field with the location, "x,y".
	 * @param sizeKey The info field with the size, "width,height".
	 * @return true when both fields were found and used.
	 */
	public boolean updatePosition(String locationKey, String sizeKey)
	{
		m_locationKey = locationKey;
		m_sizeKey = sizeKey;
		try
		{
			VWUserInfo userInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
			Dimension location = VWStringUtils.stringToDimension((String) userInfo.getFieldValue(locationKey));
			Dimension size = VWStringUtils.stringToDimension((String) userInfo.getFieldValue(sizeKey));
			if (location != null && size != null)
			{
				setBounds(location.width, location.height, size.width, size.height);
				return true;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}

	/**
	 * Gives the frame a size and centres it on the screen.
	 *
	 * @param width The width.
	 * @param height The height.
	 */
	public void updatePosition(int width, int height)
	{
		setSize(width, height);
		setLocationRelativeTo(null);
	}

	/**
	 * Called when a dialog of the frame has closed. Does nothing here.
	 */
	protected void childWindowClosed()
	{
	}

	/**
	 * Ends the program's part: keeps the position in the user's info, logs off and closes the
	 * frame.
	 *
	 * @return true when all went well.
	 */
	protected boolean destroy()
	{
		boolean bDone = true;
		Toolkit.getDefaultToolkit().removeAWTEventListener(m_childListener);
		try
		{
			if (m_locationKey != null)
			{
				VWUserInfo userInfo = m_sessionInfo.getSession().fetchCurrentUserInfo();
				userInfo.setFieldValue(m_locationKey, getX() + "," + getY());
				userInfo.setFieldValue(m_sizeKey, getWidth() + "," + getHeight());
				userInfo.save();
			}
			m_sessionInfo.getSession().logoff();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			bDone = false;
		}
		dispose();
		return bDone;
	}
}
