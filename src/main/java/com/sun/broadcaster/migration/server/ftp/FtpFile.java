/*
 * Wraps one FTP entry as a RemoteFile plus the path of its containing directory, tied to the
 * FtpCtrlConnection that produced it. Listing and parent lookup change that connection's working
 * directory, read from it and then change back, except list(), which does not change back. All
 * FtpFile objects from one connection therefore share one current directory. The parent is found
 * lazily and cached in parentDir, which defaultList also sets for the children it creates.
 */
package com.sun.broadcaster.migration.server.ftp;

import com.sun.videobeans.util.RemoteFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class FtpFile
{
    private FtpFile parentDir;
    protected FtpCtrlConnection ftpCtrl;

    private RemoteFile _rFile;
    private String _dirPath;


    /**
     * The copy shares the same RemoteFile, connection, path and cached parent.
     */
    public FtpFile(FtpFile ftpFile)
    {
        this(ftpFile.getRemoteFile(), ftpFile.ftpCtrl, ftpFile.getPath());
        parentDir = ftpFile.parentDir;
    }

    /**
     * Drops one trailing separator, then everything from the last separator onward. With "/":
     * "/a/b/" gives "/a", "/a" gives "", and a string with no separator is returned unchanged.
     */
    static String extractPath(String path)
    {
        String p = null;
        if (path.endsWith(File.separator))
            p = path.substring(0, path.length() - 1);
        else
            p = path;
        int i = p.lastIndexOf(File.separator);
        if (i >= 0)
            p = p.substring(0, i);

        return p;
    }

    public FtpFile(FtpCtrlConnection ftpCtrl)
    {
	// Records the directory above the working directory, because getAbsolutePath appends the
	// file's own name to this path.
	this(getRemoteFile(ftpCtrl), ftpCtrl, extractPath(ftpCtrl.getwdir()));
    }

    // constructor for creating list of children
    public FtpFile(RemoteFile rFile, FtpCtrlConnection ftpCtrl,
                   String dirPath)
    {
        _rFile = rFile;
        _dirPath = dirPath;
	this.ftpCtrl = ftpCtrl;
    }

    /**
     * Throws IllegalStateException if the remote file cannot be read.
     */
    private static RemoteFile getRemoteFile(FtpCtrlConnection ftpCtrl) {

        RemoteFile remoteFile = null;
        try {
            // Rethrown unchecked because this method runs inside the this(...) argument list,
            // where no try block can be placed.
            remoteFile = ftpCtrl.getFtpConnection().getRemoteFile();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("cannot read remote file: " + e);
        }

        return remoteFile;
    }

    public FtpCtrlConnection getCtrlConnection() {
	return ftpCtrl;
    }

    public RemoteFile getRemoteFile() {
        return _rFile;
    }

    public boolean isDirectory()
    {
        return _rFile.isDirectory();
    }

    public boolean isFile()
    {
        return _rFile.isFile();
    }

    protected String getNameSilent()
    {
        return _rFile.getName();
    }

    public String getName()
    {
        return _rFile.getName();
    }

    public String lastModified()
    {
        String _return = _rFile.getDateStamp();

        String spaces = "  ";
        // A date stamp shorter than six characters is followed by four spaces, a longer one by
        // two: "Jan 5" gets four and "Jan 15" gets two.
        if (_return.length() < 6) {
            spaces += "  ";
        }
	return _return + spaces + _rFile.getTimeStamp();
    }

    public long length()
    {
        return _rFile.getLength();
    }

    public String getPath()
    {
	return _dirPath;
    }

    public String getAbsolutePath()
    {
        String p = getPath();

        // With "/": path "/a" and name "b" give "/a/b", and an empty path gives "/b".
        if (! p.endsWith(File.separator))
            p += File.separator;

        return p + getNameSilent();
    }

    public void printNodeInfo() {
        System.out.println("FtpFile: " + "PRINTNODEINFO for " + " <" +
                           getNameSilent() + "> :");
	System.out.println("FtpFile: " + "getAbsolutePath = " +
			   getAbsolutePath());
	System.out.println("FtpFile: " + "getParent = " +
			   parentDir);
        System.out.println("  isDirectory = " + isDirectory() +
                           "  isFile  =  " + isFile());
        System.out.println(" _dirPath =  " + _dirPath);
        System.out.println("printNodeInfo done.\n");
    }



    public FtpFile  buildParentDir()
    {

        String curDir = ftpCtrl.getwdir();
        // Goes one level above the stored path. Example: path "/a/b" gives "/a", and the FtpFile
        // built there gets the path extractPath("/a"), which is "". An empty result is replaced by
        // the separator.
        String dir = extractPath(getPath());

        FtpFile _return = null;

	if (dir == null || dir.equals(""))
	    dir = File.separator;

        try {
            ftpCtrl.chdir(dir);
            _return = new FtpFile(ftpCtrl.getFtpConnection().getRemoteFile(),
                                  ftpCtrl, extractPath(dir));
            // Restores the previous directory. If either chdir throws, null is returned and the
            // connection may be left in the new directory.
            ftpCtrl.chdir(curDir);
        } catch (IOException e) {
            e.printStackTrace();
            _return = null;
        }

        return _return;
    }

    /**
     * Cached after the first success; a null result is not kept, so the next call tries again.
     */
    public FtpFile getParent() {
	if (parentDir == null)
	    parentDir = buildParentDir();

	return parentDir;
    }

    public FtpFile[] list(String path)
    {
        String curDir = ftpCtrl.getwdir();
        FtpFile[] _return = null;
        try {
            // Restores the previous directory; on IOException the result is an empty array.
            ftpCtrl.chdir(path);
            _return = defaultList();
            ftpCtrl.chdir(curDir);
        } catch (IOException e) {
            e.printStackTrace();
            _return = new FtpFile[0];
        }
        return _return;
    }

    public FtpFile[] list()
    {
        try {
            // Leaves the connection in this file's directory, unlike list(String).
            ftpCtrl.chdir(this.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return new FtpFile[0];
        }
        return defaultList();
    }

    private FtpFile[] defaultList()
    {
        FtpFile _return[] = null;

        // FileListEnumerator returns entries from last to first, so this array reverses the
        // server's listing order.
        Enumeration files = ftpCtrl.fileList();

        Vector tmpVector = new Vector();
        while (files.hasMoreElements()) {
            tmpVector.addElement(files.nextElement());
        }
        _return = new FtpFile[tmpVector.size()];

        for (int i = 0; i < _return.length; i++) {
            _return[i] = (FtpFile)tmpVector.elementAt(i);
            // The ".." entry gets this file's own parent, which is still null if getParent has not
            // been called yet; every other entry gets this file as its parent.
            if (_return[i].getNameSilent().equals(".."))
                _return[i].parentDir = this.parentDir;
            else
                _return[i].parentDir = this;
        }

        tmpVector.removeAllElements();
        return _return;
    }

    public String toString()
    {
        return getNameSilent();
    }
}
