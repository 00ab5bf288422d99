/*
 * Wraps a native library behind static Java methods: each public call logs, forwards to a private
 * native counterpart, and adjusts the result, such as turning a null array into an empty one or a
 * nonzero status into a VSSMException. initializeLibrary must run first, since it loads the
 * library behind every native method; calling a native method before that raises
 * UnsatisfiedLinkError. Error texts come from the VssmResources bundle by key. getHash is plain
 * Java and needs no library.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The helper class to access native vssmbeans library.
 */
public class VssmHelper
{
    public static String URL_PREFIX = "vssm:";
    public static final String URL_SEPARATOR = "/";
    public static final char   URL_SEPARATOR_CHAR = URL_SEPARATOR.charAt(0);
    public static int DEFAULT_QUEUE_SIZE = 32;

    /**
     * Set only once the library has loaded and initialized without error.
     */
    private static boolean isInit = false;

    private VssmHelper() {}

    public static McopID[] enumMCOPs()
        throws VSSMException
    {
        Log.log(3, "in enumMCOPs()");
        McopID[] result = enumMCOPs0();
        // Native code may return null when nothing is found; callers always get an array, possibly
        // empty, so they can loop without a null check.
        if (result == null) {
            return new McopID[0];
        }
        return result;
    }

    private static native McopID[] enumMCOPs0()
        throws VSSMException;

    /**
     * Enumerates MCOPs that have the specified MCOP type.
     */
    public static McopID[] enumMCOPs(String target)
        throws VSSMException
    {
        McopID[] orgMcop = enumMCOPs();
        Vector v = new Vector();
        for (int i = 0; i < orgMcop.length; i++) {
            // compareTo returning 0 means an exact, case-sensitive match; the filtering runs in
            // Java over the full native list, so each call costs a full enumeration.
            if (orgMcop[i].type.compareTo(target) == 0) {
                Log.log(5, "MCOP " + orgMcop[i].name +
                        " of " + target + " found");
                v.addElement(orgMcop[i]);
            } else {
                Log.log(5, "MCOP " + orgMcop[i].name + " found");
            }
        }

        // copyInto fills a typed array sized to the matches; with no match the result is a
        // zero-length array, never null.
        McopID[] result = new McopID[v.size()];
        v.copyInto(result);
        if (result.length == 0) {
            Log.log(5, "No " + target + " MCOP found");
        }
        return result;
    }

    public static ContentLibID[] enumContentLibs()
        throws VSSMException
    {
        Log.log(3, "in enumContentLibs()");
        ContentLibID[] result = enumContentLibs0();
        if (result == null) {
            return new ContentLibID[0];
        }
        return result;
    }

    private static native ContentLibID[] enumContentLibs0()
        throws VSSMException;

    public static EventQueue newEventQueue(long numEntry)
        throws VSSMException
    {
        Log.log(3, "in newEventQueue(" + numEntry + ")");
        EventQueue eq = new EventQueue();
        int status = createEventQueueHandle(eq, numEntry);
        // A nonzero status means the native queue was not created; the status is narrowed to short
        // for the exception, so values outside the short range wrap.
        if (status != 0) {
            String errmsg = ResourceBundle.getBundle(
                    "com.sun.broadcaster.vssmbeans.VssmResources").getString("err2");
            throw new VSSMException(errmsg, (short)status, (short)0);
        }
        return eq;
    }

    private static native int createEventQueueHandle(EventQueue eq, long qs)
        throws VSSMException;

    public static int transferFile(String source, String destination,
            long latencyPerByte)
        throws VSSMException
    {
        // Transfers whole file
        return transferFile(source, Time.fromVssmTime(0L), 
                Time.fromVssmTime(-1L), destination, latencyPerByte, 0L);
    }

    /**
     * Both URLs are converted before logging, so the log shows what the native side receives;
     * start and end cross as PCR values from Time.toPcr.
     */
    public static int transferFile(String source, Time start, Time end,
            String destination, long latencyPerByte, long flag)
        throws VSSMException
    {
        // Converts URL to VSSM URL
        String vssmSrc = ContentLib.toVssmURL(source);
        String vssmDest = ContentLib.toVssmURL(destination);
        Log.log(3, "Transfer file from " +
          vssmSrc + " to " + vssmDest + " at " + latencyPerByte + " bits/sec");

        return transferFile0(vssmSrc, start.toPcr(), end.toPcr(),
                             vssmDest, latencyPerByte, flag);
    }

    private static native int transferFile0(String source, long start, long end,
            String destination, long latencyPerByte, long flag)
        throws VSSMException;

    public static long openTransferHandle()
        throws VSSMException
    {
        return openTransferHandle0();
    }

    private static native long openTransferHandle0()
        throws VSSMException;

    public static void abortTransfer(long handle)
        throws VSSMException
    {
        abortTransfer0(handle);
    }

    private static native void abortTransfer0(long handle)
        throws VSSMException;

    public static void closeTransferHandle(long handle)
        throws VSSMException
    {
        closeTransferHandle0(handle);
    }

    private static native void closeTransferHandle0(long handle)
        throws VSSMException;

    /**
     * Initializes the native library. In particular, it loads the library 
     * and sets JNI log level.
     * It searches for "-debug" flag to determine which library to load.
     * It also searches for "-log" flag to set the log level
     * @param arg the command line argument passed to the main functionality
     */
    public static void initializeLibrary(String[] arg)
    {
        // Repeat calls return at once, so after one success the library is loaded and its log
        // level set only once per process.
        if (isInit)
            return;

        try {
            boolean isDebug = false;
            int logLevel = 0;
            for (int i = 0; i < arg.length; i++) {
                if (arg[i].equals("-debug")) {
                    isDebug = true;
                } else if (arg[i].equals("-log")) {
                    // -log takes the next argument as its value; a trailing -log with nothing
                    // after it ends the scan and leaves the level at 0.
                    i++;
                    if (i >= arg.length)
                        break;
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into a fatal log and process exit.
                    logLevel = Integer.parseInt(arg[i]);
                    Log.log(5,
                            "Setting JNI log level to " + logLevel);
                }
            }
            // -debug anywhere in the arguments picks the library named vssmbeans_g, otherwise
            // vssmbeans; the JNI level is set only after loading, because initializeLibrary0 is
            // itself native.
            if (isDebug) {
                Log.log(5, "Loading DEBUG library");
                System.loadLibrary("vssmbeans_g");
            } else {
                Log.log(5, "Loading OPTIMIZED library");
                System.loadLibrary("vssmbeans");
            }
            initializeLibrary0(logLevel);
        } catch (Exception e) {
            Log.fatallog(ResourceBundle.getBundle(
                    "com.sun.broadcaster.vssmbeans.VssmResources").getString("abort"), e);
            // Any failure to parse, load or initialize ends the process with status 1 instead of
            // returning to the caller.
            System.exit(1);
        }
        isInit = true;
    }

    private native static void initializeLibrary0(int jniLog);

    /**
     * Calculates hash value of a specified string.
     */
    public static int getHash(String name)
    {
        if (name == null)
            return 0;

        // Adds each byte, then shifts left by one; for example "ab" in an ASCII-compatible default
        // charset gives (0+97)<<1 = 194, then (194+98)<<1 = 584. Bytes are signed, so non-ASCII
        // bytes subtract, bits shifted past 32 are lost, and the platform default charset can make
        // the same string hash differently on different systems.
        int hash = 0;
        byte[] bs = name.getBytes();

        for (int i = 0; i < bs.length; i++) {
            hash += bs[i];
            hash <<= 1;
        }
        return hash;
    }
}
