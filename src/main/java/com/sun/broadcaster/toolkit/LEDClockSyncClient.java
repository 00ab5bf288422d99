/*
 * Lets a class receive syncNotify calls carrying an LEDStudioClockPanel, time and difference
 * values.
 */
package com.sun.broadcaster.toolkit;

public interface LEDClockSyncClient {

	public void syncNotify(LEDStudioClockPanel c, long time,
											long homeSSRC,
											long slaveSSRC,
											long timeDiff);

}
