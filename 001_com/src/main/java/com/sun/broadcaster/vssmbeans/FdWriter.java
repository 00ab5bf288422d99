/*
 * Wraps a natively created VSSM MCOP that takes data in through one input port. setupBean creates
 * the native object through createIt from the bean name, the posCapable string and the access
 * mode's int value, and a nonzero result is raised as a VSSMException with that code. Stream
 * control converts Time values with toVssmTime and hands them to the native streamAt0 and stopAt0.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

public class FdWriter extends MasterMcopBean 
	implements SingleInputPortIF, StreamControlIF {

	// Type
	public final static String TYPE = "FdWriter";

	// Type ID
	public final static int ID = ('F' << 24) + ('d' << 16) + ('w' << 8) + 'r';

	public void install(String[] args) {
		DebugLog.log(5, "FdWriter.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("fdwriter");
	}

	public String[] getBeanNames() {
		DebugLog.log(5, "FdWriter.getBeanNames() gets called");

		try {
			// Only MCOPs registered under this class's TYPE are returned. A VSSMException is
			// logged and yields an empty array.
			McopID[] ids = VssmHelper.enumMCOPs(FdWriter.TYPE);
			String[] names = new String[ids.length];
			for (int i = 0; i < ids.length; i++)
				names[i] = ids[i].name;
			return names;
		}
		catch (VSSMException x) {
			DebugLog.log(1, "Exception " + x +
				" occurs in initializing FdWriter Bean");
		}
		return new String[0];
	}

	public void setupBean(AccessMode mode, String posCapable) 
		throws Exception {
		int err = createIt(mName, posCapable, mode.value());

		// For example, err 7 becomes a VSSMException with code (short)7 and the "nomcop" resource
		// text, and the log records the failure first.
		if (err != 0) {
			ResourceBundle rb = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
			String msg = rb.getString("nomcop");
			DebugLog.log(1, "Exception at FdWriter.setupBean(): " + msg);
			throw new VSSMException(msg, (short)err, (short)0);
		}
	}

	private native int createIt(String name, String posCapable, int mode);

	/**
	 * The single input port is sink socket 0 of this master MCOP.
	 */
	public PortABS getInputPort() throws VSSMException {
		return getSinkSocket(0);
	}

	public void startStreamAt(Time fromTime, Time toTime) 
		throws VSSMException {
		// Both bounds are converted to VSSM time before the native call, so a null Time fails here
		// in Java.
		streamAt0(fromTime.toVssmTime(), toTime.toVssmTime());
	}

	private native void streamAt0(long fromTime, long toTime) throws VSSMException;

	public void stopAt(Time time) throws VSSMException {
		stopAt0(time.toVssmTime());
	}

	private native void stopAt0(long time) throws VSSMException;
}
