package filenet.vw.apps.tracker;

import filenet.vw.apps.tracker.images.VWImageLoader;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.IVWSplashWindowListener;
import filenet.vw.toolkit.utils.VWBaseLaunchableApplication;
import filenet.vw.toolkit.utils.VWCommandLineArgs;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWSplashWindow;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/************************************************************************* 
 * *
 * Application class to launch the VWTrackerCore framework
 * and do application level tasks.
 * *
 */
public class VWTrackerApplication extends VWBaseLaunchableApplication
		implements IVWSplashWindowListener {
// **********************************************************
// Private Variables
// **********************************************************

	/* The core class that controls and runs the tracker */
	private VWTrackerCore m_trackerCore = null;

	/* The splash screen. */
	private VWSplashWindow m_splashWindow = null;

// **********************************************************
// Static Methods
// **********************************************************
	/**
	 * Main entry point for the tracker application.
	 *
	 */
	public static void main(String argv[]) {
		// Any exception during startup is logged and swallowed, so main returns normally; the
		// process exits with a nonzero status only when the logon check fails.
		try {
			VWDebug.init(VWLogger.ERROR);

			// Get the command line arguments
			VWCommandLineArgs args = new VWCommandLineArgs(argv);

			// Create the object to hold the global session info.
			VWSessionInfo sessionInfo = new VWSessionInfo(null, null, args);

			// check the logon
			if (!sessionInfo.verifyLogon(null)) {
				// Exit status 1 is used when logon is not verified; no frame or help system has
				// been created yet at this point.
				System.exit(1);
			}

			// Create the tracker application.
			VWTrackerApplication pApp = new VWTrackerApplication();
			// The application is initialized with the session before VWHelp.init receives it.
			pApp.init(sessionInfo);

			// initialize the help system
			VWHelp.init(pApp);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Perform application related initialization.
	 *
	 */
	public void init(VWSessionInfo sessionInfo) {
		try {
			// Do base class initialization.
			super.init(sessionInfo);

			// Set the image for this app.
			ImageIcon icon = VWImageLoader.createImageIcon("tracker.gif");
			if ((icon != null) && (icon.getImage() != null))
				setIconImage(icon.getImage());

			// set the frame title
			setFormattedWindowTitle(VWIDMBaseFactory.instance().getVWString(6).toString());

			// Create the splash screen.
			m_splashWindow = new VWSplashWindow(this);

			// Position the frame, using stored values if available, otherwise default
			// to 800x600.
			if (updatePosition("tracker_location", "tracker_size") == false) {
				// If the literal cannot be parsed, an explicit 800x600 is used, so the frame
				// always gets a size.
				Dimension dim = VWStringUtils.stringToDimension("800,600");
				if (dim == null)
					dim = new Dimension(800, 600);
				updatePosition(dim.width, dim.height);
			}
			
			// The frame is made visible before the splash thread starts.
			show();


			// Start splash screen thread.
			if (m_splashWindow != null)
				m_splashWindow.start(this, 250);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

	}

	/** 
	 * This method is called by the splash window application to
	 * allow the application to start processing events as soon as possible.
	 */
	public void startProcessing() {
		// Already setup.
		if (m_trackerCore != null)
			return;

		// The splash window is lent to the core only for the duration of init, then cleared on
		// both sides. If init throws, m_trackerCore is already assigned, so a repeat call returns
		// at the guard above.
		try {
			// Create the main container.
			m_trackerCore = new VWTrackerCore();
			m_trackerCore.setSplashWindow(m_splashWindow);
			m_trackerCore.init(m_sessionInfo);
			m_trackerCore.setSplashWindow(null);

			// Null the splash screen reference.
			m_splashWindow = null;

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/** 
	 * A child window has closed; refresh the tracker.
	 */
	protected void childWindowClosed() {
		// Before startProcessing has created the core there is nothing to refresh.
		if (m_trackerCore != null)
			m_trackerCore.refresh();
	}

	/** 
	 * Application is exiting, perform application object cleanup.
	 */
	protected boolean destroy() {
		// The finally block runs even after the return below, so the core is dropped and a
		// collection requested on every path. False is returned only when an exception was caught.
		try {
			// Close the tracker.
			if (m_trackerCore != null)
				m_trackerCore.doExit();

			// Call the base class to perform the actual destroy.
			return super.destroy();

		} catch (Exception ex) {
			VWDebug.logException(ex);

		} finally {
			m_trackerCore = null;
			// Run pending finalizers.
			System.runFinalization();

			// Call GC
			System.gc();
		}

		// Assume error of some sort
		return false;
	}
}
