/*
 * Receives a file from the first client that connects to a TCP port and writes it to a local file,
 * in the opposite direction from FileExporter. open() creates or truncates the target file and
 * binds the listening socket. run() accepts one connection, copies everything until the client
 * closes its end, and then closes all resources. Failures are stored for getExecutionError instead
 * of being thrown.
 */
package com.sun.videobeans.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FileImporter extends Thread {
    private File        mFile;
    private int         mPort;
    private boolean     mOpened;
    private Throwable   mError;
    private BufferedReader  mReader;
    private BufferedWriter  mWriter;
    private ServerSocket    mSocket;



    public FileImporter(String filename)
    {
        this(0, new File(filename));
    }

    public FileImporter(int port, String filename)
    {
        this(port, new File(filename));
    }

    public FileImporter(File file)
    {
        this(0, file);
    }

    /**
     * Takes the port first, the reverse of FileExporter's constructor order.
     */
    public FileImporter(int port, File file)
    {
        mPort = port;
        mFile = file;
        mOpened = false;
    }

    public void open() throws IOException
    {
        if (mOpened)
        {
            return;
        }

        // FileWriter truncates an existing file here, before any client has connected.
        mWriter = new BufferedWriter(new FileWriter(mFile, StandardCharsets.ISO_8859_1));
        mSocket = new ServerSocket(mPort);
        // With port 0 the system chooses the port; getPort returns the real value once open has
        // run.
        mPort = mSocket.getLocalPort();
        mOpened = true;
    }

    public int getPort()
    {
        return mPort;
    }

    public Throwable getExecutionError()
    {
        return mError;
    }

    public void run()
    {
        Socket s;

        // If run is called without a prior open, it does nothing.
        if (!mOpened)
        {
            return;
        }

        s = null;
        try {
            s = mSocket.accept();
            mReader = new BufferedReader(new
                        InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));

            // Copying ends when the client closes its side, because read then returns -1.
            // ISO-8859-1 maps each byte to one char and back, so the file receives the same bytes
            // that were sent.
            int byte_count = FileExporter.copy(mReader, mWriter);
            Log.log(5, "Finish importing: "+
                byte_count+" bytes");
        }
        catch (Throwable e)
        {
            Log.log(1, "Exception in run() - " + e);
            mError = e;
        }
        finally
        {
            try
            {
                // Closing the writer flushes its buffer, so the file is complete only after this
                // close.
                close();
            }
            catch (IOException e) {
                Log.log(1, "Exception on close() - " +
                        e);
                mError = e;
            }
            if (s != null) {
                try {
                    s.close();
                }
                catch (IOException e) {
                    Log.log(1, "Exception on s.close() - " +
                        e);
                    // A failure to close the accepted socket is also recorded here.
                    mError = e;
                }
            }
        }
    }

    public void close() throws IOException
    {
        IOException myException = null;

        if (!mOpened)
        {
            return;
        }

        try {
            // mReader is null when no connection was accepted.
            if (mReader != null) {
                mReader.close();
            }
        }
        catch (IOException e) {
            Log.log(1, "Exception on mReader.close() - " +
                e);
            myException = e;
        }

        try
        {
            mWriter.close();
        }
        catch (IOException e) {
             Log.log(1, "Exception on mWriter.close() - " +
                e);
            myException = e;
       }

        try
        {
            mSocket.close();
        }
        catch (IOException e) {
             Log.log(1, "Exception on mSocket.close() - " +
                e);
            myException = e;
       }

        mOpened = false;

        // Only the last IOException is thrown, after every resource has been tried and mOpened
        // cleared.
        if (myException != null) {
            throw myException;
        }

    }

}
