package com.sun.broadcaster.vssmbeans;

/**
 * An <code>EventQueue</code> object represents an event queue for a single
 * MCOP. The <code>getEvent()</code> method fetches the next event from the
 * queue, optionally waiting for one.
 */
public class EventQueue {
	
	/**
	 * Named timeouts for getEvent(). Any other long value is passed to native code as given.
	 */
	static final long NON_BLOCKING = 0;
	static final long INFINITE_BLOCK = Long.MAX_VALUE;
	
    /**
     * Native queue handle. Nothing in this class assigns it.
     */
    long mHandle;
    private boolean mDestroyed = false;

    /**
     * Gets an event from the queue.
     * @param timeout The time to wait for the next event before returning.
     * @return The next event in the queue.
     * @see #NON_BLOCKING
     * @see #INFINITE_BLOCK
     */
    public VssmEvent getEvent(long timeout) throws VSSMException {
        return getEvent0(timeout);
    }

    private native VssmEvent getEvent0(long timeout) throws VSSMException;

    /**
     * Throws away any pending events in the event queue.
     */
    public void flushEvents() throws VSSMException {
        flushEvents0();
    }

    private native void flushEvents0() throws VSSMException;

    /**
     * Closes the native event queue; only the first call closes the handle.
     */
    public void close() {
        // If closeHandle() throws, mDestroyed stays false and a later close() will try again.
        if (!mDestroyed) {
            closeHandle();
        }
        mDestroyed = true;
    }

    private native void closeHandle();
}
