package com.sun.broadcaster.migration.server.ftp;

import com.sun.videobeans.util.FtpConnection;
import com.sun.videobeans.util.FtpFactory;
import com.sun.videobeans.util.RemoteFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wraps one FtpConnection. It records the server's working directory at connect time as both the
 * home and the working directory.
 */
public class FtpCtrlConnection {

    /* localization resources */
    private static ResourceBundle _res = ResourceBundle.getBundle(
	"com.sun.broadcaster.migration.util.CommonResources",
	Locale.getDefault()
    );

    private long ftpccHandle;

    private String homeDir;
    private String workingDir;

    private String serverHost;
    private int serverPort;
    
    private String serverUser     = "";
    private String serverPassword = "";

    private boolean flLongFormat  = true;
    private boolean flMav70Format = false;

    private FtpConnection _ftpConn;

    /**
     * FtpCtrlConnection constructor
     */
    public FtpCtrlConnection(String urlScheme, FtpServer ftpServer,
			     String host, int port, String user,
			     String password) throws FtpException
    {
	// Any failure is printed and thrown as an FtpException, so no half-made connection is
	// handed out.
	try {
	    serverHost = host;
	    serverPort = port;
	    serverUser = user;
	    serverPassword = password;
            
            // create new FtpConnection
            _ftpConn =
                (new FtpFactory()).connect(urlScheme, host, port, user, password);
	
            // initialize homeDir and workingDir
            homeDir = _ftpConn.getCwd();
	    workingDir = homeDir;
            
	} catch (Exception e) {
                e.printStackTrace();
                throw new FtpException(e.toString());
	}
    }

    /**
     * getFtpFile
     *
     * @returns the FtpFile of the current working directory,
     *          or null if it cannot be read
     */
    public FtpFile getFtpFile() {
        RemoteFile rFile = null;
        FtpFile ftpFile = null;
        try {
            // Returns null if the remote file cannot be read.
            rFile = _ftpConn.getRemoteFile();
            ftpFile = new FtpFile(rFile, this, _ftpConn.getCwd());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ftpFile;
    }

    public FtpConnection getFtpConnection() {
        return _ftpConn;
    }

    /**
     * setFilelistOptions
     */
    public void setFilelistOptions(boolean _flLongFormat,
				   boolean _flMav70Format)
    {
	flLongFormat = _flLongFormat;
	flMav70Format = _flMav70Format;
    }
    /**
     * fileList
     *
     */
    public Enumeration fileList()
    {
        return new FileListEnumerator();
    }

    /**
     * getwdir
     * @returns absolute dir name of current working directory
     */
    public String getwdir() {
	// This is the directory recorded at connect time, updated by chdir().
	return workingDir;
    }

    /**
     * chdir
     *
     * @param dir is the new working directory
     */
    public int chdir(String dir) throws IOException {
        _ftpConn.setCwd(dir);
	workingDir = _ftpConn.getCwd();
	return 0;
    }

    /**
     * getURLSchemeSpecific
     *
     * @returns string in the ftp connect URL
     *          SchemeSpecificString i.e. w/o "ftp://"
     */
    public String getURLSchemeSpecific(boolean flHidePassword) {

	String password = serverPassword;
	String sUserPN = "";

        //if the password must be hidden, we replace
        //all the characters by '*'
	if (flHidePassword && serverPassword != null) {
	    // A new char array is all '\0', so every character becomes '*'. For example, a 6-character
	    // password becomes "******".
	    password =
		new String(new char[serverPassword.length()])
		    .replace('\0', '*');
	}
	// The user part appears only when a user is set, and the password only alongside it. For
	// example, user "u", password "p", host "h" and port 21 give "u:p@h:21".
	if (serverUser != null && serverUser.length() != 0) {
	    sUserPN += serverUser;
	    if (password != null && password.length() != 0) {
		sUserPN += ":" + password;
	    }
	    sUserPN += "@";
	}

	String sRet = sUserPN + serverHost + ":" + serverPort;

	//append a trailing "/" when the working dir is outside the home dir
	if (!workingDir.startsWith(homeDir)) {
	    sRet += "/";
	}

	return sRet;

    }


    /**
     * logout
     *
     */
    public int logout() {
        // After logout, _ftpConn is null and calls that use it throw NullPointerException.
        // disconnect() checks for null, but logout() does not.
        try {
            _ftpConn.close();
            System.out.println("Setting _ftpConn to null in logout!");
            _ftpConn = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
	return 0;
    }

    /** disconnect
    */
    public int disconnect() {
        try {
            if (_ftpConn != null)
                _ftpConn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
	return 0;
    }

    /**
     * FileListEnumerator
     *
     */
    private class FileListEnumerator implements Enumeration {

        /**
         * Holds a snapshot of the listing taken at construction and hands it out from the last
         * entry to the first.
         */
        private FtpFile _files[];
        int _idxCurFtpFile = -1;

	public FileListEnumerator() {

            RemoteFile[] rFiles = null;
	    try {
		rFiles = _ftpConn.list();
                _files = new FtpFile[rFiles.length];
                for (int i = 0; i < rFiles.length; i++) {
                    // Each entry records the server's current directory as its dirPath.
                    _files[i] = new FtpFile(rFiles[i], FtpCtrlConnection.this, _ftpConn.getCwd());
                }
	    } catch (IOException e) {
                e.printStackTrace();
                rFiles = new RemoteFile[0];
                _files = new FtpFile[0];
	    }
            _idxCurFtpFile = _files.length - 1;
	}

	public boolean hasMoreElements() {
            if (_idxCurFtpFile < 0)
                return false;
            return true;
	}

	/**
	 * Returns null when exhausted instead of throwing NoSuchElementException.
	 */
	public Object nextElement() {
            if (_idxCurFtpFile < 0)
                return null;
            return _files[_idxCurFtpFile--];
	}
    } // class FileListEnumerator

}
