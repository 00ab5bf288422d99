package com.sun.videobeans;

import com.sun.videobeans.util.Log;

/**
 * Wrapper class to log and debug string to log object.
 * This is a wrapper class for com.sun.videobeans.util.Log 
 * to configure the Logger before the main functionality starts.
 *
 * @see com.sun.videobeans.util.Log
 */
public class DebugLog
{
    /**
     *  Sets the log level.
     *
     *  @param level    the log level
     */
    public static void setLogLevel (int level) {
        Log.setLogLevel(level);
        // Every method in this class forwards directly to Log, adding exactly one call layer. The
        // wrapper depth of 1 is set together with the level.
        Log.setWrapperDepth(1);
    }

    /**
     * Logs a message.
     * @param level     for what log level this message is intended
     * @param message   to log
     */
    public static void log (int level, String message) {
        Log.log(level, message);
    }

    /**
     * Logs an Exception and a message.
     * @param level     for what log level this message is intended
     * @param e         Exception to log
     * @param message   to log
     */
    public static void log (int level, Exception e, String message) {
        Log.log(level, e, message);
    }

    /**
     * Logs a fatal condition.
     * @param e         Exception to log
     * @param message   to log
     */
    public static void fatallog (String message, Exception e) {
        // The parameter order here is message then exception, the reverse of log(level, e,
        // message).
        Log.fatallog(message, e);
    }
}
