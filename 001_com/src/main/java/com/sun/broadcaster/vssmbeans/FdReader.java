/*
 * Wraps a natively created VSSM MCOP that streams data out through one output port. setupBean must
 * create the native object first by calling createIt with the bean name, the posCapable string and
 * the access mode's int value. A nonzero result becomes a VSSMException carrying that code. The
 * start and stop times are converted with toVssmTime before they reach the native stream methods.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

public class FdReader extends MasterMcopBean
	implements StreamControlIF, SingleOutputPortIF {

	// Type
	public final static String TYPE = "FdReader";

	// Type ID
	public final static int ID = ('F' << 24) + ('d' << 16) + ('r' << 8) + 'd';

	public void install(String[] args) {
		DebugLog.log(5, "FdReader.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("fdreader");
	}

	public String[] getBeanNames() {
		DebugLog.log(5, "FdReader.getBeanNames() gets called");

		try {
			// Enumerates the MCOPs registered under this class's TYPE. On a VSSMException it logs
			// and falls through to an empty array.
			McopID[] ids = VssmHelper.enumMCOPs(FdReader.TYPE);
			String[] names = new String[ids.length];
			for (int i = 0; i < ids.length; i++)
				names[i] = ids[i].name;
			return names;
		}
		catch (VSSMException x) {
			DebugLog.log(1, "Exception " + x +
				" occurs in initializing FdReader Bean");
		}
		return new String[0];
	}

	public void setupBean(AccessMode mode, String posCapable) 
		throws Exception {
		int err = createIt(mName, posCapable, mode.value());

		// Zero means the MCOP was created. Any other value, for example 5, is thrown as a
		// VSSMException with code (short)5 and the localized "nomcop" message.
		if (err != 0) {
			ResourceBundle rb = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
			String msg = rb.getString("nomcop");
			DebugLog.log(1, "Exception at FdReader.setupBean(): " + msg);
			throw new VSSMException(msg, (short)err, (short)0);
		}
	}

	private native int createIt(String name, String posCapable, int mode);

	public void startStreamAt(Time fromTime, Time toTime) 
		throws VSSMException {

		streamAt0(fromTime.toVssmTime(), toTime.toVssmTime());
	}

	private native void streamAt0(long fromTime, long toTime) throws VSSMException;

	public void stopAt(Time time) throws VSSMException {
		stopAt0(time.toVssmTime());
	}

	private native void stopAt0(long time) throws VSSMException;

	/**
	 * The single output port is source socket 0 of this master MCOP.
	 */
	public PortABS getOutputPort() throws VSSMException {
		return getSourceSocket(0);
	}
}
