/*
 * Holds the recording status codes, queued through done, plus a busy status code and one
 * process-wide debug level that the static accessors read and set.
 */
package com.sun.broadcaster.record.asset;

public class JamsParameters
{
    public static final int QUEUED = 0;
    public static final int STARTED = 1;
    public static final int STOPPED = 2;
    public static final int PAUSED = 3;
    public static final int DONE = 4;
    public static final int VSSM_STATUS_BUSY = 14;

    public static int debugLevel = 0;

    public static void setDebugLevel(int dbgLevel)
    {
	debugLevel = dbgLevel;
    }

    public static int getDebugLevel()
    {
	return debugLevel;
    }
}
