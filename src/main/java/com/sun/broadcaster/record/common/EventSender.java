package com.sun.broadcaster.record.common;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 This class implements all the functions of EventSenderInterface.
 Objects which implement this interface can instantiate this class
 and use its methods to send events to registed EventReceiverInterface
 objects.
 */
public class EventSender implements EventSenderInterface, Cloneable
{

    // list of RegisterdEventReceiver objects
    private Vector receiverVector = new Vector(0,3);

    // service name
    private String svcName;

    /**
     * The queue starts its own dispatch thread, so every EventSender owns one; the temporary
     * senders made by BroadcastAsync stop theirs at once.
     */
    private EventQueue eventQueue = new EventQueue(this);

    /** Default Constructor
     */
    public EventSender()
    {
	super();
    }


    /**
     This method adds the EventReceiverInterface passed as a parameter
     * to the list of registered objects.  EventReceiverInterface uses
     * clientData as a context to tell the EventReceiver method on which
     * event has been sent
     */
    public void RegisterEventReceiver(EventReceiverInterface recv,
        Object clientData)
    {
	// A null receiver is ignored. A receiver already registered, matched by equals, keeps its
	// first clientData.
	if (recv == null)
	    return;

		// Make sure the receiver is not already registered
		if (FindReceiver(recv) >= 0)
		    return;

		ReceiverData rd = new ReceiverData(recv, clientData);
		receiverVector.addElement(rd);

    }

    /**
     The UnregisterEventReceiver method unregisters the EventReceiverInterface
     received as a parameter.  This way, the object will be no more a target
     for any broadcasted event.
     */
    public void UnregisterEventReceiver(EventReceiverInterface recv)
    {
	int index = FindReceiver(recv);
	if (index >= 0) {
		receiverVector.removeElementAt(index);
	}
    }

    /**
     This method sends an event to all the registered
     EventReceiverInterface objects (sender will be "this")
     */
    public void Broadcast(long evtId, Object parms)
    {
	Broadcast(this, evtId, parms);
    }

    /**
     This method broadcasts events to all registered
     EventReceiverInterface objects.
     */
    public void Broadcast(Object sender, long evtId, Object parms)
    {
	for (int i = 0; i < receiverVector.size(); i ++) {
		ReceiverData rd = (ReceiverData)receiverVector.elementAt(i);
		try {
		    rd.receiver.Notify(sender, evtId, parms, rd.clientData);
		}
		catch (RuntimeException exc) {
		    System.out.println("Broadcast: RuntimeException - "
			+ exc);
		    // A RuntimeException drops the receiver. Other exceptions are only logged.
		    UnregisterEventReceiver(rd.receiver);
		    if (!receiverVector.contains(rd))
			i--;
		}
		catch (Exception exc) {
		    System.out.println("Broadcast: Exception - "
			+ exc);
		}
	}
    }

    /**
     Send a message asynch to our registered receivers
    */
    public void BroadcastAsync(long evtId, Object parms)
    {
        BroadcastAsync(this, evtId, parms);
    }

    /**
     Send a message asynch to our registered receivers
    */
    public void BroadcastAsync(Object sender, long evtId, Object parms)
    {
	// The copy snapshots the receiver list, so registering or unregistering afterwards does not
	// change who gets this queued event. Events are delivered on this sender's queue thread in
	// posting order. The copy's own dispatch thread is stopped right away since the copy only
	// holds the snapshot.
	EventSender regEvents = new EventSender();
	regEvents.eventQueue.thisThread.stopDispatching();
	regEvents.eventQueue.thisThread.interrupt();
	regEvents.receiverVector = (Vector) receiverVector.clone();
	eventQueue.postEvent(regEvents, sender, evtId, parms);
    }

    /**
     Finalizer that fires an eventObjectDestroyed event
    */
    protected void finalize() throws Throwable
    {
	    // Sent synchronously to whoever is still registered when the object is collected.
	    Broadcast(EventSenderUtil.eventObjectDestroyed, null);
	    // The dispatch thread holds the queue but not this sender, so it is stopped here.
	    eventQueue.thisThread.stopDispatching();
	    eventQueue.thisThread.interrupt();

	    super.finalize();
    }

     private ReceiverData elementAt(int idx)
    {
	return (ReceiverData)receiverVector.elementAt(idx);
    }

    // Utility Routines

    /*
      Find the receiver
     */
    private int FindReceiver(EventReceiverInterface recv)
    {
	for (int i = 0; i < receiverVector.size(); i ++) {
	        ReceiverData rd = (ReceiverData)receiverVector.elementAt(i);
		// Matching uses the receiver's own equals, so equal receivers count as one.
		if (recv.equals(rd.receiver))
		    return i;
	}

	return -1;
    }

    // ---------------- private classes -----------------------------
    
    // Registered receiver and its client data

    class ReceiverData
    {
	public EventReceiverInterface receiver;
	public Object clientData;

	public ReceiverData(EventReceiverInterface recv, Object clientData)
	{
		this.receiver = recv;
		this.clientData = clientData;
	}
    };

    // ---------------- Private Classes -----------------------------

    static class EventQueueItem {
	public long eventId = -1L;
	public EventSender eventSender;
	public Object      sender;
	public Object      args;
	public EventQueueItem next;
	
	EventQueueItem(EventSender eSender, Object eSource,
		long eId, Object eArgs) {
	    eventSender = eSender;
	    sender = eSource;
	    eventId = eId;
	    args = eArgs;
	}
    }

    // Simple queue class that wraps a dispatch thread
    
    static class EventQueue {
	private EventDispatchThread thisThread;
	private EventQueueItem queue = null;

	public EventQueue(EventSender owner) {
	    String dispatchThreadName = new String("PTACW-EventSender-EventQueue-" + hashCode());
	    thisThread = new EventDispatchThread(owner, dispatchThreadName, this);
	    thisThread.start();
	}

	protected void finalize() throws Throwable
	{
	    // Clearing the flag alone would leave the thread blocked in wait(). The interrupt wakes
	    // it, and run sees doDispatch false and exits.
	    thisThread.stopDispatching();
            thisThread.interrupt();
	    super.finalize();
	}

	public synchronized void postEvent(EventSender eSender,
		Object eSource, long eId, Object eArgs) {
	    EventQueueItem item = new EventQueueItem(eSender, eSource, eId, eArgs);
	    // notifyAll is needed only on the empty-to-nonempty change, because the consumer waits
	    // only while the queue is empty.
	    if (queue == null) {
		queue = item;
		notifyAll();
		return;
	    }
	    else {
		EventQueueItem currQueue = queue;

		// Appends at the tail to keep FIFO order. Each post walks the whole list.
		while (currQueue.next != null) {
		    currQueue = currQueue.next;
		}
		currQueue.next = item;
		return;
	    }
	}

	/**
	 * Blocks until an item exists, then unlinks and returns the head.
	 */
	public synchronized EventQueueItem getNextEvent() throws InterruptedException {
	    EventQueueItem item;

	    while (queue == null)
		wait();

	    item = queue;
	    queue = queue.next;
	    return item;
	}

	public synchronized EventQueueItem peekEvent() {
	    if (queue != null) {
		return queue;
	    }
	    else
		return null;
	}

	public synchronized EventQueueItem peekEvent(int thisEventId) {
	    EventQueueItem currQ = queue;

	    while (currQ != null) {
		if (currQ.eventId == thisEventId) {
		    return currQ;
		}
		currQ = currQ.next;
	    }
	    return null;
	}


	/**
	 * Removes every queued item whose sender equals the argument. last advances only past items
	 * that are kept.
	 */
	synchronized void removeSenderEvents(Object sender)
	{
	    EventQueueItem qItem = queue;
	    EventQueueItem last = null;

	    while (qItem != null) {
		if (qItem.sender.equals(sender))
		{
		    if (last == null)
			queue = qItem.next;
		    else
			last.next = qItem.next;
		}
		else
		    last = qItem;
		qItem = qItem.next;

	    }
	}
    }

    // Class defining dispatch thread registered with EventReceiver
    
    static class EventDispatchThread 
	extends java.lang.Thread 
    { 
	private WeakReference eventSender;
	private EventQueue theQueue;
	private boolean doDispatch;

	public EventDispatchThread(EventSender evtSender, String name, 
		EventQueue eventQueue) {
	    super(name);
	    eventSender = new WeakReference(evtSender);
	    doDispatch = true;
	    theQueue = eventQueue;
	}

	public void stopDispatching() {
	    doDispatch = false;
	}

	public void run() {
	    while (doDispatch) {
		EventQueueItem item = null;
		try {
		    item = theQueue.getNextEvent();
		    try {
			item.eventSender.Broadcast(item.sender,
						    item.eventId,
						    item.args);
			if (item.eventSender != eventSender.get())
			    item.eventSender.receiverVector.removeAllElements();
		    }
		    catch (Exception exc) {
			System.out.println("AsynchBroadcastThread Exception"
			    + " - exc = "
			    + exc);
			if (item != null) {
			    System.out.println("   sender = "
				    + item.sender
				    + ", eventId = " + item.eventId
				    + ", args = " + item.args);
			}
		    }
		}
		catch (ThreadDeath td) {
		    // ThreadDeath ends the thread. The InterruptedException from stopping ends it
		    // quietly. Any other Throwable is logged and dispatching continues.
		    return;
		}
		catch (Throwable exc) {
		    if (!doDispatch)
			return;
		    System.err.println("AsynchBroadcastThread Exception"
			+ " occurred during event dispatching:");
		    if (item != null) {
			System.out.println("   sender = " + item.sender
			    + ", eventId = "
			    + item.eventId + ", args = "
			    + item.args);
		    }
		    exc.printStackTrace();
		}
	    }
	}
    }
}
