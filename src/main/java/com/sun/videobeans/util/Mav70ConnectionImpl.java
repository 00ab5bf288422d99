/*
 * Speaks a line-based FTP-style protocol over one control socket: setup stores the target, connect
 * logs in, and each later command first calls verify, which sends noop and reconnects when the
 * reply is missing or not a 2xx code. Listing uses an active-mode data socket and parses each line
 * into a Mav70RemoteFile.
 */
package com.sun.videobeans.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class Mav70ConnectionImpl implements FtpConnection {
    private String host;
    private int port;
    private String userName;
    private String passWord;

    private Socket soc;
    private BufferedReader in;
    private PrintWriter out;

    /**
     * Only stores the values; nothing touches the network until connect, which must run before any
     * other command because in and out stay null until then.
     */
    public void setup(String h, int p, String u, String w) {
	host = h;
	port = p;
	userName = u;
	passWord = w;
    }

    public void connect() throws IOException {

	soc = new Socket(host, port);
	in = new BufferedReader(new InputStreamReader(soc.getInputStream()));
	out = new PrintWriter(soc.getOutputStream(), true);
	// Reads the server greeting so the next readLine returns the reply to user rather than the
	// banner; replies are read strictly one line per command.
	getResponse();

	out.println("user " + userName);

	getResponse();

	out.println("pass " + passWord);

        String resp = getResponse();

	// Only the reply to the password decides success; the reply to user is read but not checked.
	if (!resp.startsWith("2")) {
	    close();
	    throw new FtpException(resp);
	}

    }

    public String getResponse() throws IOException {

	return in.readLine();
    }

    public RemoteFile[] list() throws IOException {

	Socket dataSoc = null;
	BufferedReader dataIn = null;
	ServerSocket activeSoc = null;
	Vector lines = new Vector(100, 100);
	verify();

	// The PORT argument is the local address bytes, then the listening port split into high and
	// low bytes, so port 5001 gives 19,137 since 19*256 + 137 = 5001.
	byte[] adr = InetAddress.getLocalHost().getAddress();

	activeSoc = new ServerSocket(0);
	String portCmd = "PORT ";
	for (int i = 0; i < adr.length; i++) {
	    portCmd += (adr[i] & 0xff) + ",";
	}

	portCmd += ((activeSoc.getLocalPort() >>> 8) & 0xff) +
	           "," + (activeSoc.getLocalPort() & 0xff);
	out.println(portCmd);

	String resp = getResponse();

        if (!resp.startsWith("2")) {
	    throw new FtpException(resp);
	}

	// A reply starting with 1 means the transfer is about to begin, after which the server opens
	// its connection to activeSoc.
	out.println("list");

	resp = getResponse();

        if (!resp.startsWith("1")) {
	    throw new FtpException(resp);
	}

	// Blocks until the server connects back to the ephemeral port.
	dataSoc = activeSoc.accept();

        dataIn = new BufferedReader(new InputStreamReader(dataSoc.getInputStream()));

	String line;

	while((line = dataIn.readLine()) != null) {
	    Mav70RemoteFile file = new Mav70RemoteFile();
	    file.parse(line);
	    lines.addElement(file);
	}

	dataIn.close();
	dataSoc.close();

	activeSoc.close();

	// The closing reply arrives on the control connection after the data stream ends, so it is
	// read only once the listing is consumed.
	resp = getResponse();

    	if (!resp.startsWith("2")) {
	    throw new FtpException(resp);
	}

	RemoteFile[] files = new RemoteFile[lines.size()];
	lines.copyInto(files);
	return files;
    }

    public void setCwd(String dir) throws IOException {

	verify();
	out.println("cwd " + dir);

	String resp = getResponse();

	if (!resp.startsWith("2")) {
	    throw new FtpException(resp);
	}

    }

    public String getCwd() throws IOException {

	verify();
	out.println("pwd");

	String resp = getResponse();

	// Skips the reply code and returns the second whitespace-separated token, so a path containing
	// spaces is cut at the first space.
	StringTokenizer tokens = new StringTokenizer(resp);
	tokens.nextToken();

	return tokens.nextToken();
    }

    public RemoteFile getRemoteFile() throws IOException {
	return new RemoteFile("", "", "", true,
	true, true, false, "", 0L);
    }

    public void close() throws IOException {
	in.close();
	out.close();

	soc.close();
    }

    /**
     * A 2xx noop reply leaves the connection as it is; anything else reopens it with the
     * credentials from setup.
     */
    public void verify() throws IOException {

	out.println("noop");

	String resp = getResponse();

	if (resp == null || !resp.startsWith("2")) {
	    close();
	    connect();
	}
    }
}
