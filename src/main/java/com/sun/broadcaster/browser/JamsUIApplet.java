/*
 * Starts the browser as an applet. It loads preferences, reads the Host and HostSLP parameters,
 * and shows a loading screen with a progress bar. It then builds the main JamsUI and swaps it in
 * for that screen. The progress label and bar live in static JamsUI fields, with the bar ranging
 * from 0 to JamsUI.totalPanels, so other code can update them.
 */
package com.sun.broadcaster.browser;

import com.sun.videobeans.directory.Naming;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

public class JamsUIApplet extends JApplet
{
    /**
     * Static, so the values read from the applet parameters are reachable without the applet
     * instance.
     */
    static public String hostServer;
    static public String slp;
    JPanel panel ;

    public void init()
    {
        // Check for correct version of Java
        String javaVersion = System.getProperty("java.version");
        // Compares version strings lexically and only prints a warning; startup goes on either
        // way.
        if ( javaVersion.compareTo("1.1.2") < 0 ) {
            System.out.println("!!!WARNING: Swing must be run with a " +
                "1.1.2 or higher version VM!!!");
        }

	try {
	    // The applet flag is set before preferences load.
	    JamsParameters.isApplet = true;
	    JamsParameters.loadPreference();
	} catch (Exception e) {
	  	   JOptionPane.showMessageDialog(null,
    			e,
    			"Browser preference file, browser.pro, NOT found",
    		JOptionPane.WARNING_MESSAGE);
	}

	hostServer = getParameter("Host");
	slp = getParameter("HostSLP");

	// The naming bootstrap is set to the host only when the mode is nonzero.
	if (JamsParameters.mode != 0) {
		Naming.setBootstrap(hostServer);
	}

        // Set the look and feel
        try {
            UIManager.setLookAndFeel(
                UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Error loading L&F: " + exc);
        }


    	// Get content pane
	    panel = new JPanel();
    	getContentPane().add(panel, BorderLayout.CENTER);
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// Create vertical panel
    	Container vp = JamsUI.createVerticalPanel(false);
    	panel.add(Box.createGlue());
    	panel.add(vp);
    	panel.add(Box.createGlue());

    	// Put progress bar into panel
    	vp.add(Box.createGlue());
    	Dimension maxSize = new Dimension(400, 20);
    	JamsUI.progressLabel = new JLabel("Loading, please wait...");
    	JamsUI.progressLabel.setMaximumSize(maxSize);
    	vp.add(JamsUI.progressLabel);
    	vp.add(Box.createRigidArea(new Dimension(1,20)));
    	JamsUI.progressBar = new JProgressBar();
    	JamsUI.progressBar.setMaximumSize(maxSize);
    	JamsUI.progressBar.setMinimum(0);
    	JamsUI.progressBar.setMaximum(JamsUI.totalPanels);
    	JamsUI.progressBar.setValue(0);
    	vp.add(JamsUI.progressBar);
    	vp.add(Box.createGlue());
    	vp.add(Box.createGlue());

		// Set content pane size
		Rectangle r = getContentPane().getBounds();
		panel.setPreferredSize(new Dimension(r.width, r.height));
		getContentPane().add(panel, BorderLayout.CENTER);
		// Add progress screen to content pane
		validate();
		// Shows the loading screen before the JamsUI constructor runs.
		setVisible(true);

	JamsUI ui = new JamsUI(this, null, hostServer, slp);

	// Removes the loading screen once JamsUI is built, then the UI fills the content pane.
	getContentPane().remove(panel);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(ui, BorderLayout.CENTER);

	// Now do a repaint and tell the app to do something w/the focus
	validate();
	repaint();
	// Asks JamsUI for its default focus once it is laid out.
	ui.requestDefaultFocus();

	getContentPane().setSize(430,270);
    }
}
