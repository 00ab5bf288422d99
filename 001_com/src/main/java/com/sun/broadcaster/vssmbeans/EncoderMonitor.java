/*
 * Monitors VSSM encoders by wrapping an Encoder bean: setupBean instantiates it, initializes it
 * with this bean's name and sets it up in shared access mode. closeBean and both listener methods
 * then forward to that instance. setupBean must run before any of them, because mEnc stays null
 * until it does.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.beans.Beans;
import java.util.ResourceBundle;

public class EncoderMonitor extends AbstractBean {
	// Type
	public final static String TYPE = "EncoderMonitor";
	
	// Type ID
	public final static int ID = ('E' << 24) + ('n' << 16) + ('c' << 8) + 'o';
	
	/**
	 * Assigned only in setupBean; closeBean, addVssmListener and removeVssmListener all
	 * dereference it.
	 */
	private Encoder mEnc;

	public void install(String[] args) {
		Log.log(5, "EncoderMonitor.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("decmon");
	}

	/**
	 * A list of available encoder MCOP names in VSSM.
	 */
	public String[] getBeanNames() {
		Log.log(5, "EncoderMonitor.getBeanNames() gets called");

		try {
			// Lists only MCOPs of the "Encoder" type. A VSSMException is logged and turned into an
			// empty array rather than passed to the caller.
			McopID[] ids = VssmHelper.enumMCOPs("Encoder");
			String[] names = new String[ids.length];
			for (int i = 0; i < ids.length; i++)
				names[i] = ids[i].name;
			return names;
		}
		catch (VSSMException x) {
			Log.log(1, "Exception " + x +
				" occurs in initializing EncoderMonitor Bean");
		}
		return new String[0];
	}

	public void setupBean() throws Exception {
		// instantiate Encoder Bean
		mEnc = (Encoder) Beans.instantiate(getClass().getClassLoader(),
			Encoder.class.getName());
		((VssmBean) mEnc).initializeBean(mName);
		mEnc.setupBean(AccessMode.SHARED);
	}

	public void closeBean() {
		((McopBean) mEnc).closeBean();
	}

	public void addVssmListener(VssmListener l) throws VSSMException {
		mEnc.addVssmListener(l);
	}

	public void removeVssmListener(VssmListener l) throws VSSMException {
		mEnc.removeVssmListener(l);
	}
}
