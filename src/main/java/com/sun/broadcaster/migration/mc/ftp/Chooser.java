/*
 * Wraps an FTP file browser in a panel with a read-only path field and a Select button, and turns
 * the browser's table selections into a media selection. Each table row selection stores the
 * browser's selected nodes in selectedNode, shows the first node's absolute path, and enables
 * Select according to whether that node is a folder and which bits setSelectorEnableOption stored.
 * A browser action, fired after a folder double-click re-roots the listing, clears the field and
 * disables Select. Pressing Select sends listeners a new ActionEvent whose source is this chooser,
 * and they then read the stored nodes through getSelectedMedia or getSelectedMedias.
 */
package com.sun.broadcaster.migration.mc.ftp;

import com.sun.broadcaster.migration.mc.MediaChooser;
import com.sun.broadcaster.migration.mc.MediaChooserManager;
import com.sun.broadcaster.migration.mc.MediaSelection;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Chooser is a JPanel containing an FtpFileBrowser
 * above a JTextField and a "Select" button.  This is
 * the Swing/JFC-based implementation of a media chooser
 * for files on an FTP server.
 */

public class Chooser extends JPanel implements MediaChooser {
    private FtpFileBrowser browserUI;
    private JTextField fileInputUI;
    private JButton selectorUI;
    private ActionListener actionListener;
    private MediaChooserManager mcMgr;
    /**
     * Bit mask of MediaChooser.MC_SELECTOR_ENABLE_* flags; it starts at zero, so Select stays
     * disabled for every selection until setSelectorEnableOption sets a bit.
     */
    private int selectorEnabler;
    /**
     * Replaced on each non-empty table selection and left as it was when the selection becomes
     * empty; null until the first row is selected.
     */
    protected MediaSelection[] selectedNode;

    public Chooser () {
	this(new FtpFileBrowser());
    }

    public Chooser (String host, int port, String user, String password) {
	this(new FtpFileBrowser(host, port, user, password));
    }

    /**
     * One EventHandler serves table selections, browser actions and the Select button; Select
     * starts disabled so nothing can be chosen before a row is selected, and the path field is
     * only ever filled from code.
     */
    public Chooser (FtpFileBrowser ui) {
	super(new BorderLayout(), true);
	EventHandler handler = null;
	setBorder(new EtchedBorder());
	browserUI = ui;
	fileInputUI = new JTextField();
	selectorUI = new JButton("Select");
	Container file_unit = new JPanel(new BorderLayout(2, 0), true);
	file_unit.add("Center", fileInputUI);
	file_unit.add("East", selectorUI);

	add("Center", browserUI);
	add("South", file_unit);

	handler = new EventHandler();
	browserUI.addTableRowSelectionListener(handler);
	browserUI.addActionListener(handler);
	selectorUI.addActionListener(handler);
	selectorUI.setEnabled(false);
	fileInputUI.setEnabled(false);
    }

    public synchronized void addActionListener(ActionListener listener) {
	// The multicaster chains listeners into one, and stays null while none are registered, which
	// the Select handling checks.
	actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public synchronized void removeActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    public void setMediaChooserManager(MediaChooserManager manager) {
	mcMgr = manager;
    }

    public MediaSelection getSelectedMedia() {
	return selectedNode[0];
    }

    public MediaSelection[] getSelectedMedias() {
	return selectedNode;
    }

    public boolean exists(String location) {
	System.out.println("ftp.Chooser: returning false for exists().");
	return false;
    }

    /**
     * The folder bit switches the table to single-row selection, otherwise to multiple intervals;
     * for example, a mask holding only the folder bit gives one row at a time, and Select enables
     * for folders only.
     */
    public void setSelectorEnableOption(int option) {
	selectorEnabler = option;
	// bit 1: folders may be selected
	if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER) != 0)
		browserUI.enableSingleSelection(true);
	else
		browserUI.enableSingleSelection(false);
    }

    private class EventHandler implements ListSelectionListener, ActionListener {
	public void valueChanged(ListSelectionEvent event) {
	    // The source is the table's selection model, because the handler was registered through
	    // addTableRowSelectionListener.
	    ListSelectionModel lsm = (ListSelectionModel)event.getSource();
	    if (lsm.isSelectionEmpty()) {
		fileInputUI.setText("");
		selectorUI.setEnabled(false);
	    } else {
		// Only the first node's path is shown, even when several rows are selected.
		selectedNode = browserUI.getSelectedNodes();
		fileInputUI.setText(
			((FtpFileNode)selectedNode[0]).getAbsolutePath());
		
		// The first node alone decides the button: with only the media bit set and a file in the
		// first row, Select is enabled even if later rows are folders.
		if (selectedNode[0].isFolder()) {
		    if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER)
			    != 0)
			selectorUI.setEnabled(true);
		    else
			selectorUI.setEnabled(false);

		} else {
		    // bit 2: files may be selected
		    if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_MEDIA)
			    != 0)
			selectorUI.setEnabled(true);
		    else
			selectorUI.setEnabled(false);
		}
	    }
	}

	public void actionPerformed(ActionEvent event) {
	    Object source = event.getSource();
	    // The browser fires this after a folder double-click has re-rooted the table, so the
	    // earlier selection no longer matches what is shown.
	    if (source == browserUI) {
		selectorUI.setEnabled(false);
		fileInputUI.setText("");
	    } else if (source == selectorUI) {
		if (actionListener != null) {
		    // The command tells listeners how many nodes were chosen: three selected rows give
		    // "multi", one gives "single".
		    String cmd = "single";
		    if (selectedNode.length > 1)
			cmd = "multi";
		    // The source becomes the chooser so listeners can query its selection; the ID and
		    // modifiers of the button event are kept.
		    ActionEvent enew =
			new ActionEvent(Chooser.this, event.getID(), cmd,
				event.getModifiers());
		    actionListener.actionPerformed(enew);
		}
	    }
	}
    }

    /**
     * Fixed padding of 4 pixels above and below and 3 at the sides, inside the etched border.
     */
    public Insets getInsets() {
	return new Insets(4, 3, 4, 3);
    }
}
