package com.sun.videobeans.util;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * This class provides methods for logging and diagnostic messages on
 * behalf of VideoBeans system.  Printing the message is done either to
 * UNIX's syslog daemon or to stderr.
 */
public class Log {

    private static int mStdErrLevel;
    private static int mSysLogLevel;
    // mMaxLevel is pre-calculated to minimize the execution overhead
    // for short-circuiting.
    private static int mMaxLevel;

    // This variable is used for determining how may stack frames we
    // should go up in the stack to find the right level for printing
    // out the current function name.
    private static int OWN_WRAPPER_DEPTH = 3;

    // Number of stack frames we have to go up to reach the caller
    // of the wrapper function.
    private static int mFuncDepth = OWN_WRAPPER_DEPTH;

    static {
	try {
	    String p = System.getProperty("LOG_LEVEL");
	    if (p != null) {
		mStdErrLevel = Integer.parseInt(p);
		System.err.println("Log level for stderr is set to " +
				   mStdErrLevel);
	    }

	    p = System.getProperty("SYSLOG_LEVEL");
	    if (p != null) {
		mSysLogLevel = Integer.parseInt(p);
		System.err.println("Log level for syslog is set to " + 
				   mSysLogLevel);
		if (mSysLogLevel > 0) {
		    loadSysLogLibrary();
		}
		setSysLogLevel0(mSysLogLevel);
	    }
	} catch (Throwable t) {
	    // no lib for SysLog or the parameter was invalid
	    mSysLogLevel = 0;
	}

	mMaxLevel = (mStdErrLevel > mSysLogLevel) ? mStdErrLevel : 
						    mSysLogLevel;
    }

    // Constructor is made private, because this class should only be
    // used through static methods
    private Log() {}

    /**
     * Sets the log level of messages which are printed to stderr.
     * @param level the new max log level
     */
    public static void setLogLevel(int level) {
	mStdErrLevel = level;
	mMaxLevel = (mStdErrLevel > mSysLogLevel) ? mStdErrLevel :
						    mSysLogLevel;
    }

    /**
     * Sets the log level of messages that are sent to UNIX's syslog
     * daemon.
     * @param level the new max log level
     */
    public static void setSysLogLevel(int level) {
	if ((mSysLogLevel > 0) || (level > 0)) {
	    try {
		loadSysLogLibrary();
		setSysLogLevel0(level);
	    } catch (UnsatisfiedLinkError e) {
		// no lib for SysLog
		level = 0;
	    }
	}

	mSysLogLevel = level;
	mMaxLevel = (mStdErrLevel > mSysLogLevel) ? mStdErrLevel :
						    mSysLogLevel;
    }

    /**
     * Changes the stack trace depth. The default value is 3
     * @param depth depth to which we have to go down the stack trace
     */
    public static void setWrapperDepth(int depth) {
	mFuncDepth = depth + OWN_WRAPPER_DEPTH;
    }

    // This functions gets the caller's funtion name, level up
    // in the stack hierarchy
    private static String getCurrentFunc(int level) {
	String s = null;
	try {
	    StringWriter sw = new StringWriter();
	    new Exception().printStackTrace(new PrintWriter(sw));
	    StringReader sr = new StringReader(sw.getBuffer().toString());
	    BufferedReader reader = new BufferedReader(sr);
	    reader.readLine();
	    // Skip the current method
	    reader.readLine();
	    for (int i = 0; i < level; i++) {
		// Skip level upper methods
		reader.readLine();
	    }
	    s = reader.readLine();
	    return s.substring("  at".length());
	} catch (Exception e) {
	    return s;
	}
    }

    // This functions does the basic output with appropriate prefix labels
    private static void log(int level, String msg, String funcName) {
	if (level > mMaxLevel) {
	    return;
	}

	String key = null;
	switch(level) {
	    case 1:
		key = "error";
		break;
	    case 2:
		key = "warn";
		break;
	}

	String outputLevel = null;
	if (key != null) {
	    ResourceBundle msgBundle = 
	    ResourceBundle.getBundle("com.sun.videobeans.util.LogResources");
	    outputLevel = msgBundle.getString(key);
	    logMessage(level, msg, funcName, outputLevel);
	    return;
	}

	logMessage(level, msg, funcName);
    }

    /**
     * Logs a message.
     * @param level log level of the message
     * @param msg message
     */
    public static void log(int level, String msg) {
	if (level > mMaxLevel) {
	    return;
	}

	String s = getCurrentFunc(mFuncDepth);
	log(level, msg, s);
    }

    /**
     * Logs a Throwable
     * @param level log level of the message
     * @param t throwable to be printed
     * @param msg additional message
     */
    public static void log(int level, Throwable t, String msg) {
	if (level > mMaxLevel) {
	    return;
	}

	String s = getCurrentFunc(mFuncDepth);
	log(level, msg, s);
	StringWriter sw = new StringWriter();
	t.printStackTrace(new PrintWriter(sw));

	// Log without function name and prefix
	logMessage(level, sw.getBuffer().toString());
    }

    /**
     * Logs a fatal message
     * @param msg message
     * @param t throwable
     */
    public static void fatallog(String msg, Throwable t) {
	String funcName = getCurrentFunc(mFuncDepth);
	ResourceBundle msgBundle = 
	    ResourceBundle.getBundle("com.sun.videobeans.util.LogResources");
	String prefix = msgBundle.getString("fatal");
	logMessage(1, msg, funcName, prefix);

	if (t != null) {
	    t.printStackTrace();
	}
	System.exit(1);
    }

    /**
     * Asserts an expression and logs a fatal message in case the assertion
     * is not true
     * @param expression assertion expression
     * @param failMsg message to be printed in case the assertion is not true
     */
    public static void assert_(boolean expression, String failMsg) {
	if (mMaxLevel == 0) {
	    // Disable assertion
	    return;
	}

	if (expression) {
	    return;
	}

	ResourceBundle msgBundle = 
	    ResourceBundle.getBundle("com.sun.videobeans.util.LogResources");
	String prefix = msgBundle.getString("assert");

	String funcName = getCurrentFunc(mFuncDepth);

	logMessage(1, failMsg, funcName, prefix);
    	new Exception().printStackTrace();
	System.exit(1);
    }

    private static void logMessage(int level,  
				   String msg, String func, String prefix) {
	logMessage(level, prefix + ": " + msg + " <" + func + "> ");
    }

    private static void logMessage(int level, String msg, String func) {
	logMessage(level, msg + " <" + func + "> ");
    }

    private static void logMessage(int level, String msg) {
	Date date = new Date(System.currentTimeMillis());
	msg += date;

	if (level <= mStdErrLevel) {
	    System.err.println(msg);
	}

	if (level > mSysLogLevel) {
	    return;
	}

	try {
	    writeToSysLog0(level, msg);
	} catch (Throwable t) {
	    ResourceBundle msgBundle = 
	    ResourceBundle.getBundle("com.sun.videobeans.util.LogResources");
	    String s = msgBundle.getString("syserr");
	    System.err.println(s);
	    t.printStackTrace();
	}
    }

    // These are native methods which make calls to UNIX logging package
    private static native void setSysLogLevel0(int level);
    private static native void writeToSysLog0(int level, String msg);

    private static void loadSysLogLibrary() {
	try {
	    System.loadLibrary("log");
	} catch (Throwable t) {
	    ResourceBundle msgBundle = 
	    ResourceBundle.getBundle("com.sun.videobeans.util.LogResources");
	    String s = msgBundle.getString("jnierr");
	    System.err.println(s);
	    t.printStackTrace();
	}
    }
}
