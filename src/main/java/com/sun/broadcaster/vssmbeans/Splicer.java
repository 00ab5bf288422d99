/*
 * Java side of a splicer bean that takes several input sockets and one output port. Discovery goes
 * through VssmHelper: install initializes the library from the given paths, and getBeanNames lists
 * the devices registered under TYPE. setupBean creates the native instance for the inherited name.
 * Input ports map to sink sockets and the output to sink plug 0. Mode selection, timed switching
 * and per-socket setup and teardown go to native methods that report problems as VSSMException.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

public class Splicer extends SlaveMcopBean
  implements MultipleInputPortIF, SplicingControlIF, SingleOutputPortIF {

	/**
	 * Type key passed to VssmHelper.enumMCOPs to select which devices getBeanNames reports;
	 * getBeanType returns it unchanged.
	 */
	public static final String TYPE = "Splicer";

	public static final int ID = 0x53706C69;

	public static final int SWITCHED = 0x0007;

	public void install(String[] paths) {
	    DebugLog.log(5, "Splicer.install() gets called");
	    VssmHelper.initializeLibrary(paths);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		// Unlike getBeanType, this returns a localized label; a missing bundle or key throws
		// MissingResourceException.
		ResourceBundle resources = 
		    ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		return resources.getString("splicer");
	}

	public String[] getBeanNames() {
	    DebugLog.log(5, "Splicer.getBeanNames() gets called");
		try {
			
			// On failure the exception is logged and an empty array is returned, so callers cannot
			// tell an enumeration error from there being no splicers.
			McopID[] ids = VssmHelper.enumMCOPs(TYPE);
			String[] names = new String[ids.length];

			for (int i = 0; i < ids.length; i++) {
				names[i] = ids[i].name;
			}
			return names;
		} catch (VSSMException e) {
		    DebugLog.log(1, 
				 "Exception " + e + " occurs in "
				 + "initializing Splicer Bean");
			return new String[0];
		}
	}

	public void setupBean(AccessMode mode, short mediumID) throws Exception {
		// createIt returns 0 on success; any other status becomes the major code of the thrown
		// VSSMException with minor 0, for example status 18 gives major 18, and the short cast
		// keeps only the low 16 bits of larger values.
		int err = createIt(mName, mode.value(), mediumID);

		if (err != 0) {
			ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
			String s = resources.getString("nomcop");
			DebugLog.log(1, 
				     "Exception at Splicer.setupBean(): " + s);
			throw new VSSMException(s, (short)err, (short) 0);
		}
	}

	private native int createIt(String name, int mode, short mediumID);

	// ---------- MultipleInputPortIF ----------

	public PortABS getInputNthPort(short n) throws VSSMException {
	    DebugLog.log(5, "Splicer.getInputNthPort(" + n 
			 + ") gets called");
	    // n is passed straight to getSinkSocket, so input port numbers are sink socket numbers.
	    return getSinkSocket(n);
	}

	public PortABS[] getInputAllPorts() throws VSSMException {
	    DebugLog.log(5, "Splicer.getInputAllPorts() gets called");
		// Sockets 0 through nSockets-1 fill the array in order; a count of 0 gives an empty array,
		// and a negative count makes the allocation throw NegativeArraySizeException.
		short nSockets = getNumberOfSockets(true);
		PortABS[] ports = new PortABS[nSockets];

		for (short i = 0; i < nSockets; i++) {
			ports[i] = getSinkSocket(i);
		}

		return ports;
	}

	// ---------- SplicingControlIF ----------

	public void setMode(SplicerMode mode, SplicerModeOption modeOption, short startPort) throws VSSMException {
		// Both enumerations are reduced to their int codes for the native call; a null mode or
		// modeOption throws NullPointerException here.
		setMode0(mode.value(), modeOption.value(), startPort);
	}

	private native void setMode0(int mode, int modeOption, short startPort) throws VSSMException;	

	public void switchAt(short stream, Time time) throws VSSMException {
	    DebugLog.log(5, "Splicer.switchAt(" + stream 
			 + ", " + time + ") gets called");
		// A null time is sent to the native side as 0L; any other time is converted with
		// toVssmTime first.
		if (time == null) {
			switchAt0(stream, 0L);
		} else {
			switchAt0(stream, time.toVssmTime());
		}
	}

	private native void switchAt0(short stream, long time) throws VSSMException;	

	public void setupPorts(short[] sockets) throws VSSMException {
	    DebugLog.log(5, "Splicer.setupPorts(" + sockets 
			 + ") gets called");
		// A null array does nothing; otherwise sockets are set up in array order, and an exception
		// stops the loop, leaving the earlier sockets already set up.
		if (sockets == null) {
			return;
		}

		for (int i = 0; i < sockets.length; i++) {
			setupPort0(sockets[i]);
		}
	}

	private native void setupPort0(short socket) throws VSSMException;

	public void teardownPorts(short[] sockets) throws VSSMException {
	    DebugLog.log(5, "Splicer.teardownPorts(" + sockets 
			 + ") gets called");
		// Same rules as setupPorts: null does nothing, sockets are handled in array order, and a
		// failure leaves the earlier ones already torn down.
		if (sockets == null) {
			return;
		}

		for (int i = 0; i < sockets.length; i++) {
			teardownPort0(sockets[i]);
		}
	}

	private native void teardownPort0(short socket) throws VSSMException;

	// ---------- SingleOutputPortIF ----------

	public PortABS getOutputPort() throws VSSMException {
	    DebugLog.log(5, "Splicer.getOutputPort() gets called");
		// The single output is plug number 0 obtained from getSinkPlug on the owning bean.
		return getSinkPlug(0);
	}
}
