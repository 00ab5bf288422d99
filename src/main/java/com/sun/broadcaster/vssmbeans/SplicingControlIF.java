/*
 * Control set for a splicer: choose a switching mode, an option and a starting port, request a
 * stream switch at a time, and set up or tear down input sockets.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

public interface SplicingControlIF {
	public void setMode(SplicerMode mode, SplicerModeOption modeOption, short startPort) throws VSSMException;
	public void switchAt(short stream, Time time) throws VSSMException;
	public void setupPorts(short[] sockets) throws VSSMException;
	public void teardownPorts(short[] sockets) throws VSSMException;
}
