/*
 * Drains one subprocess stream line by line on its own thread, echoing each line to stdout, or for
 * an error stream to stderr while also keeping it in a list. When the stream ends or a read fails,
 * run sets the finished flag and notifies under the object's lock. getCompleteErrorLog waits on
 * that lock until then and returns the kept lines, so it should only be called after the thread
 * has started.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.util.FastVector;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class SubprocessListenerThread extends Thread 
{
    private InputStream inStream = null;
    private boolean isError  = false;
    private boolean isFinished   = false;

    private FastVector errLog   = null;

    SubprocessListenerThread(InputStream inStream, boolean isError) {
        this.inStream = inStream;
        this.isError  = isError;

        errLog   = new FastVector();
        isFinished = false;
    }

    public void run() {
        try {

            BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
            for (String line; (line = br.readLine()) != null; ) {
                if (isError) {
                    System.err.println(line);
                    errLog.addElement(line);
                }
                else {
                    System.out.println(line);
                }
            }
        }
        catch (Exception e) {
            // do nothing
        }

        // flag as finished, even on exception out of loop
        synchronized(this) {
            isFinished = true;
            notify();
        }
    }

    // blocks until the stream is drained, then returns the collected error lines
    String[] getCompleteErrorLog() {
        try{
            synchronized(this) {
                // The loop rechecks the flag, so a spurious wakeup cannot return a partial log,
                // and if run has already finished no wait happens at all.
                while (isFinished == false) {
                    wait();
                }
                return errLog.toStrings();
            }
        }
        catch (Exception e) {
            // An interrupted wait gives null, not a partial log.
            return null;
        }
    }
}
