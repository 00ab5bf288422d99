/*
 * Starts a stream at a time for a duration, or stops it at a time.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

public interface StreamControlIF {

	public void startStreamAt(Time time, Time duration) throws VSSMException;
	public void stopAt(Time time) throws VSSMException;
}
