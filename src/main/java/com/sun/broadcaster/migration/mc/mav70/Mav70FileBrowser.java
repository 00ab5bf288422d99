/*
 * FTP file browser for MAV70 servers. It opens a control connection with "mav70" as the first
 * constructor argument and sets file-list options. It lists the root into a Mav70FileTreeModel,
 * then logs out and disconnects, so the tree holds a snapshot. Tree nodes are Mav70FileNode
 * objects, whose URL scheme the chooser switches using the transcode checkbox this class adds to
 * the input panel.
 */
package com.sun.broadcaster.migration.mc.mav70;

import com.sun.broadcaster.migration.mc.ftp.FtpFileBrowser;
import com.sun.broadcaster.migration.mc.ftp.FtpFileNode;
import com.sun.broadcaster.migration.mc.ftp.FtpFileTreeModel;
import com.sun.broadcaster.migration.server.ftp.FtpCtrlConnection;
import com.sun.broadcaster.migration.server.ftp.FtpServer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * Mav70FileBrowser: FTP file browser for MAV70 servers with a transcoding option
 * 
 * 
 */

public class Mav70FileBrowser extends FtpFileBrowser {

    private static ResourceBundle _res = ResourceBundle.getBundle(
	    "com.sun.broadcaster.migration.util.CommonResources", Locale
		    .getDefault());

    /**
     * 
     * JCheckBox: selects transcoding or pass-through
     * 
     */
    private JCheckBox xcodeOptionUI;

    public Mav70FileBrowser() {
    }

    public Mav70FileBrowser(String host, int port, String username,
	    String password) {
	super(host, port, username, password);
    }

    /**
     * On any exception the trace is printed, the connection is dropped if it was created, and an
     * error dialog names the host. An empty tree is returned, so the result is never null.
     */
    protected FtpFileTreeModel create_ftp_ctrl_connection(String ftpHost,
	    int ftpPort, String username, String password) {
        FtpFileTreeModel fileTree = null;
        FtpCtrlConnection conn = null;
        try {
	    // The connection is stored in both conn and ftpCtrl; conn stays null if the constructor
	    // throws, so the catch block only drops a connection that exists.
	    conn = ftpCtrl = new FtpCtrlConnection("mav70",
		    FtpServer.GetServer(), ftpHost, ftpPort, username, password);
	    ftpCtrl.setFilelistOptions(true, true);
	    // The directory is listed while this tree is built, which is why logout and disconnect
	    // must come after it.
	    fileTree = new Mav70FileTreeModel(new Mav70FileNode(ftpCtrl));
	    ftpCtrl.logout();
	    ftpCtrl.disconnect();
	} catch (Exception v) {
	    v.printStackTrace();
	    if (conn != null)
		drop(conn);
	    JOptionPane.showMessageDialog(this, (_res
		    .getString("FTPConnectFailBody"))
		    + ftpHost, _res.getString("FTPConnectFailTitle"),
		    JOptionPane.ERROR_MESSAGE);
   	    fileTree = new Mav70FileTreeModel();
	}

	return fileTree;

    }

    /**
     * The checkbox is created only in layout_input_panel_component, so that method must have run
     * before this is called.
     */
    public boolean isTranscodingEnabled() {
	return xcodeOptionUI.isSelected();
    }

    /**
     * The tree is built from ctrl before ftpCtrl is replaced.
     */
    public void setRootDirectory(FtpCtrlConnection ctrl) {
	set_root_directory(new Mav70FileTreeModel(new Mav70FileNode(ctrl)));
	ftpCtrl = ctrl;
    }

    /**
     * Overridden so any root passed in gets a MAV70 tree model and its child nodes get switchable
     * schemes.
     */
    protected void set_root_directory(FtpFileNode rootNode) {
	FtpFileTreeModel fileTree = new Mav70FileTreeModel(rootNode);
	set_root_directory(fileTree);
    }

    protected void layout_input_panel_component(JPanel input_panel,
	    Insets insets, Component fileType) {
	// The file-type component goes in column 4 of row 1, and the transcode checkbox sits above it
	// in row 0.
	GridBagConstraints constraints = new GridBagConstraints();

	// row 1
	constraints.gridx = 4;
	constraints.gridy = 1;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.insets = insets;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.CENTER;
	input_panel.add(fileType, constraints);

	constraints.gridx = 4;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.insets = insets;
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.CENTER;

	// The checkbox starts ticked, so transcoding is on by default.
	xcodeOptionUI = new JCheckBox(_res.getString("Transcode"), true);
	input_panel.add(xcodeOptionUI, constraints);

    }

}
