package com.sun.broadcaster.migration.server.ftp;

/**
 * Exceptions related to the any interaction in a stateful
 * request/response mode with an FTP server
 *
 * This FTP server remoting exception are represented with the
 * reply code from the server.
 **/
public class FtpServerReplyException extends FtpException {

    private int replyCode;

    /**
     * Constructs an FtpServerReplyException.
     * @param replyCode FTP reply code from the server
     **/
    public FtpServerReplyException(int replyCode) {

	// The message is fixed, so the reply code carries the detail. Compare it with the
	// FtpServer.RCODE_ constants.
	super("FtpServerReplyException");
	this.replyCode = replyCode;

    }

    /**
     * Get the FTP server reply code.
     * @return the FTP server reply code
     **/
    public int getReplyCode() { return replyCode; }
}
