package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.beans.VideoBeanEvent;

import java.util.Hashtable;

/**
 * <p>This class creates an EventQueue object, registers it with its VssmBean
 * and spawns off a EventMonitorThread that listens to VSSM event messages sent
 * through the queue and forwards them to its associated VssmBean object. If it
 * fails to create the EventQueue, it throws a VSSMException describing the
 * problem. How to construct and utilize VSSM event messages 
 * are described below.
 *
 * <p><b>VssmEvent</b>
 *
 * <p> <i>Sink Port Status Change Event<i>
 *	<table border="1">
 *	<tr>
 *	<td> description <td> This event indicates that an error or signal energy problem
 *			has been detected on one of the <br> sink ports associated with
 *			the specified MCOP instance. It is sent when a bad signal
 *			was detected on a non-linear sink <br> port (after passing
 *			through the detector for a non-linear sink port), or
 *			detected by the local front-end hardware, or detected
 *			when an attempt was made to process that particular sink.
 *
 *	<tr>
 *	<td> event id <td> ME_PORT_STATUS
 *	<tr>
 *	<td> field (type) <td> description
 *	<tr>
 *	<td> status (u_short) <td> Returns the PR_STATUS value from the specific transfer 
 *				  along with PI_STATUS and PI_MMCX if applicable.<br> 
 *				  To find the meaning of these and other error codes, 
 *				  refer to <i>The Solaris Video Server MCOP Transfer 
 *				  Control API</i> manual. The error detected <br> is 
 *				  consistent with the info structure provided with 
 *				  the ME_DATA/ME_EOM/ME_EOS and ME_ERROR messages.
 *	<tr>
 *	<td> fid (int) <td> This field always equals PORTSTATUS.
 *	</table>
 */
public class VssmEventPipe {

    /**
     * Blocks on the pipe's queue and hands each event to the bean. It stops once mIsAlive is
     * cleared, which happens through shutdown() or when the queue reports it is closed.
     */
    private static class EventMonitorThread extends Thread {
	private VssmEventPipe eventPipe;
	private boolean mIsAlive;

	public EventMonitorThread (VssmEventPipe parent) {
	    eventPipe = parent;
	    mIsAlive = true;
	}
	public void shutdown() {
	    mIsAlive = false;
	}
	/**
	 * After shutdown() this does nothing, so a thread that was shut down before starting never
	 * runs.
	 */
	public void start() {
	    if (mIsAlive)
		super.start();
	}
	public void run() {
	    while (mIsAlive) {
		try {
		    VssmEvent e;
		    DebugLog.log(5, "Listen to VSSM event...");
		    // The Long.MAX_VALUE timeout means the loop only turns when an event arrives or
		    // getEvent throws. Clearing mIsAlive alone does not wake it; close() also closes the
		    // queue.
		    e = eventPipe.mQueue.getEvent(Long.MAX_VALUE);
		    DebugLog.log(5, "Got VSSM event device=" + 
			((VideoBeanEvent)e).device + " event=" + 
			((VideoBeanEvent)e).event);
		    // A byte[] info is replaced by a String decoded with the platform default charset, so
		    // listeners never see the raw bytes.
		    if ((e.info != null) && (e.info instanceof byte[]))
			e.info = new String((byte [])e.info); // Convert to string

		    // The table is keyed by the Integer event id. Events with no entry keep their own
		    // message.
		    if (eventPipe.mMsgTable != null) {
			String newMsg = (String) eventPipe.mMsgTable.get(new Integer(((VideoBeanEvent)e).event));
			if (newMsg != null) {
			    ((VideoBeanEvent)e).setMessage(newMsg);
			}
		    } else {
			DebugLog.log(2, "Event Message Table is not set");
		    }

		    // The source is set to the bean before firing, so listeners see the bean and not the
		    // pipe.
		    e.setSource(eventPipe.mBean);
		    eventPipe.mBean.fireVssmEvent(e);
		    DebugLog.log(5, 
			" !!!! New Event device = " + ((VideoBeanEvent)e).device + 
			" type = " + ((VideoBeanEvent)e).event + 
			" Time = " + ((VideoBeanEvent)e).tod + 
			" Info = " + e.info + " cookie = " + e.cookie);
		}
		catch (VSSMException ex) {
		    // major code 16: the queue has been closed
		    if (ex.major == 16) {
			DebugLog.log(3, "Interrupted VSSMException: Queue closed");
			mIsAlive = false;
		    }
		    else
			DebugLog.log(2, ex, "VSSMException in a EventMonitorThread (" +
			    ex.major + ") ... keep observing the event");
		} catch (Exception ex) {
		    // Any other failure is logged and the loop keeps reading. Only the closed-queue code
		    // ends it.
		    DebugLog.log(2, ex, "Exception in a EventMonitorThread ... keep observing the event");
		}
	    }
	    DebugLog.log(3, "EventMonitorThread exitting");
	}
    }

    private EventMonitorThread mMonitor;
    private VssmBean mBean;
    private EventQueue mQueue;
    private Hashtable mMsgTable;

    /**
     * Initializes a <code>VssmEventPipe</code> object.
     * and <code>EventMonitorThread</code> object. To create a new 
     * EventQueue it calls <code>VssmHelper.newEventQueue</code> method. 
     *
     * @param bean	A VssmBean object that acts as its source and
     *			the target of transmission of valid events.
     * @param msgTbl	A Hashtable that contains event messages.
     *			It allows VssmEventPipe to add error messages
     *			to VSSM events before its distribution.
     * @exception VSSMException When its <code>EventQueue</code> object fails
     * 			to be constructed, it throws an exception.
     */
    public VssmEventPipe(VssmBean bean, Hashtable msgTbl) throws VSSMException {
	mBean = bean;
	mMsgTable = msgTbl;
	// Order matters: create the queue, register it, then start the thread. If newEventQueue
	// throws, nothing is registered and no thread runs.
	mQueue = VssmHelper.newEventQueue(VssmHelper.DEFAULT_QUEUE_SIZE);
	mBean.registerEventQueue(mQueue, (long)-1, null);
	mMonitor = new EventMonitorThread(this);
	mMonitor.start();
	DebugLog.log(3, "EventPipe was created " + this);
    }

    /**
     * Closes the event listener queue and shuts down 
     * the thread after it finishes processing
     * the current event.
     */
    public void close() {
	DebugLog.log(3, "EventPipe is being closed " + this);
	// The flag is cleared before the queue is closed. Then the exception raised by the closed
	// queue ends the loop instead of being retried.
	mMonitor.shutdown();
	mBean.unregisterEventQueue(mQueue);
	mQueue.close();
	// Interrupts are swallowed and join is retried, so close() returns only after the monitor
	// thread has ended.
	while (true) {
	    try {
		mMonitor.join();
		DebugLog.log(3, "EventPipe has been closed " + this);
		return;
	    }
	    catch (InterruptedException ex) {
	    }
	}
    }
}
