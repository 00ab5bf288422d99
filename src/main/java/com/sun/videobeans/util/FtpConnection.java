package com.sun.videobeans.util;

import java.io.IOException;

public interface FtpConnection {

    /**
     *  host:     hostname of the ftp server.
     *  port:     port number of the ftp server.
     *  userName: username of the ftp server.
     *  passWord: password of the corresponding username of ftp server.
     */
    public void setup(String host, int port, String userName, String passWord);

    /**
     *  to connet the server using ftp paremeters set in setup method
     * throws FtpException in error scenarios.
     */
    public void connect() throws IOException;

    /**
     *  reads the next response line of the ftp server.
     *  returns the line as a String.
     */
    public String getResponse() throws IOException;

    /**
     *  retrieves the current working directory information.
     *  returns RemoteFile[] container.
     */
    public RemoteFile[] list() throws IOException;

    /**
     *  pDir: Drectory to be changed as a parent in this filesystem
     */
    public void setCwd(String pDir) throws IOException;

    /**
     *  retrieves the current working directory name.
     *  returns String if sucess
     */
    public String getCwd() throws IOException;

    /**
     *  retrieves the current working directory information.
     *  returns a RemoteFile.
     */
    public RemoteFile getRemoteFile() throws IOException;

    /**
     *  to close the connnection opened in setup() and  connect() .
     */
    public void close() throws IOException;

}
