package com.sun.broadcaster.migration.server.ftp;

/*
 * FTP server transfer class
 */
public class FtpServer
{
    /**
     * Native handle released by _free() when the object is finalized.
     */
    long ftpcHandle;

    /* FTP reply codes. */

    public static final int  RCODE_CMD_OK              = 200;
    public static final int  RCODE_SRV_CLOSE_CTRL_CONN = 221;
    public static final int  RCODE_ENTER_PASSIVE_MODE  = 227;
    public static final int  RCODE_USER_LOGGED_IN      = 230;
	/**
	 * Standard FTP reply codes.
	 */
	public static final int  RCODE_NEED_ACCT           = 332;
	public static final int  RCODE_SRV_UNAVAIL         = 421;


    private static FtpServer FTP_SERVER = null;


    /**
	* Private constructor.
	*/
    private FtpServer()
    {
    }

    /**
	* Gets the FTPServer instance of the singleton pattern.
	*/
    public static FtpServer GetServer()
    {
	// Created on the first call. Later calls return the same instance.
	if (FTP_SERVER == null)
	    FTP_SERVER = new FtpServer();
	return FTP_SERVER;
    }

    /**
	* Destructor of the FTPServer class.
	*/
    protected void finalize() throws Throwable
    {
		// Runs when the object is garbage collected and passes the handle to the native _free().
		_free(ftpcHandle);
    }

    /**
	* Constructor of the FTPServer class.
	* The _new() function is a native function.
	*/
    private native long _new();

    /**
	* Destructor of the FTPServer class.
	* The _free() function is a native function.
	*/
    private native void _free(long ftpcHandle);

}
