/*
 * Dialog that lets the user pick clips from one or more asset repositories on a server, shown as a
 * tree beside a detail table. The constructor opens repository 0 for both panes, adds further
 * repositories to the tree, and lays out the browser above a Next/Cancel button row. Next hides
 * the dialog and sets next only when the detail table has a selected row, while Cancel hides it
 * and clears next. Once the dialog is hidden, a caller reads next and, if it is true, calls
 * getSelection to turn the selected rows into SelectionNode objects.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.playback.ui.JamsDetailPanel;
import com.sun.broadcaster.playback.ui.JamsTreeDetail;
import com.sun.broadcaster.playback.ui.JamsTreePanel;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.vssmbeans.MediaContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PlaybackAssetBrowserUI extends JDialog {
    PlaybackV3          playback;
    String              server;
    /**
     * True only after Next was pressed with at least one row selected; Cancel sets it false and
     * closing the window leaves it unchanged, so it is meaningful only after the dialog is hidden.
     */
    public boolean   next = false;
    PlaybackAssetBrowserUI      frame;
    public JamsTreeDetail       assetBrowser;
    JamsTreePanel       tree;
    JamsDetailPanel     detail;
    /**
     * Holds the repository handle created most recently, so after the constructor it refers to the
     * last repository opened in the loop, while the detail pane keeps repository 0.
     */
    JamsAssetR  ar;

    /**
     * Static, so it is reloaded by each constructor call and shared by all instances.
     */
    private static ResourceBundle res = null;
    
    /**
     * Repository 0 feeds both the tree and the detail panel. Repositories 1 to libCount-1 are only
     * added to the tree, so a libCount of 0 or 1 gives a single repository.
     */
    public PlaybackAssetBrowserUI(MultiChannelPlayback parent, PlaybackV3 p,
	    boolean modal, String svr, int libCount) {
	super(parent, modal);

	res = ResourceBundle.getBundle("com.sun.broadcaster.playback" +
	    ".common.CommonResources", Locale.getDefault());

	frame = this;
	setTitle(res.getString("uititle"));
	server = svr;
	// A RemoteException is reported in a dialog and construction continues, so the tree and detail
	// panes are still built.
	try { ar = new JamsAssetR(svr, "", 0);
	} catch (RemoteException e) {
	    ExceptionDialog.showExceptionDialog(this, res.getString("uititle"),
		new PlaybackException(0, e.toString()));
	}

	tree = new JamsTreePanel(ar);
	detail = new JamsDetailPanel(ar);
	assetBrowser = new JamsTreeDetail( tree, detail);
	getContentPane().setBackground(new Color(15395562));
	// Each extra repository index is opened on its own; one that fails is reported and skipped,
	// and the loop goes on with the next index.
	for (int i = 1; i < libCount; i++) {
	    try { ar = new JamsAssetR(svr, "", i);
	    tree.addAssetR(ar);
	    } catch (RemoteException e) {
		ExceptionDialog.showExceptionDialog(this, res.getString("uititle"),
		    new PlaybackException(0, e.toString()));
	    }
	}
	GridBagLayout gridBag = new GridBagLayout();
	getContentPane().setLayout(gridBag);

	setVisible(false);
	setSize(800,478);
	setBackground(new Color(15395562));
	assetBrowser.setToolTipText(res.getString("selectvideo"));
	assetBrowser.setBounds(15,15,700,368);
	assetBrowser.setFont(new Font("Dialog", Font.PLAIN, 12));
	assetBrowser.setForeground(new Color(0));
	assetBrowser.setBackground(new Color(15395562));

	GridBagConstraints gbc = new GridBagConstraints();
          gbc.gridx = 0;
          gbc.gridy = 0;
          // Weights of 100 give the browser all spare space in both directions, and ipadx/ipady
          // make its minimum size 846 by 451 pixels larger.
          gbc.weightx = 100.0;
          gbc.weighty = 100.0;
          gbc.anchor = GridBagConstraints.NORTH;
          gbc.fill = GridBagConstraints.BOTH;
          gbc.insets = new Insets(15, 15, 15, 15);
          gbc.ipadx = 846;
          gbc.ipady = 451;
          ((GridBagLayout)getContentPane().getLayout()).setConstraints(assetBrowser, gbc);
	getContentPane().add(assetBrowser);
	nextCancel = new JPanel();
	nextCancel.setToolTipText(res.getString("nextselect"));
	gridBag = new GridBagLayout();
	nextCancel.setLayout(gridBag);
	nextCancel.setBounds(15,398,624,65);
	nextCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
	nextCancel.setForeground(new Color(0));
	nextCancel.setBackground(new Color(15395562));
	   gbc = new GridBagConstraints();
          gbc.gridx = 0;
          // Row 1 puts the button bar under the browser; it has no vertical weight and stretches
          // only horizontally, so extra height goes to the browser.
          gbc.gridy = 1;
          gbc.weightx = 1.0;
          gbc.anchor = GridBagConstraints.SOUTH;
          gbc.fill = GridBagConstraints.HORIZONTAL;
          gbc.insets = new Insets(0, 15, 15, 15);
          gbc.ipadx = 846;
          gbc.ipady = 40;
          ((GridBagLayout)getContentPane().getLayout()).setConstraints(nextCancel, gbc);
	getContentPane().add(nextCancel);
	nextB = new JButton();
	nextB.setText(res.getString("nextlabel"));
	// The action command only shows up in the debug message; SymAction tells the buttons apart by
	// comparing the event source.
	nextB.setActionCommand(">> NEXT...");
	nextB.setToolTipText(res.getString("nexttip"));
	nextB.setBounds(113,20,91,25);
	nextB.setFont(new Font("Dialog", Font.BOLD, 12));
	nextB.setForeground(new Color(0));
	nextB.setBackground(new Color(-3355444));
	   gbc = new GridBagConstraints();
          gbc.weightx = 1.0;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = new Insets(0, 0, 0, 0);
          ((GridBagLayout)nextCancel.getLayout()).setConstraints(nextB, gbc);
	nextCancel.add(nextB);
	cancelB = new JButton();
	cancelB.setText(res.getString("cancellabel"));
	cancelB.setActionCommand("CANCEL");
	cancelB.setToolTipText(res.getString("canceltip"));
	cancelB.setBounds(430,20,81,25);
	cancelB.setFont(new Font("Dialog", Font.BOLD, 12));
	cancelB.setForeground(new Color(0));
	cancelB.setBackground(new Color(-3355444));
	   gbc = new GridBagConstraints();
          gbc.weightx = 1.0;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = new Insets(0, 0, 0, 0);
          ((GridBagLayout)nextCancel.getLayout()).setConstraints(cancelB, gbc);
	nextCancel.add(cancelB);

	   // Window closing is routed to JDialog1_WindowClosing, which only hides the dialog.
	   frame.addWindowListener(new SymWindow(this));
	SymAction lSymAction = new SymAction();
	nextB.addActionListener(lSymAction);
	cancelB.addActionListener(lSymAction);
        setLocationRelativeTo(parent);
	}

/**
 * No parent or playback, empty server and libCount 0, so only repository 0 is requested.
 */
public PlaybackAssetBrowserUI(String title) {
this(null, null, true, "", 0);
setTitle(title);
}

public static void main(String args[]) {
PlaybackAssetBrowserUI pa = new PlaybackAssetBrowserUI(null, null, true, "", 0);
	pa.setVisible(true);
}

JPanel nextCancel;
JButton nextB;
JButton cancelB;

/**
 * Runs once, guarded by fComponentsAdjusted: after the native peer exists and insets are known, it
 * grows the window by its insets around the size recorded before super.addNotify and moves every
 * content pane component right and down by the left and top insets. For example, 800 x 478 with
 * insets of 4, 23, 4, 4 becomes 808 x 505.
 */
public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();

    super.addNotify();

    if (fComponentsAdjusted)
	return;
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width,
        getInsets().top + getInsets().bottom + d.height);
    Component components[] = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++) {
	    Point p = components[i].getLocation();
	    p.translate(getInsets().left, getInsets().top);
	    components[i].setLocation(p);
	}
    fComponentsAdjusted = true;
}
    // Used by addNotify
    boolean fComponentsAdjusted = false;

/**
 * Static, so it holds no hidden outer reference; it acts only on closing events whose source is
 * the dialog it was built with.
 */
static class SymWindow extends WindowAdapter {
    private PlaybackAssetBrowserUI owner;

    public void windowClosing(WindowEvent e) {
	Object object = e.getSource();
	if (object == owner)
	    owner.JDialog1_WindowClosing(e);
    }

    SymWindow(PlaybackAssetBrowserUI a) {

	owner = a;
	owner = a;
    }
}

void JDialog1_WindowClosing(WindowEvent event) {
    setVisible(false);
}

/**
 * Inner class, so it can compare the event source with this dialog's nextB and cancelB; events
 * from any other source are ignored.
 */
class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
	Object object = event.getSource();
	if (object == nextB)
	    nextB_actionPerformed(event);
	else if (object == cancelB)
	    cancelB_actionPerformed(event);
    }
}

void nextB_actionPerformed(ActionEvent event) {
	if (JamsParameters.getDebugLevel() > 0)
	{ System.out.println(event.getActionCommand() + " clicked"); }
	// Checking the detail table here means getSelection has at least one row to return whenever
	// next is true.
	int [] selectedRows = detail.getTable().getSelectedRows();
	if (selectedRows.length == 0) {
		String arg1 = res.getString("noClipSelectedExc");
		ExceptionDialog.showExceptionDialog(this,
		    res.getString("noClipSelectedExcTitle"),
		    new PlaybackException(0,
		    arg1));
		return;
	}
	frame.setVisible(false);
	next = true;
}

void cancelB_actionPerformed(ActionEvent event) {
    // For cancelB this check holds, since its command is set to CANCEL in the constructor.
    if (event.getActionCommand().equals("CANCEL"))
    {
	if (JamsParameters.getDebugLevel() > 0)
	{ System.out.println(event.getActionCommand() + " clicked"); }
	frame.setVisible(false);
	next = false;
	return;
    }

}

/**
 * Maps each selected table row to the MediaContent in column 5 of the detail repository's brief
 * row data, paired with that repository's library ID. For selected rows {0, 2} it builds nodes
 * from data[0][5] and data[2][5]. Row indices are used directly as indices into the brief data, so
 * the table's row order must match GetBriefRowData. With no selection it returns an empty array.
 */
public SelectionNode[] getSelection() {

    int [] selectedRows = null;
    Object tableModel = null;
    tableModel = detail.getTable();
    JTable j = (JTable)tableModel;
    tableModel = j.getModel();
    selectedRows = j.getSelectedRows();
    Object columnNames [] = new Object[j.getColumnCount() + 1];
    Vector v = new Vector();
    JamsAssetR jams = detail.getJamsDetailModelAsset();
    Object data [][] = jams.GetBriefRowData(null);

    for (int i = 0; i < selectedRows.length; i++) {
	v.addElement(new SelectionNode((MediaContent)
	    data[selectedRows[i]][5], jams.getLibID()));
    }
    SelectionNode clipData[] = new SelectionNode[v.size()];
    v.copyInto(clipData);
    return clipData;
}

/**
 * The value is only stored; no shown code in this class reads playback.
 */
public void setPlayback(PlaybackV3 p) {
    this.playback = p;
}

}
