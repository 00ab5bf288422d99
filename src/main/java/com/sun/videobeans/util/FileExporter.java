/*
 * Serves the contents of one local file to the first client that connects to a TCP port. open()
 * opens the file and binds the listening socket. run(), normally on this thread, waits for one
 * connection, streams the file as ISO-8859-1 characters and then closes everything. Failures in
 * run are stored for getExecutionError instead of being thrown. The static copy loop is also used
 * by FileImporter.
 */
package com.sun.videobeans.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FileExporter extends Thread {
    private File        mFile;
    private int         mPort;
    private boolean     mOpened;
    private Throwable   mError;
    private BufferedReader  mReader;
    private BufferedWriter  mWriter;
    private ServerSocket    mSocket;

    /**
     * Number of retries allowed for one character: the sixth failed write in a row is rethrown.
     */
    private static int  NUM_OF_RETRY = 5;

    public FileExporter(String filename)
    {
        this(new File(filename), 0);
    }

    public FileExporter(String filename, int port)
    {
        this(new File(filename), port);
    }

    public FileExporter(File file)
    {
        this(file, 0);
    }

    public FileExporter(File file, int port)
    {
        mFile = file;
        mPort = port;
        mOpened = false;
    }

    public void open() throws IOException
    {
        // Calling open again while already open does nothing.
        if (mOpened)
        {
            return;
        }

        // The file is opened before the port is bound, so a missing file fails before any socket
        // exists.
        mReader = new BufferedReader(new FileReader(mFile, StandardCharsets.ISO_8859_1));
        mSocket = new ServerSocket(mPort);
        // With port 0 the system picks a free port; reading it back lets getPort report the real
        // number to the peer.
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


    /**
     * Copies in to out. A failed write is retried, up to NUM_OF_RETRY times in a row. FileImporter
     * copies the same way.
     * @return the number of characters copied
     */
    static int copy(BufferedReader in, BufferedWriter out) throws IOException
    {
        int error_count = 0, n, byte_count = 0;

        // read returns one char or -1 at end of input. Under ISO-8859-1 each char is exactly one
        // byte, so the count also equals the number of bytes.
        while ((n = in.read()) >= 0) {

            for (;;) {
                try {
                    out.write(n);
                    // Success resets the counter, so the limit counts consecutive failures on one
                    // character, not failures in total.
                    error_count = 0;
                    byte_count++;
                    break;
                }
                catch (IOException e) {
                    Log.log(1, 
                        "Exception in run() - " + e);
                    error_count++;
                    if (error_count > NUM_OF_RETRY) {
                        throw e;
                    }
                }
            }
        }
        // out is not flushed here; the buffered characters reach the socket only when the caller
        // closes the writer.
        return byte_count;
    }

    public void run()
    {
        Socket s;

        // If run is called without a prior open, it does nothing and records no error.
        if (!mOpened)
        {
            return;
        }

        s = null;
        try {
            // Blocks until one client connects; only that single connection is served.
            s = mSocket.accept();
            mWriter = new BufferedWriter(new
                        OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1));

            int byte_count = copy(mReader, mWriter);
            Log.log(5, "Finish exporting: "+
                byte_count+" bytes");
        }
        catch (Throwable e)
        {
            Log.log(1, "Exception in run() - " + e);
            // Any Throwable, including Errors, is kept for getExecutionError rather than ending
            // the thread with an exception.
            mError = e;
        }
        finally
        {
            try
            {
                // Closing in finally releases the file, the writer and the listening socket
                // whether or not the copy succeeded. An error here replaces any copy error in
                // mError.
                close();
            }
            catch (IOException e) {
                Log.log(1, "Exception on close() - " +
                        e);
                mError = e;
            }
            // s is still null when accept itself failed.
            if (s != null) {
                try {
                    s.close();
                }
                catch (IOException e) {
                    Log.log(1, "Exception on s.close() - " +
                        e);
                }
            }
        }
    }

    public void close() throws IOException
    {
        IOException myException = null;

        // Closing an exporter that is not open does nothing, so the close from run and a later
        // explicit close can both be called.
        if (!mOpened)
        {
            return;
        }

        try {
            mReader.close();
        }
        catch (IOException e) {
            Log.log(1, "Exception on mReader.close() - " +
                e);
            myException = e;
        }

        try
        {
            // mWriter is null when no client ever connected.
            if (mWriter != null) {
                mWriter.close();
            }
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

        // Each resource was closed even if an earlier close failed. Only the last IOException is
        // thrown, and only after mOpened is cleared.
        mOpened = false;

        if (myException != null) {
            throw myException;
        }
    }
}
