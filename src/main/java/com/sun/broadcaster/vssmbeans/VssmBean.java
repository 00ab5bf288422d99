package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *	A super class for all the VSSM classes.  Bean has a string name to identify itself and have a VssmHandle.
 */
public abstract class VssmBean implements VideoBean {

	public void initializeBean(String name) {
		Log.log(3, "VssmBean.initializeBean(" + name + ")");
		mName = name;
	}

	public abstract void install(String[] params) throws Exception;

	public abstract String getBeanType();

	public abstract String getBeanTypeName();

	public abstract String[] getBeanNames();

	protected void setType(String type) {
		mType = type;
	}

	/**
	 * Marks the bean closed before closing the pipe, so later add and remove calls return without
	 * touching listeners.
	 */
	public void closeBean() {
		Log.log(3, "VssmBean.closeBean() of " + this);
		mClosed = true;
		if (mPipe != null) {
			mPipe.close();
			mPipe = null;
		}
	}


	protected void setMessageTable(Hashtable table) {
		Log.log(3, "VssmBean.setMessageTable() of " + this);
		mEventMessages = table;
	}

	/**
	 *	Add a listener that gets events occurd on this bean
	 */
	public void addVssmListener(VssmListener listener) throws VSSMException {
		Log.log(3, "VssmBean.addVssmListener(" + listener + ")");
		if (mClosed) {
			Log.log(2, "This Bean has been closed");
			return;
		}

		// Keyed by the listener itself, so adding the same listener twice keeps a single entry.
		synchronized (mListeners) {
			mListeners.put(listener, listener);
		}
	
		// Each Bean has one VssmEventPipe that is shareed by all listeners
		// The VssmEventPipe starts the event monitor thread.		
		// Start a monitor thread only when it is at the first time to aadd a listener
		synchronized (this) {
			if (mPipe != null) {
				return;
			}

			// Created only on the first add; the pipe registers an event queue and starts its monitor
			// thread, and may throw VSSMException.
			mPipe = new VssmEventPipe(this, mEventMessages);
		}
	}


	/**
	 *	Remove a listener.
	 */
	public void removeVssmListener(VssmListener listener) throws VSSMException {
		Log.log(3, "VssmBean.removeVssmListener(" + listener + ")");
		if (mClosed) {
			Log.log(2, "This Bean has been closed");
			return;
		}
		synchronized (mListeners) {
			mListeners.remove(listener);
			// All the listeners were removed, that means we do no longer need
			// pipe and event monitoring thread		
			if (mListeners.size() > 0) {
				return;
			}
		}
		synchronized (this) {
			if (mListeners.size() == 0 && mPipe != null) {
				mPipe.close();
				mPipe = null;
			}
		}
	}


	/**
	 *	Process a Vssm Event
	 */

	void fireVssmEvent(VssmEvent event) {
		Log.log(3, "VssmBean.fireVssmEvent(" + event + ")");
		Enumeration e = null;
		// Only the enumeration is taken under the lock; listeners are called outside it, from the
		// pipe's monitor thread.
		synchronized (mListeners) {
			e = mListeners.elements();
			Log.log(5, "    " + mListeners.size() + " listeners");
		}

		while (e != null && e.hasMoreElements()) {
			VssmListener listener = (VssmListener)e.nextElement();

			Log.log(5, "    posting event to " + listener);
			// A listener that throws stops delivery to the remaining listeners for this event; the
			// monitor thread logs it and keeps running.
			listener.eventOccurred(event);
		}
	}


	/**
	 *	Register the event queue.
	 */
	protected void registerEventQueue(EventQueue queue, long mask, byte[] devices) throws VSSMException {
		registerEventQueue0(queue, mask, devices);
	}

	private native void registerEventQueue0(EventQueue queue, long mask, byte[] devices) throws VSSMException;

	/**
	 *	Unregister the event queue
	 */
	protected void unregisterEventQueue(EventQueue queue) {
		unregisterEventQueue0(queue);
	}

	private native void unregisterEventQueue0(EventQueue queue);
	
	/**
	 * 	Cleans up the native cookie.
	 */
	protected void cleanupCookie() {
		cleanupCookie0();
	}
	
	protected native void cleanupCookie0();

	/**
	 *	Instance Members
	 */
	/** Vssm Handle of this bean */
	long mHandle;
	long mCookie;

	/**
	 * Tables to map VssmEvent code to Message.
	 */
	private Hashtable mEventMessages;

	/**	Each Class may have more than one listeners that can be added */	
	private transient Hashtable mListeners = new Hashtable();

	/**	Each Class uses EventPipe to connet to a VssmObject and monitor the events */
	private transient VssmEventPipe mPipe = null;

	protected String mType;
	protected String mName;
	private boolean mClosed = false;
}
