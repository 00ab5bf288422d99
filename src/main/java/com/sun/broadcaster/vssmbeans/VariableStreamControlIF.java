/*
 * Adds speed setting, a variable-speed timed start and jogging to a time on top of timed start and
 * stop.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

public interface VariableStreamControlIF extends StreamControlIF {
	public void setSpeed(float speed) throws VSSMException;
	public void startVariableStreamAt(Time time, Time duration) throws VSSMException;
	public void jog(Time time) throws VSSMException;
}
