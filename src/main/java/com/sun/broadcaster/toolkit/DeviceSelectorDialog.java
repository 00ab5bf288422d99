/*
 * A modal dialog that lets the user pick devices from a DeviceSelectorPanel built for a server and
 * a device-type mask, and keeps the picks for getSelectedDevices. The constructor builds the
 * layout, connects OK and Cancel, and then shows the dialog itself unless the panel could not be
 * built. Because the dialog is modal, the caller is blocked until a button hides it. OK stores the
 * panel's selection and closes only when that selection is non-null, while Cancel clears it.
 * updateDeviceNodes reloads the panel and shows the dialog again in the same blocking way.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DeviceSelectorDialog extends JDialog
    implements DeviceSelector {

    /**
     * Read by getSelectedDevices. It is null until OK accepts a selection, and it is set back to
     * null by Cancel or by any load error.
     */
    private String[] returnValues;
    private Frame parent;
    private DeviceSelectorPanel dsPanel;
    private ResourceBundle res;

    public DeviceSelectorDialog(
        Frame parent,
        String server,
        int deviceTypes,
        boolean multipleSelections,
        boolean isOneDialog) {
        // Modal, so the later show() or setVisible(true) blocks until setVisible(false). The title
        // is set afterwards because getTitle needs the bundle loaded below.
        super(parent, "", true);
        this.parent = parent;

        boolean error = false; // show() if error == false

        res = ResourceBundle.getBundle(
            "com.sun.broadcaster.toolkit.DeviceSelectorResources",
            getLocale());

        setTitle(getTitle(deviceTypes, multipleSelections));
        getContentPane().setLayout(new GridBagLayout());

        // Row 1 puts an empty panel in column 0 that takes all the extra width, which pushes OK
        // and Cancel to the right into columns 1 and 2.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        JPanel temp = new JPanel();
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(temp, gbc);
        getContentPane().add(temp);

        // gbc is reused, so the insets, fill and gridheight set here carry over to Cancel, which
        // changes only its column.
        JButton bButton = new JButton(res.getString("ok"));
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.0;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 6, 5);
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(bButton, gbc);
        getContentPane().add(bButton);

        JButton cButton = new JButton(res.getString("cancel"));
        gbc.gridx = 2;
        gbc.weightx = 0.0;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(cButton, gbc);
        getContentPane().add(cButton);

        // Row 0 holds the scrolled device panel across all three columns and gives it all spare
        // space. gridwidth is set to 3 only now so that the buttons stay one column wide.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 3;
        gbc.insets = new Insets(20, 20, 20, 20);
        // If this fails, the error box is shown, dsPanel stays null and error suppresses show()
        // below. The scroll pane is still built and added.
        try {
            dsPanel = new DeviceSelectorPanel(
                server,
                deviceTypes,
                multipleSelections,
                isOneDialog);
        }
        catch(Exception exc) {
            JOptionPane.showMessageDialog(
					      parent,
			      res.getString("getDeviceError"),
					      res.getString("fatalDialog"),
					      JOptionPane.ERROR_MESSAGE);
	    error = true;
        }
        JScrollPane jsp = new JScrollPane(dsPanel);
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(jsp, gbc);
        getContentPane().add(jsp);
        jsp.setPreferredSize(new Dimension(300, 200));

        // Set up listeners.
        bButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    // A null selection keeps the dialog open with a hint. Any other array hides
				    // the dialog, which releases the caller blocked in show().
				    returnValues = dsPanel.getSelectedDevices();
				    if(returnValues == null) {
					// The user made no selection.
					JOptionPane.showMessageDialog(parent,
									res.getString("noneSelectedMsg"),
									res.getString("infoDlgTitle"),
									JOptionPane.INFORMATION_MESSAGE);
				    }
				    else
					setVisible(false);
				}
			    });

        cButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    // A null result is how the caller sees that the dialog was cancelled.
				    returnValues = null;
				    setVisible(false);
				}
			    });

        setLocationRelativeTo(parent);
        pack();

        // show() blocks here until OK or Cancel hides the dialog. When the panel failed, it is
        // never shown and the constructor returns at once with a null result.
        if (!error)
            show();
        else
            returnValues = null;
    }

    /**
     * Reloads the panel's device list and then makes the dialog visible, which blocks for this
     * modal dialog. On failure it reports the error, hides the dialog and clears the result.
     */
    public void updateDeviceNodes() {

        // Don't block if error.
        try {
            dsPanel.updateDeviceNodes();
            setVisible(true);
        } catch(Exception exc) {
            JOptionPane.showMessageDialog(
					  parent,
					  res.getString("getDeviceError"),
					  res.getString("fatalDialog"),
					  JOptionPane.ERROR_MESSAGE);
	    setVisible(false);
            returnValues = null;
        }
    }

    /**
     * Appends one device word to the "title" prefix. Only a mask equal to a single type picks a
     * specific word, so PLAYERS gives "Select Decoders", while PLAYERS|RECORDERS (5) or ALL (15)
     * falls through to "Select Devices".
     */
    String getTitle(int deviceTypes, boolean multipleSelections) {
	String s = res.getString("title");
	if (deviceTypes == DeviceSelector.PLAYERS)
	    s = s + res.getString("player");
	else if (deviceTypes == DeviceSelector.CONTENTLIBS)
	    s = s + res.getString("contentlib");
	else if (deviceTypes == DeviceSelector.RECORDERS)
	    s = s + res.getString("recorder");
	else if (deviceTypes == DeviceSelector.VTRS)
	    s = s + res.getString("devicecontroller");
	else
	    s = s + res.getString("device");
        return s;
    }
    
    /**
     * Null after Cancel, after a failed load, or before OK has ever accepted a selection.
     */
    public String[] getSelectedDevices() {
        return returnValues;
    }
}
