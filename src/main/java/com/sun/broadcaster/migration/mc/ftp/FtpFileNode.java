package com.sun.broadcaster.migration.mc.ftp;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.ftp.FtpCtrlConnection;
import com.sun.broadcaster.migration.server.ftp.FtpFile;

/**
 * 
 * FtpFileNode:
 * 
 * 	represent FTP File on FTP Servers 
 * 
 * 
 */


public class FtpFileNode extends FtpFile implements MediaSelection {
    /**
     * When set, this label overrides the file name in toString; the tree model sets it to ".." for
     * the parent entry.
     */
    private String displayName;

    public FtpFileNode(FtpCtrlConnection ftpCtrl) {
	super(ftpCtrl);
    }

    public FtpFileNode(FtpFile ff) {
	super(ff);
    }

    public void setDisplayName(String s) {
	displayName = s;
    }

    /**
     * The label is chosen in order: the display name if set, then the file name, then the absolute
     * path when the name is empty.
     */
    public String toString() {
	if (displayName != null)
	    return displayName;
	String s = getName();
	if (s.length() == 0)
	    s = getAbsolutePath();
	return s;
    }

    public String getURL() {
	    StringBuffer buf = new StringBuffer ();
	    buf.append ("ftp://");
	    // Passing false here gives the URL used for access; getDisplayURL passes true for the
	    // version shown to users.
	    buf.append (ftpCtrl.getURLSchemeSpecific (false));
	    buf.append ("/");
	    buf.append (getAbsolutePath ());
	    return buf.toString ();
    }

    public String getDisplayURL() {
	    StringBuffer buf = new StringBuffer ();
	    buf.append ("ftp://");
	    buf.append (ftpCtrl.getURLSchemeSpecific (true));
	    buf.append ("/");
	    buf.append (getAbsolutePath ());
	    return buf.toString ();
    }

    public void createMedia(String name, long size, Object resDesc) {
    }

    /**
     * A size of -1 marks a folder, so callers can tell directories from zero-length files.
     */
    public long getMediaSize() {
	return isDirectory() ? -1 : length();
    }

    public void setMediaSize(long size) {
    }

    public boolean isFolder() {
	return isDirectory();
    }

}
