package com.sun.broadcaster.migration.mc.mav70;

import com.sun.broadcaster.migration.mc.ftp.FtpFileNode;
import com.sun.broadcaster.migration.server.ftp.FtpCtrlConnection;
import com.sun.broadcaster.migration.server.ftp.FtpFile;

/**
 * 
 * Mav70FileNode: FTP file node whose URL scheme can be switched
 * 
 * 
 * 
 */


public class Mav70FileNode extends FtpFileNode {
    /**
     * This default applies until setURLScheme is called.
     */
    private String urlScheme = "mav70";

    public Mav70FileNode(FtpCtrlConnection ctrl) {
	super(ctrl);
    }

    public Mav70FileNode(FtpFile f) {
	super(f);
    }

    public String getURL() {
        StringBuffer buf = new StringBuffer();
	// With the scheme set to "ftp", the result has the same form as FtpFileNode.getURL.
	buf.append(urlScheme).append("://").append(
		ftpCtrl.getURLSchemeSpecific(false)).append("/").append(
		getAbsolutePath());
	return buf.toString();
    }

    public String getDisplayURL() {
        StringBuffer buf = new StringBuffer();
	buf.append(urlScheme).append("://");
	buf.append(ftpCtrl.getURLSchemeSpecific(true));
	buf.append("/");
	buf.append(getAbsolutePath()); 
	return buf.toString();
    }

    /**
     * The value is not checked and goes into the URL exactly as given.
     */
    public void setURLScheme(String s) {
	urlScheme = s;
    }

}
