package com.sun.broadcaster.launcher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.text.DefaultEditorKit;

/**
 * The frame of an application that the Launcher starts. The Launcher
 * makes it with the no-argument constructor, then (initLaunchFrame) gives
 * it the menus and status bar that the hooks below ask for, then calls
 * initializeProperties() and initializeApp(), and packs it.
 *
 * The status bar sits below the pane that getContentPane() returns, so an
 * application may set that pane's layout as it likes.
 */
public abstract class LaunchFrame extends JFrame implements Launchable {
    private JPanel appPane;
    private StatusBar statusBar;

    public LaunchFrame() {
	JPanel framePane = new JPanel(new BorderLayout());
	statusBar = new StatusBar();
	appPane = new JPanel(new BorderLayout()) {
	    // The application's own area gets the size that it asks for, or more where its parts
	    // need it; the menu bar, status bar and borders come on top when the Launcher packs it.
	    public Dimension getPreferredSize() {
		Dimension need = super.getPreferredSize();
		return new Dimension(Math.max(need.width, getPreferredAppWidth()),
		    Math.max(need.height, getPreferredAppHeight()));
	    }
	};
	framePane.add(appPane, BorderLayout.CENTER);
	framePane.add(statusBar, BorderLayout.SOUTH);
	setContentPane(framePane);

	// Only the launcher's bookkeeping: the applications end themselves
	// in their own window listeners.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		Launcher.getLauncher().deleteInstance(LaunchFrame.this);
		dispose();
	    }
	});
    }

    public Container getContentPane() {
	return (appPane == null) ? super.getContentPane() : appPane;
    }

    public abstract void initializeApp();
    public abstract int getPreferredAppWidth();
    public abstract int getPreferredAppHeight();

    /**
     * Called before initializeApp().
     */
    public void initializeProperties() { }

    public boolean allowMultipleInstances() { return true; }
    public boolean addMenus() { return true; }
    public boolean addStatusBar() { return true; }
    public boolean addFileMenu() { return true; }
    public boolean addEditMenu() { return true; }
    public boolean addHelpMenu() { return true; }

    /**
     * The help page, looked up next to the application's class.
     */
    public String getHTMLHelpFileName() { return null; }

    /**
     * Shown by the help window where there is no help page.
     */
    public String getHelpString() { return null; }

    public StatusBar getStatusBar() { return statusBar; }

    public URL getHelpURL() {
	String name = getHTMLHelpFileName();
	return (name == null) ? null : getClass().getResource(name);
    }

    /**
     * Removes every component below c, depth first.
     */
    public static void removeAllRecurse(Container c) {
	Component[] components = c.getComponents();
	for (int i=0; i<components.length; i++) {
	    if (components[i] instanceof Container)
		removeAllRecurse((Container)components[i]);
	}
	c.removeAll();
    }

    /**
     * Ends the application, as the Launcher does when it exits.
     */
    public void unInitLaunchFrame() {
	unInitializeApp();
	Launcher.getLauncher().deleteInstance(this);
	dispose();
    }

    void initLaunchFrame() {
	statusBar.setVisible(addStatusBar());
	if (addMenus())
	    setJMenuBar(createMenuBar());
	if (getTitle() == null || getTitle().length() == 0)
	    setTitle(getApplicationName());
    }

    private JMenuBar createMenuBar() {
	ResourceBundle res = Launcher.getResourceBundle();
	JMenuBar menuBar = new JMenuBar();

	if (addFileMenu()) {
	    JMenu file = menuBar.add(new JMenu(res.getString("File")));
	    // The same as the window's close box.
	    file.add(new JMenuItem(res.getString("Close"))).addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    dispatchEvent(new WindowEvent(LaunchFrame.this, WindowEvent.WINDOW_CLOSING));
		}
	    });
	}
	if (addEditMenu()) {
	    // These act on the text component that has the focus.
	    JMenu edit = menuBar.add(new JMenu(res.getString("Edit")));
	    edit.add(new DefaultEditorKit.CutAction()).setText(res.getString("Cut"));
	    edit.add(new DefaultEditorKit.CopyAction()).setText(res.getString("Copy"));
	    edit.add(new DefaultEditorKit.PasteAction()).setText(res.getString("Paste"));
	}
	if (addHelpMenu()) {
	    JMenu help = menuBar.add(new JMenu(res.getString("Help")));
	    help.add(new JMenuItem(getApplicationName())).addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    new HelpWindow(LaunchFrame.this, getHelpURL());
		}
	    });
	}
	return menuBar;
    }
}
