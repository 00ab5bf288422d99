package com.sun.broadcaster.migration.server.ftp;

/**
 * Simple class for the exceptions the FTP server remoting
 * can throw.
 */
public class FtpException extends Exception {

    /**
     * FtpException constructor
     * @param message the exception message
     */
    public FtpException(String message) {
	// Base checked exception for this package. FtpServerReplyException adds the server reply code.
	super(message);
    }
}
