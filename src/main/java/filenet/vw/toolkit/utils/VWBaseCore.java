package filenet.vw.toolkit.utils;

import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.theme.VWWorkplaceXTTheme;

import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRelation;
import javax.accessibility.AccessibleRelationSet;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * This is the super class from which all component core objects derive
 * functionality.  The class also implements the action listener interface
 * to listen to the settings menu item changes and do appropriate action.
 */

public class VWBaseCore implements ActionListener
{
   private static final String ACMD_LOOK_AND_FEEL = "Look and Feel";

   private static final String LOOK_AND_FEEL_CLASS_NAME_METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
   private static final String LOOK_AND_FEEL_CLASS_NAME_WINDOWS_CLASSIC = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
   private static final String LOOK_AND_FEEL_CLASS_NAME_WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

   private static final String LOOK_AND_FEEL_DISPLAY_NAME_METAL = "Metal";
   private static final String LOOK_AND_FEEL_DISPLAY_NAME_WINDOWS_CLASSIC = "Windows Classic";
   private static final String LOOK_AND_FEEL_DISPLAY_NAME_WINDOWS = "Windows";

   /**
    * Holds session information
    */
   protected VWSessionInfo m_vwSessionInfo = null;

   /**
    * A flag to indicate whether the class has been initialized
    */
   private boolean m_bInitialized = false;

   /**
    * Instance of settings menu
    */
   protected JMenu m_settingsMenu = null;

   /**
    * Instance of look and feel menu
    */
   protected JMenu m_lookAndFeelMenu = null;

   /**
    * List of menu items
    */
   protected Vector m_lfMenuItems = null;

   /**
    * Instance of button group
    */
   protected ButtonGroup m_lfButtonGroup = null;

   /**
    * An array of Look and Feel descriptors
    */
   private UIManager.LookAndFeelInfo[] m_lookAndFeelInfoList = null;

   /**
    * Current selected look and feel
    */
   private UIManager.LookAndFeelInfo m_currentLookAndFeelInfo = null;

   /**
    * Constructor for the base core class
    */
   public VWBaseCore()
   {
      // The installed list is captured once, so look and feels installed later are not offered.
      m_lookAndFeelInfoList = UIManager.getInstalledLookAndFeels();
   }

   /**
    * Return the settings menu for the main table explorer or approval table componenet
    * @param parentMenuBar  instance of the Menu Bar that will contain this menu
    * @return JMenu instance of the settings menu
    */
   public JMenu getSettingsMenu(JMenuBar parentMenuBar)
   {
      JMenu settingsMenu = null;

      // The menu is built only when more than one look and feel is installed. Otherwise this
      // returns null and no settings menu is created.
      if( m_lookAndFeelInfoList != null && m_lookAndFeelInfoList.length > 1 )
      {
         m_settingsMenu = VWStringUtils.getMenuUsingString(VWResource.s_settings_withHK);
         m_settingsMenu.getAccessibleContext().setAccessibleName(VWResource.s_settings_withHK);
         m_settingsMenu.getAccessibleContext().setAccessibleDescription(VWResource.s_settings_withHK);
         m_settingsMenu.getAccessibleContext().setAccessibleParent(parentMenuBar);

         // create look and feel menu
         m_lookAndFeelMenu = VWStringUtils.getMenuUsingString(VWResource.s_lookAndFeel_withHK);
         m_settingsMenu.add(m_lookAndFeelMenu);
         m_lookAndFeelMenu.getAccessibleContext().setAccessibleName(VWResource.s_lookAndFeel_withHK);
         m_lookAndFeelMenu.getAccessibleContext().setAccessibleDescription(VWResource.s_lookAndFeel_withHK);
         m_lookAndFeelMenu.getAccessibleContext().setAccessibleParent(m_settingsMenu);

         m_lfMenuItems = new Vector();
         m_lfButtonGroup = new ButtonGroup();

         // populate the list of radio button menu items and add them to the menu
         int nWindowsLookAndFeelIndex = -1;
         boolean bFoundWindowClassic = false;
         for ( int nIndex=0; nIndex < m_lookAndFeelInfoList.length; nIndex++ )
         {
            String name = m_lookAndFeelInfoList[nIndex].getName();
            String className = m_lookAndFeelInfoList[nIndex].getClassName();

            if (VWStringUtils.compare(className, LOOK_AND_FEEL_CLASS_NAME_METAL) == 0)
            {
               // add the Metal look and feel
               createLookAndFeelMenuItem(name);
            }
            else if (VWStringUtils.compare(className, LOOK_AND_FEEL_CLASS_NAME_WINDOWS_CLASSIC) == 0 || VWStringUtils.compare(name, LOOK_AND_FEEL_DISPLAY_NAME_WINDOWS_CLASSIC) == 0)
            {
               createLookAndFeelMenuItem(name);
               bFoundWindowClassic = true;
            }
            else if (VWStringUtils.compare(className, LOOK_AND_FEEL_CLASS_NAME_WINDOWS) == 0 || VWStringUtils.compare(name, LOOK_AND_FEEL_DISPLAY_NAME_WINDOWS) == 0)
            {
               nWindowsLookAndFeelIndex = nIndex;
            }
         }

         // fall back to 'Windows' only when 'Windows Classic' is not installed
         if (!bFoundWindowClassic && nWindowsLookAndFeelIndex >= 0)
         {
            String name = m_lookAndFeelInfoList[nWindowsLookAndFeelIndex].getName();
            createLookAndFeelMenuItem(name);
         }

         // select the current menu item
         if( m_lfMenuItems != null && m_currentLookAndFeelInfo != null )
         {
            for ( int nMenuIndex=0; nMenuIndex < m_lfMenuItems.size(); nMenuIndex++ )
            {
               JMenuItem menuItem = (JMenuItem)m_lfMenuItems.elementAt(nMenuIndex);
               // Items are matched by their text, so the menu text must stay equal to the look and
               // feel display name.
               if( VWStringUtils.compare(menuItem.getText(), m_currentLookAndFeelInfo.getName()) == 0 )
               {
                  menuItem.setSelected(true);
                  break;
               }
            }
         }

         // return the settings menu
         settingsMenu = m_settingsMenu;
      }

      // return the settings menu bar
      return settingsMenu;
   }

   /**
    * Action has been taken.  Process the selection.
    * @param  ae   instance of the action event
    */
   public void actionPerformed(ActionEvent ae)
   {
      // deal with it...
      Object eventSource = ae.getSource();
      JRadioButtonMenuItem menuItem;

      // The item text is passed on as a display name, which relies on createLookAndFeelMenuItem
      // using the name as the text.
      if( VWStringUtils.compare(ae.getActionCommand(), ACMD_LOOK_AND_FEEL) == 0 &&
          eventSource != null && eventSource instanceof JRadioButtonMenuItem )
      {
         // changing look and feel menu item
         menuItem = (JRadioButtonMenuItem)eventSource;
         performLookAndFeelAction(menuItem.getText());
      }
   }

   /**
    * Initialize the object and set up basic session structure.
    * @param sessionInfo instance of the class containing session information.
    */
   protected void init(VWSessionInfo sessionInfo)
   {
      // save session info
      m_vwSessionInfo = sessionInfo;

      // try to set look and feel
      try
      {
         // Metal is the default. A look and feel already applied is kept, so the saved user
         // preference is read only on the first init.
         String lfDisplayName = LOOK_AND_FEEL_DISPLAY_NAME_METAL;
         if(m_currentLookAndFeelInfo != null)
         {
            lfDisplayName = m_currentLookAndFeelInfo.getName();
         }
         else
         {
            // A null session or user info lands in the catch below and is only logged.
            VWUserInfo userInfo = m_vwSessionInfo.getSession().fetchCurrentUserInfo();
            String preferredDisplayName = (String)userInfo.getFieldValue("look_and_feel");
            if (preferredDisplayName != null)
            {
               lfDisplayName = preferredDisplayName;
            }
         }

         performLookAndFeelAction(lfDisplayName);
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }
   }

   /**
    * Perform look and feel action.  The meethod sets the look and feel
    * of the table base based on the selection in the look and feel menu option.
    * @param lfDisplayName  look and feel display name
    */
   protected void performLookAndFeelAction(String lfDisplayName)
   {
      // With zero or one installed look and feels, or after releaseResources, nothing is changed
      // or saved. An unknown name also changes nothing.
      if (lfDisplayName != null && lfDisplayName.trim().length() > 0 && m_lookAndFeelInfoList != null && m_lookAndFeelInfoList.length > 1)
      {
         for ( int nIndex=0; nIndex < m_lookAndFeelInfoList.length; nIndex++ )
         {
            if( m_lookAndFeelInfoList[nIndex] != null &&
                VWStringUtils.compare(m_lookAndFeelInfoList[nIndex].getName(), lfDisplayName) == 0 )
            {
               // selected look and feel menu item
               try
               {
                  // if Metal then use our theme
                  if (VWStringUtils.compare(m_lookAndFeelInfoList[nIndex].getClassName(), LOOK_AND_FEEL_CLASS_NAME_METAL) == 0)
                  {
                     // The theme is set before setLookAndFeel so that installing Metal picks it
                     // up.
                     MetalTheme theme = new VWWorkplaceXTTheme();
                     MetalLookAndFeel.setCurrentTheme(theme);
                  }

                  // change look and feel
                  UIManager.setLookAndFeel(m_lookAndFeelInfoList[nIndex].getClassName());
                  // This is updated only after setLookAndFeel returned without throwing.
                  m_currentLookAndFeelInfo = m_lookAndFeelInfoList[nIndex];

                  // actually perform look and feel change
                  Frame appFrame = m_vwSessionInfo.getParentFrame();
                  if ( appFrame != null )
                  {
                     // Owned windows such as dialogs are not part of the frame's component tree,
                     // so they are updated one by one below.
                     SwingUtilities.updateComponentTreeUI(appFrame);

                     // Also update owned windows to get the new look
                     Window[] windows = appFrame.getOwnedWindows();
                     if (windows != null)
                     {
                        for (int j=0; j<windows.length; j++)
                        {
                           SwingUtilities.updateComponentTreeUI(windows[j]);
                        }
                     }

                     // This is false during the first successful change, normally the one from
                     // init, so only later switches repack the frame.
                     if(m_bInitialized)
                     {
                        appFrame.pack();
                     }
                  }

                  // save look and feel back to the user info
                  VWUserInfo userInfo = m_vwSessionInfo.getSession().fetchCurrentUserInfo();
                  // The display name is stored, not the class name, because init reads this field
                  // back as a display name.
                  userInfo.setFieldValue("look_and_feel", m_lookAndFeelInfoList[nIndex].getName());
                  userInfo.save();
                  // This is reached only if the whole sequence, including the save, completed. Any
                  // Throwable leaves it unchanged and is logged.
                  m_bInitialized = true;
               }
               catch(Throwable t)
               {
                  VWDebug.logException(t);
               }

               // break out of the loop
               break;
            }
         }
      }
   }

   /**
    * Do a refresh upon initial load
    */
   protected void performInitialRefresh()
   {
      // check to ensure session info object is available
      if( m_vwSessionInfo == null )
         return;

      // do refresh upon initial load
      try
      {
         // do appropriate orientation
         Locale browserLocale = m_vwSessionInfo.getBrowserLocale();
         // For a right-to-left locale such as Arabic or Hebrew this flips the frame and its owned
         // windows. Left-to-right locales reapply the default orientation.
         if ( browserLocale != null )
         {
            ComponentOrientation compOrientation = ComponentOrientation.getOrientation(browserLocale);
            Frame appFrame = m_vwSessionInfo.getParentFrame();
            if ( appFrame != null && compOrientation != null )
            {
               appFrame.applyComponentOrientation(compOrientation);

               // Also apply appropriate orientation to owned windows
               Window[] windows = appFrame.getOwnedWindows();
               if (windows != null)
               {
                  for (int j=0; j<windows.length; j++)
                  {
                     windows[j].applyComponentOrientation(compOrientation);
                  }
               }

               // call resize to adjust to new orientaton sizes
               appFrame.setPreferredSize(appFrame.getSize());
               appFrame.pack();
            }
         }
      }
      catch(Exception ex)
      {
         VWDebug.logException(ex);
      }

      // refresh parent container
      if ( m_vwSessionInfo.getParentContainer() != null )
      {
         // invalidate - validate - repaint
         m_vwSessionInfo.getParentContainer().invalidate();
         m_vwSessionInfo.getParentContainer().validate();
         m_vwSessionInfo.getParentContainer().repaint();
      }
   }

   /**
    * Release resources for the main table explorer and approval table object
    */
   protected void releaseResources()
   {
      // release look and feel list
      if( m_lookAndFeelInfoList != null )
      {
         for ( int nIndex=0; nIndex < m_lookAndFeelInfoList.length; nIndex++ )
         {
            m_lookAndFeelInfoList[nIndex] = null;
         }
         // After this, getSettingsMenu returns null and performLookAndFeelAction does nothing.
         m_lookAndFeelInfoList = null;
      }
      // erase look and feel menu
      if ( m_lookAndFeelMenu != null )
      {
         m_lookAndFeelMenu.removeAll();
         m_lookAndFeelMenu = null;
      }
      // The item list is cleared and nulled only when a button group exists. Both are created
      // together in getSettingsMenu.
      if ( m_lfButtonGroup != null )
      {
         if( m_lfMenuItems != null )
         {
            // release button group and then the menu items
            for ( int nIndex=0; nIndex < m_lfMenuItems.size(); nIndex++ )
            {
               JMenuItem menuItem = (JMenuItem)m_lfMenuItems.elementAt(nIndex);
               m_lfButtonGroup.remove(menuItem);
            }

            // release vectore of menu items
            m_lfMenuItems.removeAllElements();
         }

         // release empty vector
         m_lfMenuItems = null;
         m_lfButtonGroup = null;
      }
      if ( m_settingsMenu != null )
      {
         m_settingsMenu.removeAll();
         m_settingsMenu = null;
      }

      // release session information
      m_vwSessionInfo = null;
   }

   /**
    * Add a radio button menu item to the look and feel menu group
    * @param name  look and feel display name used as the menu item text
    */
   private void createLookAndFeelMenuItem(String name)
   {
      // add the look and feel to the list
      JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(name);
      // The name must be non-empty, because its first character becomes the mnemonic, for example
      // M for Metal.
      menuItem.setMnemonic(name.charAt(0));
      m_lookAndFeelMenu.add(menuItem);

      // set new accessibility to connect and show parent
      AccessibleContext accessible_context = menuItem.getAccessibleContext();
      AccessibleRelationSet relationSet = accessible_context.getAccessibleRelationSet();
      // MEMBER_OF links the item to the button group for assistive technologies.
      AccessibleRelation grouped = new AccessibleRelation(AccessibleRelation.MEMBER_OF, m_lfButtonGroup);
      VWAccessibilityHelper.setAccessibility(menuItem, m_lookAndFeelMenu, name, name);

      relationSet.add(grouped);

      // add menu item to our menu item group and button group
      m_lfButtonGroup.add(menuItem);
      m_lfMenuItems.addElement(menuItem);

      // register for the menu item
      menuItem.setActionCommand(ACMD_LOOK_AND_FEEL);
      menuItem.addActionListener(this);

      // make accessible
      menuItem.getAccessibleContext().setAccessibleName(name);
      menuItem.getAccessibleContext().setAccessibleDescription(name);
      menuItem.getAccessibleContext().setAccessibleParent(m_lookAndFeelMenu);
   }
}
