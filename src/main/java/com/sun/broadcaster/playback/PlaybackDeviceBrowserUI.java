/*
 * Dialog that lists the playback devices on a server and lets the user pick one. The constructor
 * opens a single device repository for both the tree and the device table and lays out the browser
 * above a Done/Cancel row. DONE hides the dialog and sets done only when a device row is selected,
 * while CANCEL hides it and clears done. A caller then reads done and calls getSelection to get
 * the first selected row's cell values. setPlayback must be called before DONE can report an empty
 * selection, because that message is shown over the playback window.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.playback.asset.JamsDeviceR;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.playback.ui.JamsDevicePanel;
import com.sun.broadcaster.playback.ui.JamsTreeDetail;
import com.sun.broadcaster.playback.ui.JamsTreePanel;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PlaybackDeviceBrowserUI extends JDialog {
    PlaybackV3          playback;
    String              server;
    /**
     * True only after DONE with a selected row; CANCEL sets it false and closing the window leaves
     * it as it is.
     */
    public boolean   done = false;
    PlaybackDeviceBrowserUI      frame;
    public JamsTreeDetail       deviceBrowser;
    JamsTreePanel       tree;
    JamsDevicePanel     device;
    JamsDeviceR ar;

    private static ResourceBundle res = null;

    public PlaybackDeviceBrowserUI(boolean modal, String svr) {
        // The dialog has no owner frame.
        super((Frame) null, modal);

        res = ResourceBundle.getBundle("com.sun.broadcaster.playback" +
            ".common.CommonResources", Locale.getDefault());

        frame = this;
        setTitle("StorEdge Media Central Video Playback - Select a playback device");
	server = svr;
        // A RemoteException is reported with a generic message, and construction goes on to build
        // the tree and device panes.
        try { ar = new JamsDeviceR(svr, "");
        } catch (RemoteException e) {
	    String arg1 = res.getString("listPlayersExc");
	    // playback is not yet set while the dialog is being built
	    ExceptionDialog.showExceptionDialog(this,
	    res.getString("listPlayersExcTitle"), new PlaybackException(0, arg1));
	}

	tree = new JamsTreePanel(ar);
	device = new JamsDevicePanel(ar);
	deviceBrowser = new JamsTreeDetail( tree, device);
	getContentPane().setBackground(new Color(15395562));
	deviceBrowser.setToolTipText("Select a playback device from StorEdge Media Central");
	GridBagLayout gridBag = new GridBagLayout();
	getContentPane().setLayout(gridBag);

	setVisible(false);
	setSize(654,478);
	setBackground(new Color(15395562));
	deviceBrowser.setBounds(15,15,624,368);
	deviceBrowser.setFont(new Font("Dialog", Font.PLAIN, 12));
	deviceBrowser.setForeground(new Color(0));
	deviceBrowser.setBackground(new Color(15395562));
        GridBagConstraints gbc = new GridBagConstraints();
          gbc.gridx = 0;
          gbc.gridy = 0;
          // The browser takes all spare space, and ipadx/ipady make its minimum size 846 by 451
          // pixels larger.
          gbc.weightx = 100.0;
          gbc.weighty = 100.0;
          gbc.anchor = GridBagConstraints.NORTH;
          gbc.fill = GridBagConstraints.BOTH;
          gbc.insets = new Insets(15, 15, 15, 15);
          gbc.ipadx = 846;
          gbc.ipady = 451;
          ((GridBagLayout)getContentPane().getLayout()).setConstraints(deviceBrowser, gbc);
	getContentPane().add(deviceBrowser);
	doneCancel = new JPanel();
	doneCancel.setToolTipText("next to select a device or cancel");
	gridBag = new GridBagLayout();
	doneCancel.setLayout(gridBag);
	doneCancel.setBounds(15,398,624,65);
	doneCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
	doneCancel.setForeground(new Color(0));
	doneCancel.setBackground(new Color(15395562));
        gbc = new GridBagConstraints();
          gbc.gridx = 0;
          // The button bar sits in row 1 under the browser and stretches only horizontally.
          gbc.gridy = 1;
          gbc.weightx = 1.0;
          gbc.anchor = GridBagConstraints.SOUTH;
          gbc.fill = GridBagConstraints.HORIZONTAL;
          gbc.insets = new Insets(0, 15, 15, 15);
          gbc.ipadx = 846;
          gbc.ipady = 40;
          ((GridBagLayout)getContentPane().getLayout()).setConstraints(doneCancel, gbc);
	getContentPane().add(doneCancel);
	doneB = new JButton();
	doneB.setText("DONE");
	doneB.setActionCommand("DONE");
	doneB.setToolTipText("playlist selection done");
	doneB.setBounds(113,20,91,25);
	doneB.setFont(new Font("Dialog", Font.BOLD, 12));
	doneB.setForeground(new Color(0));
	doneB.setBackground(new Color(-3355444));
        gbc = new GridBagConstraints();
          gbc.weightx = 1.0;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = new Insets(0, 0, 0, 0);
          ((GridBagLayout)doneCancel.getLayout()).setConstraints(doneB, gbc);
	doneCancel.add(doneB);
	cancelB = new JButton();
	cancelB.setText("CANCEL");
	cancelB.setActionCommand("CANCEL");
	cancelB.setToolTipText("cancel add a playlist");
	cancelB.setBounds(430,20,81,25);
	cancelB.setFont(new Font("Dialog", Font.BOLD, 12));
	cancelB.setForeground(new Color(0));
	cancelB.setBackground(new Color(-3355444));
        gbc = new GridBagConstraints();
          gbc.weightx = 1.0;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = new Insets(0, 0, 0, 0);
          ((GridBagLayout)doneCancel.getLayout()).setConstraints(cancelB, gbc);
        doneCancel.add(cancelB);

        frame.addWindowListener(new SymWindow(this));
	SymAction lSymAction = new SymAction();
	doneB.addActionListener(lSymAction);
	cancelB.addActionListener(lSymAction);
}

public PlaybackDeviceBrowserUI(String title) {
    this(true, "");
    setTitle(title);
}

/**
 * Each time the dialog is shown, it is first moved to screen position 50,50, replacing any earlier
 * location.
 */
public void setVisible(boolean b) {
    if(b)
    {
	setLocation(50, 50);
    }
    super.setVisible(b);
}

public static void main(String args[]) {
    PlaybackDeviceBrowserUI pa = new PlaybackDeviceBrowserUI(true, "");
    pa.setVisible(true);
}

    JPanel doneCancel;
    JButton doneB;
    JButton cancelB;

    /**
     * Runs once, guarded by fComponentsAdjusted: it grows the window by its insets around the size
     * recorded before super.addNotify and moves each content pane component right and down by the
     * left and top insets. For example, 654 x 478 with insets of 4, 23, 4, 4 becomes 662 x 505.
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
     * Reacts only to closing events from its own dialog, which it then hides without changing
     * done.
     */
    static class SymWindow extends WindowAdapter {
	private PlaybackDeviceBrowserUI owner;

        public void windowClosing(WindowEvent e) {
            Object object = e.getSource();
	    if (object == owner)
		owner.JDialog1_WindowClosing(e);
	}

	SymWindow(PlaybackDeviceBrowserUI a) {

	    owner = a;
	    owner = a;
	}
    }

    void JDialog1_WindowClosing(WindowEvent event) {
	setVisible(false);
    }

    /**
     * Sends doneB clicks to nextB_actionPerformed and cancelB clicks to cancelB_actionPerformed,
     * matching on the event source.
     */
    class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    if (object == doneB)
		nextB_actionPerformed(event);
	    else if (object == cancelB)
		cancelB_actionPerformed(event);
	}
    }

    void nextB_actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("DONE"))
	{
	    if (JamsParameters.getDebugLevel() > 0)
	    { System.out.println(event.getActionCommand() + " clicked"); }
	    // Requiring a selected row here lets getSelection read selectedRows[0] whenever done is
	    // true.
	    int [] selectedRows = device.getTable().getSelectedRows();
	    if (selectedRows.length == 0) {
		String arg1 = res.getString("noDeviceSelectedExc");
		// playback must already be set through setPlayback, because its mywindow is the parent of
		// this error dialog.
		ExceptionDialog.showExceptionDialog(playback.mywindow,
		    res.getString("noDeviceSelectedExcTitle"),
		    new PlaybackException(0,
		    arg1));
		return;
	    }
	    frame.setVisible(false);
	    done = true;
	}
    }

    void cancelB_actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("CANCEL"))
	{
	    // Unlike DONE, this message is printed whatever the debug level.
	    System.out.println(event.getActionCommand() + " clicked");
	    frame.setVisible(false);
	    done = false;
	    return;
	}

    }

    /**
     * Copies every column of the first selected device row in table column order and ignores any
     * other selected rows. It needs at least one selected row, which DONE checks before setting
     * done.
     */
    public Object[] getSelection() {

	int [] selectedRows = null;
	Object tableModel = null;
	tableModel = device.getTable();
	JTable j = (JTable)tableModel;
	selectedRows = j.getSelectedRows();
	int numColumns = j.getColumnCount();
	Object row[] = new Object[numColumns];

	// only returns the first selected playback device
	for (int col = 0; col < numColumns; col++) {
	    row[col] = j.getValueAt(selectedRows[0], col);
	}
	return row;
    }

    public void setPlayback(PlaybackV3 p) {
	this.playback = p;
    }

}
