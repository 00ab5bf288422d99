/*
 * A callback that receives a JLEDStudioClockPanel and four long timing values.
 */
package com.sun.broadcaster.toolkit;

public interface JLEDClockSyncClient {
	public void syncNotify(JLEDStudioClockPanel that, 
		long eventIncrementerValue, long startTime, 
		long serverCurrentTime, long selectedTC);
}
