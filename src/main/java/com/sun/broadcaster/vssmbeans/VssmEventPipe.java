package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;

import java.util.Hashtable;

/**
 *	The event pipe to connect a VssmObject and listeners.
 */
public class VssmEventPipe {

	/**
	 * This monitor thread monitors the event queue and
	 * pass the dequeued event object to the listeners
	 * by calling the bean's fireVssmEvent function
	 */	
	private static class EventMonitorThread extends Thread {

		public EventMonitorThread(VssmEventPipe thisPipe) {
			owner = thisPipe;
			mIsAlive = true;
		}

		public void shutdown() {
			mIsAlive = false;
		}

		/**
		 * If shutdown ran first, no thread is started.
		 */
		public void start() {
			if (!mIsAlive) {
				return;
			}
			super.start();
		}
		
		public void run() {
			while (mIsAlive) {
				// Wait queue for events
				try {
					DebugLog.log(5, "Listen to VSSM event...");
					// Long.MAX_VALUE waits in effect without timeout; closing the queue is what
					// ends this wait, through the major code 16 case.
					VssmEvent evt = owner.mQueue.getEvent(Long.MAX_VALUE);
					DebugLog.log(5, "Got VSSM event device=" + evt.device + " event=" + evt.event);

					//
					//	To create the string object from the byte array info
					//
					if (evt.info != null && evt.info instanceof byte[]) {
						// Converted with the platform default charset.
						evt.info = new String((byte[])evt.info);	
					}
					
					//
					//	Get the human readable message from mMsgTable
					//
					if (owner.mMsgTable != null) {
						// Events with no table entry keep the message they arrived with.
						String msg = (String)owner.mMsgTable.get(new Integer(evt.event));
						if (msg != null) {
							evt.setMessage(msg);
						}
					}
					else {
						DebugLog.log(2, "Event Message Table is not set");
					}
		
					evt.setSource(owner.mBean);
					owner.mBean.fireVssmEvent(evt);
			
					DebugLog.log(5, " !!!! New Event device = " + evt.device + " type = " + evt.event
										+" Time = " + evt.tod + " Info = " + evt.info + " cookie = " + evt.cookie);
				}
				catch (VSSMException vssm) {
					// major code 16: the queue has been closed
					if (vssm.major == VSSMException.INTR) {
						DebugLog.log(3, "Interrupted VSSMException: Queue closed");
						mIsAlive = false;
					}
					else {
						DebugLog.log(2, vssm, "VSSMException in a EventMonitorThread (" + vssm.major + ") ... keep observing the event");
					}
				}
				catch (Exception ex) {
					// Any other failure, including a listener exception, is logged and the loop
					// continues.
					DebugLog.log(2, ex, "Exception in a EventMonitorThread ... keep observing the event");
				}
			}

			DebugLog.log(3, "EventMonitorThread exitting");
		}
		
		private boolean mIsAlive;
		private VssmEventPipe owner;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	//
	//	VssmEventPipe
	//

	/**	Constructor. The monitor thred is started here */
	public VssmEventPipe(VssmBean thisBean, Hashtable msgTable) throws VSSMException{
		mBean = thisBean;
		mMsgTable = msgTable;
		mQueue = VssmHelper.newEventQueue(VssmHelper.DEFAULT_QUEUE_SIZE);
		// Mask -1L has every bit set, and devices is null.
		mBean.registerEventQueue(mQueue, -1L, null);
		mMonitor = new EventMonitorThread(this);
		mMonitor.start();
		DebugLog.log(3, "EventPipe was created " + this);
	}

	public void close() {
		DebugLog.log(3, "EventPipe is being closed " + this);
		// Order matters: clear the flag first so the thread exits once the closed queue wakes it
		// from getEvent.
		mMonitor.shutdown();
		mBean.unregisterEventQueue(mQueue);		
		mQueue.close();
		// Retries on interrupt so close returns only after the monitor thread has ended. Called
		// on the monitor thread itself, from a listener, it does not wait: the thread ends once
		// the callback returns.
		while (Thread.currentThread() != mMonitor) {
			try {
				mMonitor.join();
				break;
			}
			catch (InterruptedException e) {
			}
		}
		DebugLog.log(3, "EventPipe has been closed " + this);
	}

	private Hashtable mMsgTable;
	private EventQueue mQueue;
	private VssmBean mBean;
	private EventMonitorThread mMonitor;
}
