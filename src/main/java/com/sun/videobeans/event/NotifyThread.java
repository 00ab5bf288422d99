package com.sun.videobeans.event;

import com.sun.videobeans.util.Log;

import java.util.Vector;

/**
 * NotifyThread encapsulate the activity of consumers's notification.
 * When the thread is assigned a task, it notifies the consumer and updates
 * the ConsumerInfo of the consumer.
 */
public class NotifyThread extends Thread {

    /* When the notification is left as nothing to do, it notifies itself to
     * all the threads waiting in issuer object.
     */
    private static Object mWaitNotifier = new Object();
    /**
     * Waits until some NotifyThread reports it is idle. It has no timeout, an interrupt just waits
     * again, and a signal sent before the wait starts is missed.
     */
    static void waitForNotifyThread() {
	synchronized (mWaitNotifier) {
	    while (true) {
		try {
		    mWaitNotifier.wait();
		    break;
		} catch (InterruptedException _e) {
		}
	    }
	}
    }
    
    /* Task assigned to NotifyThread.
     * It has reference to ConsumerInfo and Vector of the issuer so that
     * NotifyThread can find out what is left to be notified to the assigned
     * consumer.
     */
    private class Task {
	public final ConsumerInfo ci;
	public final Vector ev;
	public Task(ConsumerInfo ci_, Vector ev_) {
	    ci = ci_;
	    ev = ev_;
	}
    }

    /* The task being run and the task queued to run next. */
    private Task mTask;
    private Task mNextTask;
    private boolean mIsAlive;
    private Object mTaskMutex;

    public NotifyThread() {
	mIsAlive = true;
	mTask = null;
	mNextTask = null;
	mTaskMutex = new Object();
	Log.log(3, "NotifyThread constructed");
    }
    
    public void shutdown() {
	Log.log(3, "NotifyThread.shutdown()");
	mIsAlive = false;
    }

    public void wakeup() {
	Log.log(3, "NotifyThread.wakeup()");
	synchronized (mTaskMutex) { mTaskMutex.notifyAll(); }
    }

    /* assignTask returns false as soon as mNextTask != null or the consumer
     * is already assigned by other thread. 
     */
    public boolean assignTask(ConsumerInfo ci, Vector ev) {
	Log.log(3, "NotifyThread.assignTask(" + ci + ")");
	
	if (ci == null) return false;
	synchronized (mTaskMutex) {
	    // The slot is checked first, so ci.assign() runs only when the task can be accepted. If
	    // the order is swapped, a refused consumer stays marked as assigned.
	    if ((mNextTask == null) && ci.assign()) {
		mNextTask = new Task(ci, ev);
		mTaskMutex.notifyAll();
		return true;
	    }
	    return false;
	}
    }

    /* The thread keeps running and waits for new tasks until shutdown()
     * is called.
     */
    public void run() {
	EventInfo ei;
	NativeEvent ne;

	Log.log(3, "NotifyThread started");

	while (mIsAlive) {

	    /* Unassign/wakeup the issuer thread. */
	    if (mTask != null) {
		// Frees the consumer and wakes issuers waiting on the vector before looking for new work.
		mTask.ci.unassign();
		synchronized (mTask.ev) { mTask.ev.notifyAll(); }
		mTask = null;
	    }

	    /* Wait for assign. mTaskMutex is for exclusive control of assigning */
	    synchronized (mTaskMutex) {
		if (mNextTask == null) {
		    try {
			synchronized (mWaitNotifier) {
			    // Reports idle before blocking, which wakes waitForNotifyThread callers.
			    mWaitNotifier.notifyAll();
			}			
			// shutdown() alone does not end this wait; wakeup() must also be called. A spurious
			// wakeup leaves mTask null, and the loop skips the work.
			if (mIsAlive) { mTaskMutex.wait(); } else break;
		    } catch (InterruptedException _e) {
			// mTask is still null here, so the next pass skips the unassign step.
			continue;
		    }
		}
		mTask = mNextTask;
		mNextTask = null;
	    }

	    /* Do the task assigned. */
	    if (mTask != null) {
		ei = null;
		ne = null;
		synchronized (mTask.ev) {
		    // When the position is at or past the end, there is nothing to send. The task ends and
		    // the consumer is freed on the next pass.
		    if (mTask.ev.size() > mTask.ci.getPosition()) {
			ei = (EventInfo) mTask.ev.elementAt(mTask.ci.getPosition());
			Log.assert_(ei != null, "unexpected condition of mEv at NotifyThread.run() 1");
			ne = new NativeEvent(ei.type, ei.code, ei.time, ei.info, mTask.ci.cookie);
		    }
		}
		if (ne != null) {
		    try {
			Log.log(5, "notify <START> " + mTask.ci.ref + " with " + ne.code);
			// The remote call is made outside the vector lock, so a slow consumer does not block
			// others using the vector.
			mTask.ci.ref.notify(ei.supplier, ne);
			Log.log(5, "notify <END> " + mTask.ci.ref + " with " + ne.code);
			mTask.ci.clearErrorCount();
			synchronized (mTask.ev) {
			    ei = (EventInfo) mTask.ev.elementAt(mTask.ci.getPosition());
			    Log.assert_(ei != null, "unexpected condition of mEv at NotifyThread.run() 2");
			    ei.unreference();
			    if (mTask.ev.size() > mTask.ci.getPosition()) {
				// One event per task. The position moves only after a successful send, so a failed
				// event is retried on a later task.
				mTask.ci.incrementPosition();
			    }
			}
		    } catch (java.rmi.RemoteException _e1) {
			Log.log(5, "notify failed to " + mTask.ci.ref);
			// On failure, the position and reference count stay as they were.
			mTask.ci.incrementErrorCount();						    
		    }
		}
	    }
	}

	Log.log(3, "NotifyThread is exitting");
    }
}
