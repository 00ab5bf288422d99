/*
 * Runs the multi-channel playback as a launcher frame: a title bar with the date, a live wall
 * clock and a logo above a tab pane of player channels. main may take a naming bootstrap host as
 * its first argument, starts the frame through the Launcher, applies an optional DEBUG log level
 * and shows the frame. initializeApp builds the window and, with no host from main, takes the
 * launcher's server host. Closing the window reaches unInitializeApp, which releases the tab pane
 * and exits the process only when started through main.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.videobeans.directory.Naming;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.border.EmptyBorder;

public class MultiChannelPlayback extends LaunchFrame {

    /**
     * Number of channels handed to PlayerTabPane.
     */
    private static int DEFAULT_NUM_CHANNELS = 8;

    /**
     * Set only by main, so closing the window ends the process only in a standalone run.
     */
    private static boolean      doExit = false;

    private javax.swing.JPanel  titlePanel;
    private javax.swing.JPanel  dateTimePanel;
    private javax.swing.JPanel  dateClock;
    private javax.swing.JLabel  logo;

    private static ResourceBundle res = 
	ResourceBundle.getBundle("com.sun.broadcaster.playback.common."+
				 "CommonResources", Locale.getDefault());
    private javax.swing.JLabel time;

    /**
     * Static so the host read in main is seen later by the launched instance's initializeApp.
     */
    static String hostServer = null;

    private PlayerTabPane pane;
    /**
     * Command-line arguments handed on to PlayerTabPane; stays empty unless main ran.
     */
    private static String[] args_ = new String[0];

    public static void main (String[] args) {

	doExit = true;

	args_ = args;
        MultiChannelPlayback frame = null;
        try {
	    // The first argument names the naming bootstrap host, before the launch builds the
	    // channels on it. A failure is reported in a dialog and startup continues.
	    if (args.length >= 1) {
		hostServer = args[0];
		Naming.setBootstrap(hostServer);
	    }
	}
        catch ( Exception e ) {
	    String errorMsg = res.getString("bootstrapFailure");
	    // frame is still null at this point, so the dialog has no owner window.
	    ExceptionDialog.showExceptionDialog (frame, 
						 res.getString
						 ("bootstrapFailureTitle"),
                                new PlaybackException (0,
						       errorMsg) );
        }

	try {
	    // The launcher builds the instance by class name; the cast assumes it returns this class.
	    frame = (MultiChannelPlayback) Launcher.getLauncher().
		launchInstance("com.sun.broadcaster.playback.MultiChannelPlayback", true);
	} catch (Exception e) {
	    // If the launch fails, the error is printed and the program exits with a failure status.
	    e.printStackTrace();
	    System.exit(1);
	}

        // The DEBUG system property must hold an integer when set, or parseInt throws.
        String logLevel = System.getProperty("DEBUG");
        if (logLevel != null)
            com.sun.videobeans.util.Log.setLogLevel(Integer.parseInt(logLevel));

	// frame is set here, since a failed launch has already exited.
	frame.setVisible(true);
    }
    
    public MultiChannelPlayback() {
    }

    public MultiChannelPlayback(String title) {
        this();
        setTitle(title);
    }

    public void initializeApp() {

	// Only a host not given on the command line is taken from the launcher, so an argument always
	// wins.
	if (hostServer == null) {
	    hostServer = Launcher.getLauncher().getServerHostName();
	    Naming.setBootstrap(hostServer);
	}

        getContentPane().setLayout(new BorderLayout());
        setBackground(new Color(-3355444));
        
        titlePanel = new javax.swing.JPanel();
        GridBagLayout titlePanelLayout = new GridBagLayout();
        titlePanel.setLayout(titlePanelLayout);
        titlePanel.setBounds(15, 15, 820, 65);
        titlePanel.setForeground(new Color(0));
        titlePanel.setBackground(new Color(-1381654));
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        
        dateTimePanel = new javax.swing.JPanel();
        GridBagLayout datePanelLayout = new GridBagLayout();
        dateTimePanel.setLayout(datePanelLayout);
        dateTimePanel.setBounds(0, 0, 219, 40);
        dateTimePanel.setForeground(new Color(0));
        dateTimePanel.setBackground(new Color(-1381654));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)titlePanel.getLayout()).setConstraints(dateTimePanel, gridBagConstraints);
        
        titlePanel.add(dateTimePanel);
        titlePanel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
    
        // The icon comes from a path stored in the resource bundle under this key; on failure it
        // is null and a dialog is shown.
        logo = new javax.swing.JLabel(getResourceImage("smilogo"));
        logo.setBounds(695, 0, 125, 40);
        logo.setForeground(new Color(-10066279));
        logo.setBackground(new Color(-1381654));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)titlePanel.getLayout()).setConstraints(logo, gridBagConstraints);
        
        titlePanel.add(logo);
        Date today = new Date();
        
        //Format using a customized pattern
        SimpleDateFormat fmt = new SimpleDateFormat("EEEEEEEEE, MMMMMMMM d, yyyy");
        java.text.DateFormat.getDateInstance().format(today);
        String dateString = fmt.format(today);
        javax.swing.JLabel aLabel = new javax.swing.JLabel(dateString);
        aLabel.setBorder(new EmptyBorder(0,4,0,0));
        aLabel.setForeground(JamsParameters.preferTitleTextColor);
        aLabel.setBounds(5, 4, 150, 20);
        aLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        aLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        aLabel.setBounds(0, 10, 115, 15);
        aLabel.setForeground(new Color(-10066279));
        aLabel.setBackground(new Color(-1381654));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        ((GridBagLayout)dateTimePanel.getLayout()).setConstraints(aLabel, gridBagConstraints);
        
        dateTimePanel.add(aLabel);
        
        dateClock = new javax.swing.JPanel();
        dateClock.setLayout(new BorderLayout());
        // The size must be set before the JamsTimer is built, because its constructor sizes itself
        // from this panel's size.
        dateClock.setSize(new Dimension(115, 22));
        dateClock.setMinimumSize(new Dimension(115, 22));    
        dateClock.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        dateClock.setPreferredSize(new Dimension(114, 22));
        // A REGULAR-mode timer, so it starts ticking as a wall clock at once, drawn 4 pixels in
        // from the panel's corner.
        JamsTimer clock = new JamsTimer(dateClock, 4, 4);
        dateClock.add(clock);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(10, 100, 0, 0);
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        ((GridBagLayout)dateTimePanel.getLayout()).setConstraints(dateClock, gridBagConstraints);
        
        dateTimePanel.add(dateClock);
        
        time = new javax.swing.JLabel();
        time.setText(res.getString("timeholder"));
        // Added as a hidden placeholder; nothing here shows it.
        time.setVisible(false);
        time.setBounds(0, 25, 115, 15);
        time.setForeground(new Color(-10066279));
        time.setBackground(new Color(-3355444));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)dateTimePanel.getLayout()).setConstraints(time, gridBagConstraints);
        
        dateTimePanel.add(time);
        
        // Window closing reaches unInitializeApp through SymWindow.
        addWindowListener(new SymWindow(this));
	getStatusBar().getStatusField1().setText(res.getString("nostatus"));
	getStatusBar().getStatusField2().setText(res.getString("nostatus"));
	getStatusBar().getProgressBar().setValue(0);
                
	// The tab label comes from the bundle, and the channel count from DEFAULT_NUM_CHANNELS.
	pane = new PlayerTabPane(this, args_, res.getString("tabindex"),
				 DEFAULT_NUM_CHANNELS);
                
        getContentPane().add(pane, BorderLayout.CENTER);
                
    }

    public String getApplicationName() { 
        // Reads the same bundle as res again and returns its application name entry.
        return ResourceBundle.getBundle("com.sun.broadcaster.playback.common."+
                  "CommonResources", Locale.getDefault()).getString("appname"); 
    }

    public void unInitializeApp() {

	// *************************************************
	// Clean up resources
	// *************************************************
	this.setVisible(false);
	try {
	    // Calls the pane's finalize directly to free channel resources; any Throwable is ignored
	    // so the exit below still runs.
	    pane.finalize();
	}
	catch (Throwable e) { }

	if (doExit) {
	    System.exit(0); 
	}
    }

    public int getPreferredAppWidth() {
        return 920;
    }

    public int getPreferredAppHeight() {
	return 600;
    }

    /**
     * Called by SymWindow; closing and uninitializing are the same path.
     */
    void JFrame1_WindowClosing(WindowEvent event) {
	unInitializeApp();
    }

    ImageIcon getResourceImage(String resName) { 
	ImageIcon icon = null;

	try {
	    // The bundle value is a path resolved relative to this class.
	    URL url = getClass().getResource(res.getString(resName));
	    Image image = Toolkit.getDefaultToolkit().getImage(url);
	    icon = new ImageIcon(image);
	} catch(Exception e) {
	    String errorMsg = res.getString("imageloadingExc");
	    ExceptionDialog.showExceptionDialog (this, 
						 res.getString
						 ("imageloadingExcTitle"),
						 new PlaybackException
						 (0,
						  errorMsg));
	}
	
	return icon;
    }

    public String getHelpString() { return res.getString("help"); }
    /**
     * Help file name given to the launcher.
     */
    public String getHTMLHelpFileName() { return "Playback_V3.html"; }

    /**
     * Asks the launcher for file and help menus but no edit menu.
     */
    public boolean addFileMenu() { return true; }
    public boolean addEditMenu() { return false; }
    public boolean addHelpMenu() { return true; }

    private static class SymWindow extends java.awt.event.WindowAdapter {

        private MultiChannelPlayback frame;

        public void windowClosing(WindowEvent event) {

            Object object = event.getSource();
            // Only events whose source is the frame given at construction are forwarded.
            if (object == frame)
                frame.JFrame1_WindowClosing (event);
        }

        SymWindow(MultiChannelPlayback frame) { this.frame = frame; }
    }
}
