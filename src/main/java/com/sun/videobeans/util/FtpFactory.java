/*
 * Creates the connection class named after the protocol, then configures and connects it before
 * returning it.
 */
package com.sun.videobeans.util;

import java.io.IOException;

public class FtpFactory {

    public FtpConnection connect(String protocol, String host, int port, String user, String passwd) throws IOException{

        // For example, "ftp" or "FTP" becomes "Ftp", which names
        // com.sun.videobeans.util.FtpConnectionImpl. An empty protocol throws
        // StringIndexOutOfBoundsException here, outside the try block.
        String protocolname = protocol.substring(0, 1).toUpperCase()+protocol.substring(1).toLowerCase();
        String clName = "com.sun.videobeans.util." + protocolname+"ConnectionImpl";
        FtpConnection connection=null;
        try {
            // The class needs a public no-argument constructor and must implement FtpConnection.
            // Any failure, including a failed cast, becomes an IOException.
            Class cl=Class.forName(clName);
            connection = (FtpConnection)cl.newInstance();
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Cannot create connection for protocol " + protocol + ": " + e);
        }
        connection.setup(host, port, user, passwd);
        // Connection failures propagate, and in that case no connection is returned.
        connection.connect();
        return connection;
    }

}
