/*
 * A launcher-hosted application frame for the asset browser. main asks the Launcher for an
 * instance of this class, marks it as launched and shows it. initializeApp reads the server host
 * from the Launcher, loads preferences, sets the naming bootstrap host and chooses a look and
 * feel. It then fills JamsUI's static progress label and bar, builds a JamsUI and places it in
 * this frame, or in a separate JFrame when studio mode is set. The other overrides return fixed
 * settings. Closing this frame runs unInitializeApp, which exits the JVM only when the frame was
 * started through main.
 */
package com.sun.broadcaster.browser;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class BrowserFrame extends LaunchFrame
{
  /**
   * The frame that receives the icon and the JamsUI content; it is this object unless studio mode
   * creates a separate JFrame.
   */
  JFrame frame;	/* The top-level frame */

  public String hostServer;
  public String slp;
  
  private static int WIDTH  = 790;
  private static int HEIGHT = 550;
  /**
   * Set only by main after a successful launch; unInitializeApp uses it to decide between just
   * hiding and exiting the JVM.
   */
  private static boolean isLaunched = false;  
  
  
  public void initializeApp()
  {
    ImageIcon icon;
    
    hostServer = Launcher.getLauncher().getServerHostName();
    
    slp = "studioSLP";

    // The versions are compared as strings, character by character; for example, "1.1.6" sorts
    // before "1.1.7" and triggers the warning.
    if (System.getProperty("java.version").compareTo("1.1.7")<0)
    {
	System.out.println("!!!WARNING: Swing must be run with a 1.1.7 or higher version VM!!!");
    }

    // Load preference from preference file
    try
    {
        // If loading fails, a warning dialog is shown and setup continues, so the later reads of
        // JamsParameters see whatever values they already hold.
        JamsParameters.loadPreference();
    }
    catch(Exception e)
    {
        JOptionPane.showMessageDialog(null, e,
            "Browser preference file, browser.pro, NOT found",
            JOptionPane.WARNING_MESSAGE);
    }
    
    // Set naming bootstrap host
    Naming.setBootstrap(hostServer);

    try
    {
	// A landf of 1 selects the cross-platform look and feel and any other value selects the system
	// one. A failure is only printed, and the current look and feel stays.
	if (JamsParameters.landf == 1)
	    UIManager.setLookAndFeel(
		UIManager.getCrossPlatformLookAndFeelClassName());
	else
	    UIManager.setLookAndFeel(
		UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e)
    {
	System.out.println("Error loading L&F: " + e);
    }

    // use this frame, or a separate top-level frame in studio mode
    frame = this;
    // In studio mode, the icon, the dialog root and the content go to the new JFrame, while the
    // closing listener below stays on this frame.
    if (JamsParameters.studio == 1)
	frame = new JFrame("Example News Video Meta Data Browser - Broadway Java Asset Management System");
    
    // set Media Central bway icon as the app icon
    icon = JamsUI.jamsUtil.loadImageIcon("bway.gif", "bIcon", null);
    frame.setIconImage ( icon.getImage() );

    // set the root of Swing dialogs to be this frame
    JOptionPane.setRootFrame(frame);

    // Initialize the progress bar components
    Dimension progressLabelDim = new Dimension(400, 20);

    // Set the progress bar label to state people: "Loading, please wait..."
    JamsUI.progressLabel = new JLabel("Loading, please wait...");
    JamsUI.progressLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    JamsUI.progressLabel.setMaximumSize(progressLabelDim);
    JamsUI.progressLabel.setPreferredSize(progressLabelDim);

    // Instantiate the progress bar
    JamsUI.progressBar = new JProgressBar();
    JamsUI.progressLabel.setLabelFor(JamsUI.progressBar);
    JamsUI.progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
    JamsUI.progressBar.setMinimum(0);
    // The range 0 to totalPanels-1 gives one step per panel; for example, a totalPanels of 5 gives
    // values 0 to 4.
    JamsUI.progressBar.setMaximum(JamsUI.totalPanels-1);
    JamsUI.progressBar.setValue(0);
    JamsUI.progressBar.getAccessibleContext().setAccessibleName(
        "JamsUI loading progress");

    // The progress label and bar above are stored in JamsUI's static fields before this
    // constructor runs.
    JamsUI ji = new JamsUI(frame);

    // add the visual components into the frame
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(ji, BorderLayout.CENTER);

    // closing the window ends the browser, as the other applications end in their own listeners
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        unInitializeApp();
      }
    });
  }
  
                
  public int getPreferredAppWidth()
  {
      return WIDTH;
  }
  
  public int getPreferredAppHeight()
  {
      return HEIGHT;
  }
  
  public void initializeProperties()
  {
  }
  

  /**
   * Returns false to ask for a single instance of the browser.
   */
  public boolean allowMultipleInstances()
  {
      return false;
  }
  
  public boolean addMenus()
  {
      return false;
  }
  
  public boolean addStatusBar()
  {
      return false;
  }
  
   
  public String getHTMLHelpFileName() 
  {
      return "Browser.html";
  }

  public String getApplicationName()
  {
    return JamsUI.res.getString("AppName");
  }
  
   public String getHelpString() 
   {
      return JamsUI.res.getString("BrowserHelpString");
   }
  
  public void unInitializeApp()
  {
      setVisible(false);
      // When the frame was not started through main, closing it only hides it and the JVM keeps
      // running.
      if (isLaunched)
          System.exit(0);
  }    

    public static void main(String [] args)
    {
        BrowserFrame   fmFrame;    
        Object o;
        // A DEBUG system property sets the log level; a value that is not an integer throws
        // NumberFormatException before the launch is attempted.
        String value = System.getProperty("DEBUG");
        if(value != null)
        {
            Log.setLogLevel(Integer.parseInt(value));
        }
        
        fmFrame = null;
        try
        {
            o = Launcher.getLauncher().launchInstance("com.sun.broadcaster.browser.BrowserFrame", true);
            fmFrame = (BrowserFrame) o;
            isLaunched = true;
        }
        catch(Exception e)
        {
            // Any launch failure ends the JVM, so fmFrame is non-null when setVisible is reached.
            System.exit(0);
        }
        fmFrame.setVisible(true);
    }
    

}
