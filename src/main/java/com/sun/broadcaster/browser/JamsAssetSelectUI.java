/*
 * Shows a dialog with a folder tree beside a table of assets read from an asset server, and lets
 * the user confirm or cancel a choice. The constructor loads preferences and opens the server
 * connection. It publishes that connection through JamsUI.ar and sets JamsParameters.driver. It
 * then builds the tree and detail pair and lays it out above an OK/CANCEL bar. OK sets the public
 * ok flag and hides the dialog only when its selection checks pass, while CANCEL or closing the
 * window leaves ok false. Once the dialog is hidden, callers read ok and then the getSelected
 * methods, which read the current tree and table selection.
 */
package com.sun.broadcaster.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class JamsAssetSelectUI extends JDialog {

    String server;
    /**
     * Result flag for the caller, reset to false on construction, cancel and close, and set true
     * only by an OK that passed its checks.
     */
    public boolean ok;
    /**
     * Refers to this dialog itself; the button handlers use it to hide the dialog.
     */
    JamsAssetSelectUI frame=null;
    public JamsTreeDetail assetBrowser;
    JamsTreePanel tree;
    JamsDetailPanel detail;
    JamsAssetR ar;
    /**
     * When true, OK needs both a folder and an asset row; when false a folder is enough, and
     * getSelection may return null.
     */
    boolean folderAndAsset = true;

    public JamsAssetSelectUI(boolean modal, String server, boolean asset) {
	// No owner frame; the modal flag decides whether showing the dialog blocks the caller.
	super((Frame)null, modal);
	
	frame = this;
	ok = false;
	setTitle("StorEdge Media Central Asset Selector - Select a video clip");

	this.server = server;
	folderAndAsset = asset;

	try {
	    // A missing preference file only raises a warning, and construction goes on with whatever
	    // settings are already in place.
	    JamsParameters.loadPreference();
	} catch (Exception e) { 
	    JOptionPane.showMessageDialog(null, e, "Browser preference file, browser.pro, NOT found", JOptionPane.WARNING_MESSAGE);
	}

	try {
	    // A failed connection is rethrown with its cause, so no dialog is built without a server.
	    ar = new JamsAssetR(server, "");
	} catch (Exception e) {
	    throw new IllegalStateException("Cannot connect to asset server " + server, e);
	}
	// The static field is shared with other classes, so each new dialog replaces the connection
	// they see.
	JamsUI.ar = ar;
	JamsParameters.driver = 1;
	/// Set up main model.
	tree = new JamsTreePanel(ar);
	detail = new JamsDetailPanel(ar);
	assetBrowser = new JamsTreeDetail(tree, detail);	

	getContentPane().setBackground(new Color(15395562));
	GridBagLayout g1 = new GridBagLayout();
	getContentPane().setLayout(g1);
	setVisible(false);
	setSize(650,478);
	setBackground(new Color(15395562));

	assetBrowser.setToolTipText("Select a video asset from StorEdge Media Central");
	assetBrowser.setBounds(15,15,700,368);
	assetBrowser.setFont(new Font("Dialog", Font.PLAIN, 12));
	assetBrowser.setForeground(new Color(0));
	assetBrowser.setBackground(new Color(15395562));

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.insets = new Insets(15,15,15,15);
        gbc.weightx = 100;
	gbc.weighty = 100;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.ipadx  = 846;
        gbc.ipady = 451;
	g1.setConstraints(assetBrowser,gbc);
	getContentPane().add(assetBrowser);

	// refresh the table view
	tree.getTree().setSelectionInterval(0,0);

	nextCancel = new JPanel();
	GridBagLayout g2 = new GridBagLayout();
	nextCancel.setLayout(g2);
	nextCancel.setBounds(15,398,624,65);
	nextCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
	nextCancel.setForeground(new Color(0));
	nextCancel.setBackground(new Color(15395562));

	gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.insets = new Insets(0,15,15,15);
        gbc.weightx = 1;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.ipadx = 846;
        gbc.ipady = 10;
	g1.setConstraints(nextCancel,gbc);
	getContentPane().add(nextCancel);

	nextB = new JButton();
	nextB.setText("OK");
	nextB.setActionCommand("OK");
        nextB.setToolTipText("next to select a device");
	nextB.setBounds(113,20,91,25);
	nextB.setFont(new Font("Dialog", Font.BOLD, 12));
	nextB.setForeground(new Color(0));
	nextB.setBackground(new Color(-3355444));

	gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0,0,0,0);
        gbc.weightx = 1;
        gbc.ipadx = 30;
	g2.setConstraints(nextB,gbc);
	nextCancel.add(nextB);

	cancelB = new JButton();
	cancelB.setText("CANCEL");
	cancelB.setActionCommand("CANCEL");
        cancelB.setToolTipText("cancel add a playlist");
	cancelB.setBounds(430,20,81,25);
	cancelB.setFont(new Font("Dialog", Font.BOLD, 12));
	cancelB.setForeground(new Color(0));
	cancelB.setBackground(new Color(-3355444));

	gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0,0,0,0);
        gbc.weightx = 1;
	g2.setConstraints(cancelB,gbc);
	nextCancel.add(cancelB);

	SymWindow aSymWindow = new SymWindow(this);
	addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	nextB.addActionListener(lSymAction);
	cancelB.addActionListener(lSymAction);
    }


    public JamsAssetSelectUI(String title){
	// Builds a modal dialog with an empty server name in folder-and-asset mode, then replaces the
	// default title.
	this(true, "", true);
	setTitle(title);
    }

    /**
     * Each time the dialog is shown it moves to (50,50); hiding leaves the location as it is.
     */
    public void setVisible(boolean toggle) {
	if (toggle) {
	    this.setLocation(50, 50);
	}
	super.setVisible(toggle);
    }

    public static void main(String args[]) {
	JamsAssetSelectUI d = new JamsAssetSelectUI(true, "", true);
	// Standalone, closing the window still ends the program.
	d.addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(java.awt.event.WindowEvent event) {
		System.exit(0);
	    }
	});
	d.setVisible(true);
    }

    /**
     * The size is read before super.addNotify because the insets are only known after the native
     * peer exists.
     */
    public void addNotify() {
	// Only adjust once to avoid moving components continually
	// (as in packing).
	Dimension size = getSize();

	super.addNotify();

	// Without this guard every later addNotify would grow the window and shift the components
	// again.
	if (fComponentsAdjusted)
	    return;

	// Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
	Component components[] = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++) {
	    Point p = components[i].getLocation();
	    p.translate(getInsets().left, getInsets().top);
	    components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
    }

    /// event handlers ////
    void JDialog1_WindowClosing(java.awt.event.WindowEvent event) {
	// Closing counts as a cancel; dispose also frees the window, unlike the OK and CANCEL paths,
	// which only hide it.
	ok = false;
	this.setVisible(false);   
	this.dispose();
    }

    void nextB_actionPerformed(java.awt.event.ActionEvent event) {
	if (JamsParameters.debugLevel > 0)
	    System.out.println(event.getActionCommand() + " clicked");
	// A folder selection is checked first, in both modes.
	if (tree.getTree().getSelectionPath() == null) {
	    JOptionPane.showMessageDialog(null, "No Folder Selected", "AMS Folder Selection Error", JOptionPane.WARNING_MESSAGE);
	    return;
	}
	int[] rows = detail.getTable().getSelectedRows();
	if (folderAndAsset == true) {
	    // In folder-only mode an empty row selection is allowed.
	    if (rows.length == 0) {
		JOptionPane.showMessageDialog(null, "No Video Selected", "AMS Asset Selection Error", JOptionPane.WARNING_MESSAGE);
		return;
	    }
	}
	
	ok = true;
	// Hides without disposing, so the getSelected methods can still read the selection afterwards.
	frame.setVisible(false);
    }

    void cancelB_actionPerformed(java.awt.event.ActionEvent event) {
	// Only the CANCEL command clears ok and hides the dialog; any other command returns and leaves
	// both unchanged.
	if (event.getActionCommand().equals("CANCEL")) {
	    if (JamsParameters.debugLevel > 0)
		System.out.println(event.getActionCommand() + " clicked");
	} else {
	    return;
	}
	ok = false;
	frame.setVisible(false);

    }

    /**
     * Copies every column of the first selected row, as getSelectedRows lists rows in ascending
     * order, using the table's view column order.
     */
    public Object[] getSelection() {

	Object ca = null;
	JTable table = detail.getTable();
	TableModel tableModel = table.getModel();
	int[] selectedRow = table.getSelectedRows();

	if ((folderAndAsset == false) && (selectedRow.length == 0))
		return null;

	int columnCount = table.getColumnCount();
	Object[] row = new Object[columnCount];
	for (int idx=0; idx<columnCount; idx ++) {
	    row[idx] = table.getValueAt(selectedRow[0], idx);
	}

	return row;
    }

    public String getSelectedTitle() {
	Object ca = null;
	String title = null;


	Object[] rows = getSelection();

	if (rows == null) {
	    return null;
        }
	// Column 0 holds the JButton that JamsDetailModel builds from the asset name, so its text is
	// the title.
	title = ((JButton)(rows[0])).getText();
	
	return title;

    }

    public String getSelectedUuid() {
	String uuid;
	// The Uuid column is found by name, so it still works if the columns change order.
	int uuidIdx = detail.getColumnNumber("Uuid");

	JTable table = detail.getTable();
	int selectedRow = table.getSelectedRow();
	// getSelectedRow returns -1 when nothing is selected; with several rows selected, only the
	// first is used.
	if (selectedRow == -1)
	    return null;

	uuid = table.getValueAt(selectedRow, uuidIdx).toString();

	return uuid;

    }

    public String getSelectedFolder() {
	String path=null;
	TreePath p= tree.getTree().getSelectionPath();

	// Turns the selected tree path into a path string through the tree panel; it is not checked
	// for null here.
	return tree.getPath(p);
    }

    /**
     * Forwards closing only for events from the dialog it was built with.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
	private JamsAssetSelectUI adaptee = null;

	public void windowClosing(java.awt.event.WindowEvent event) {
	    Object object = event.getSource();
	    if (object == adaptee)
		adaptee.JDialog1_WindowClosing(event);
	}
	SymWindow(JamsAssetSelectUI adaptee) {
	    this.adaptee = adaptee;
	}
    }
    
    /**
     * Set once addNotify has adjusted for the insets, so later calls leave the layout alone.
     */
    boolean fComponentsAdjusted = false;

    JPanel nextCancel;
    JButton nextB;
    JButton cancelB;

    /**
     * An inner class, so it can compare the event source with this dialog's button fields.
     */
    class SymAction implements java.awt.event.ActionListener {
	public void actionPerformed(java.awt.event.ActionEvent event) {
	    Object object = event.getSource();
	    if (object == nextB)
		nextB_actionPerformed(event);
	    else if (object == cancelB)
		cancelB_actionPerformed(event);
	}
    }

}
