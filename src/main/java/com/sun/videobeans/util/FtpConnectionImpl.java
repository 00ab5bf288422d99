/*
 * Minimal FTP client over a plain socket. setup stores the server and login, and connect opens the
 * control connection, logs in and moves to the remembered directory. Other calls send a command
 * and check the first digit of the reply. Listings use active mode: the client listens on a
 * socket, announces it with PORT, sends LIST and reads the entries over the connection the server
 * opens back. list, setCwd and getCwd first send NOOP through verify, which reconnects when the
 * control connection no longer answers.
 */
package com.sun.videobeans.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class FtpConnectionImpl implements FtpConnection {
    private String host;
    private int port;
    private String userName;
    private String passWord;
    private Socket soc;
    private BufferedReader in;
    private PrintWriter out;
    /**
     * Last directory reported by the server. It survives a reconnect, so connect returns to it.
     */
    private String pwd;
    /**
     * True while verify is reconnecting, so that a failed NOOP during that reconnect throws
     * instead of reconnecting again.
     */
    private boolean connecting;

    public void setup(String host, int port, String userName, String passWord) {
         this.host=host;
         this.port=port;
         this.userName=userName;
         this.passWord=passWord;
    }
    
    public void connect() throws IOException {
        soc=new Socket(this.host, this.port);
        in = new BufferedReader(new InputStreamReader(soc.getInputStream()));
        out = new PrintWriter(soc.getOutputStream(), true);

        // The greeting and the reply to USER are read but not checked. Only the reply to PASS
        // decides success and must start with 2, for example 230.
        String s=getResponse();
        out.println("user " + this.userName);
        s=getResponse();
        out.println("pass " + this.passWord);
        s=getResponse();
        if(!s.startsWith("2")) {
            close();
            throw new FtpException(s);
        }
        
        // On the first connect the server is asked for its directory; on a reconnect the stored
        // one is reused.
        if(pwd == null) {
            pwd=getCwd();
        }
        // setCwd reads the directory back, so pwd ends up in the server's own form.
        this.setCwd(pwd);
    }

    /**
     * Reads one reply line and returns null once the server has closed the connection; verify
     * treats that as a dead connection.
     */
    public String getResponse() throws IOException {    
        return in.readLine();
    }

    public RemoteFile[] list() throws IOException {

        verify();

        ServerSocket ss;
        Socket nuls=null;
        BufferedReader nulr=null;
        PrintWriter nulw=null;
        Vector v=new Vector(100, 100);
        int i;
        int port;
        // The server must be able to reach this local address to open the data connection.
        byte ip[]=InetAddress.getLocalHost().getAddress();

        ss=new ServerSocket(0);
        try {
        String cmd="PORT ";        // PORT 10,10,10,10,3,99
        for(i=0; i<ip.length; i++) {
            cmd+=(ip[i]&0xFF)+",";
        }
        cmd+=((ss.getLocalPort()>>>8)&0xFF)+",";
        cmd+=(ss.getLocalPort()&0xFF);
        out.println(cmd);
        String s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        out.println("list");
        s=getResponse();
        // LIST first answers with a preliminary 1xx reply, such as 150, before data flows.
        if(!s.startsWith("1")) {
            throw new FtpException(s);
        }
        // Blocks until the server connects back to the listening socket.
        nuls=ss.accept();
        nulr=new BufferedReader(new InputStreamReader(nuls.getInputStream()));
	String line = nulr.readLine();
	// Skips lines up to and including the first one that starts with "total". If no such line
	// exists, all input is consumed and the result is empty.
	while(line != null && !line.startsWith("total")){
            line = nulr.readLine();
        }
        // Each remaining line is parsed as one Unix-style entry. A single line that cannot be
        // parsed throws FtpException, and the whole list is lost.
        while((line = nulr.readLine())!=null) {
            FtpRemoteFile rf=new FtpRemoteFile();
            rf.parse(line, this.userName);
            v.addElement(rf);
        }
        nulr.close();
        nuls.close();
        ss.close();
        // After the data connection closes, the server sends the final reply, for example 226.
        s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        } finally {
            // Runs on success too; closing the already closed reader and sockets again has no
            // effect.
            closeData(nulr, nuls, ss);
        }
        RemoteFile rfa[]=new RemoteFile[v.size()];
        v.copyInto(rfa);
        return rfa;
    }

    public void setCwd(String pDir) throws IOException {
        verify();
        out.println("cwd " + pDir);
        String s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        pwd=getCwd();
        return;
    }
    
    public String getCwd() throws IOException {
        verify();
        out.println("pwd");
        String s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        // Takes the text between the first and last quote. For example, 257 "/pub/video" is
        // current directory gives /pub/video.
        int q1=s.indexOf('"');
        int q2=s.lastIndexOf('"');
        if(q1 >= 0 && q2 > q1) {
            return s.substring(q1+1, q2);
        }
        // Without quotes the second token is used, so 257 /pub gives /pub.
        StringTokenizer st=new StringTokenizer(s, " \"");
        st.nextToken();
        return st.nextToken();
    }
    
    public RemoteFile getRemoteFile() throws IOException {
        // getCwd also runs verify before the directory is listed.
        String dir=getCwd();
        ServerSocket ss;
        Socket nuls=null;
        BufferedReader nulr=null;
        PrintWriter nulw=null;
        int i;
        int port;
        String line = null;
        byte ip[]=InetAddress.getLocalHost().getAddress();

        ss=new ServerSocket(0);
        try {
        String cmd="PORT ";        // PORT 10,10,10,10,3,99
        for(i=0; i<ip.length; i++) {
            cmd+=(ip[i]&0xFF)+",";
        }
        cmd+=((ss.getLocalPort()>>>8)&0xFF)+",";
        cmd+=(ss.getLocalPort()&0xFF);
        out.println(cmd);
        String s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        out.println("list");
        s=getResponse();
        if(!s.startsWith("1")) {
            throw new FtpException(s);
        }
        nuls=ss.accept();
        nulr=new BufferedReader(new InputStreamReader(nuls.getInputStream()));
	line=nulr.readLine();  
// The first line, which is typically "total <num>", is skipped.
        FtpRemoteFile rf=new FtpRemoteFile();
        // Only this first entry is parsed; it supplies the attributes. If the listing is empty, rf
        // keeps its defaults.
        line = nulr.readLine();
        if(line != null) {
            rf.parse(line, this.userName);
        }
        // The rest of the listing is drained so the server can finish the transfer before the
        // final reply is read.
        while(line !=null) {
            line =nulr.readLine();
        }
        nulr.close();
        nuls.close();
        ss.close();
        s=getResponse();
        if(!s.startsWith("2")) {
            throw new FtpException(s);
        }
        String name=null;
        // For example, /pub/video/ becomes /pub/video and the name becomes video. For "/" the
        // trailing slash is removed, no slash remains, and the name is empty.
        if( dir.endsWith("/") ) {
            name=dir.substring( 0, dir.length()-1 );
        } else{
            name=dir;
        }
        int index=name.lastIndexOf("/");
        if(index >=0) {
            dir=name.substring( index+1, name.length() );
        } else {
            dir=name;
        }
        // The result keeps the first entry's attributes but is named after the last segment of the
        // current directory.
        rf.setName(dir);
        return rf;
        } finally {
            closeData(nulr, nuls, ss);
        }
    }

    /** Closes a listing's data reader and socket, when opened, and its server socket. */
    private static void closeData(BufferedReader nulr, Socket nuls, ServerSocket ss) throws IOException {
        if(nulr != null) {
            nulr.close();
        }
        if(nuls != null) {
            nuls.close();
        }
        ss.close();
    }

    public void close() throws IOException {
        in.close();
        out.close();
        soc.close();
    }

    public void verify() throws IOException {
         out.println("noop");
         String s=getResponse();
         // A null reply means the server closed the control connection.
         if(s == null || !s.startsWith("2")) {
             if(connecting) {
                 throw new FtpException(s);
             }
             // Reopens the connection with the stored setup values; connect also returns to pwd.
             close();
             connecting=true;
             try {
                 connect();
             } finally {
                 connecting=false;
             }
         }
    }
}
