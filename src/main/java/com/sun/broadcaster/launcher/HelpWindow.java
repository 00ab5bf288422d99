package com.sun.broadcaster.launcher;

import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Shows an application's help page, or its help string where it has no
 * page. The window shows itself.
 */
public class HelpWindow extends JFrame {

    public HelpWindow(LaunchFrame owner, URL helpURL) {
	super(MessageFormat.format(Launcher.getResourceBundle().getString("HelpTitle"),
	    new Object[] { owner.getApplicationName() }));
	JEditorPane page = new JEditorPane();
	page.setEditable(false);
	try {
	    page.setPage(helpURL);
	} catch (Exception e) {
	    // No page (a null URL) or an unreadable one.
	    page.setContentType("text/plain");
	    page.setText(owner.getHelpString());
	}
	getContentPane().add(new JScrollPane(page));
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	setSize(500, 400);
	setLocationRelativeTo(owner);
	setVisible(true);
    }
}
