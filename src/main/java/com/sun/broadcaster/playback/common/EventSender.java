package com.sun.broadcaster.playback.common;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Provides event sender functionality
 */

public class EventSender implements EventSenderInterface, Cloneable	
{
    // Construction
    public EventSender()
    {
        // Receivers are kept in registration order and notified in that order. The vector starts
        // with capacity zero and grows by three. The eventQueue field initializer runs during
        // construction, so every EventSender starts its own dispatch thread; the copies made by
        // BroadcastAsync stop theirs at once.
        receiverVector = new Vector(0,3);
    }

    // Interface:
    public void RegisterEventReceiver(EventReceiverInterface eri, Object clientData) 
    {
        // A null receiver is ignored silently rather than stored.
        if (null == eri)
            return;
        
        // make sure that eri has not already been registered -
        // - do nothing if we find we're already registered
        if (FindReceiver(eri) >= 0)
            return;
        
        // Add eri and clientData to the receiverVector
        // - do not clone as we want only one copy in the vector

        receiverVector.addElement(new ReceiverData(eri, clientData));
    }

    /**
     * Unregistering a receiver that was never registered does nothing. eri must not be null while
     * any receiver is registered, because FindReceiver calls eri.equals.
     */
    public void UnregisterEventReceiver(EventReceiverInterface eri)
    {
        int nReceiver = FindReceiver(eri);
        if (nReceiver >= 0)
            receiverVector.removeElementAt(nReceiver);
    }

    /**
     * Receivers get this EventSender as the sender argument.
     */
    public void Broadcast(long eventId, Object args) 
    {
        Broadcast(this, eventId, args);
    } // end Broadcast

    /**
     * Runs synchronously on the caller's thread and returns only after every receiver has been
     * notified.
     */
    public void Broadcast(Object sender, long eventId, Object args) 
    { 
        for (int i = 0; i < receiverVector.size(); i++)
        {
            ReceiverData rd = (ReceiverData)receiverVector.elementAt(i);

            // A RuntimeException unregisters the failing receiver, so it gets no further events,
            // including the destroyed notice sent from finalize. Any other Exception is only
            // logged, and the receiver stays registered. Errors are not caught here.
            try
            {
                rd.receiver.Notify(sender, eventId, args, rd.clientData);
            }
            catch (RuntimeException runtime)
            {
                // unregister receiver
                // (to prevent subsequent issue of object destruction notification)
                System.out.println("Broadcast: RuntimeException - " + runtime);
                UnregisterEventReceiver(rd.receiver);
                if (!receiverVector.contains(rd))
                    i--;
            }
            catch (Exception exc)
            {
                System.out.println("Broadcast: Exception - " + exc);
            }
        } // end for(...)
    } // end Broadcast

	
	
    /**
     * Same as Broadcast(long, Object), but queued. The sender argument is this object, not the
     * copy that does the delivery.
     */
    public void BroadcastAsync(long eventId, Object args) 
    {
        BroadcastAsync(this, eventId, args);
    } // end BroadcastAsync

    /**
     * Returns without waiting for delivery.
     */
    public void BroadcastAsync(Object sender, long eventId, Object args) 
    {
        // Implement asynch broadcasting, using a thread.
 
        // Copy the receivers into a new sender and put the broadcast request on the queue.
        // The dispatch thread calls "Broadcast" whenever a new item on the queue gets processed.
		
        EventSender senderThread = new EventSender();
        senderThread.eventQueue.thisThread.stopDispatching();
        senderThread.eventQueue.thisThread.interrupt();

        // The receiver list is snapshotted now. Receivers registered after this call miss the
        // event. A receiver removed after a RuntimeException is dropped only from the copy, not
        // from this list.
        senderThread.receiverVector = (Vector)receiverVector.clone();

        // The copy is queued on this sender's own queue. Its dispatch thread calls the copy's
        // Broadcast, so events are delivered in posting order. The copy's own dispatch thread is
        // stopped right away since the copy only holds the snapshot.
        eventQueue.postEvent(senderThread, sender, eventId, args);

    } // end BroadcastAsync

    /**
     * Remaining receivers are told synchronously that this sender is going away. args is always
     * null for this event.
     */
    protected void finalize() throws Throwable
    {
        long eventId = EventSenderUtil.eventObjectDestroyed;
        Broadcast(eventId, (Object)null);
        // The dispatch thread holds the queue but not this sender, so it is stopped here.
        eventQueue.thisThread.stopDispatching();
        eventQueue.thisThread.interrupt();
        super.finalize();
    }

    // helper methods
    private ReceiverData elementAt(int nReceiver)
    {
        return (ReceiverData) receiverVector.elementAt(nReceiver);
    }

    /**
     * Matching uses equals, so a receiver equal to one already registered counts as a duplicate.
     * The first registration's clientData is kept. Returns -1 if there is no match.
     */
    private int FindReceiver(EventReceiverInterface eri)
    {
        // iterate through the receiverVector
        // and see if eri is in there
        Object obj;
        for (int i = 0; i < receiverVector.size(); i++)
        {
            obj = ((ReceiverData)receiverVector.elementAt(i)).receiver;
            if (eri.equals(obj))
                return  i;
        }

        return -1; // unable to locate
    } // end FindReceiver
	
	/////////////  Inner Class Definitions //////////////////////////////

    class ReceiverData 
    {
        /**
         * Pairs a receiver with the clientData it registered with. clientData is passed back
         * unchanged on every Notify.
         */
        public EventReceiverInterface  receiver;
        public Object                  clientData;

        public ReceiverData(EventReceiverInterface theReceiver, Object theClientData)
        {
            receiver      = theReceiver;
            clientData    = theClientData;  
        }
    }      

    /**
     * One queued asynchronous broadcast. eventSender is the receiver-list copy that will do the
     * delivery.
     */
    static class EventQueueItem
    {
        public EventQueueItem(	EventSender theEventSender  , 
            Object      theSendingObject, 
            long                eventId, 
            Object      theEventArgs )
        {
            eventSender  = theEventSender;
            sender       = theSendingObject;
            this.eventId = eventId;
            args         = theEventArgs;  
        } // end constructor

        // attributes:
        public EventSender      eventSender;
        public Object           sender;
        public long             eventId = -1;
        public Object           args;

        /**
         * Singly linked; null marks the tail.
         */
        public EventQueueItem next;
		
    } // end EventQueueItem 
	
    /**
     * FIFO queue of pending broadcasts, with one dispatch thread per queue. The hash code keeps
     * thread names apart.
     */
    static class EventQueue
    {
        private EventQueueItem queue;
        private EventDispatchThread thisThread;

        public EventQueue(EventSender owner)
        {
            // initialize the queue to empty 
            queue = null;

            // create and start the thread
            String threadName = "PTACW-EventSender-EventQueue-" + this.hashCode();
			
            thisThread = new EventDispatchThread(owner, threadName, this);
            thisThread.start();
        }
		
        /**
         * Clears the flag before interrupting, so the dispatch loop exits instead of waiting
         * again.
         */
        protected void finalize() throws Throwable
        {
            thisThread.stopDispatching();
            thisThread.interrupt();
            super.finalize();
        }

        /**
         * Appending walks to the tail, so each post costs time proportional to the queue length.
         */
        public synchronized void postEvent
            ( 	EventSender sendingObject,  
                Object      sender, 
                long		eventId, 
                Object      eventArgs
			)
        {
            EventQueueItem item = new EventQueueItem( sendingObject, sender, eventId, eventArgs );

            // Only the empty-to-nonempty transition needs notifyAll, because getNextEvent waits
            // only while the queue is empty.
            if (queue == null)   // ...then insert
            {
                queue = item;
                notifyAll();
                return;
            }
			
            // otherwise go to the end and append
			EventQueueItem itemPointer = queue;
			
            while (itemPointer.next != null)
				itemPointer = itemPointer.next;
			
			itemPointer.next = item;
        }

        /**
         * Blocks until an item is present, then unlinks and returns the head. An interrupt
         * surfaces as InterruptedException.
         */
        public synchronized EventQueueItem getNextEvent() throws InterruptedException
        {
            // A loop rather than an if, so a wakeup that finds the queue still empty waits again.
            while (queue == null)
                wait();

            EventQueueItem item = queue;

			queue = queue.next;
			
            return item;
        }

        /**
         * Returns the head without removing it, or null when the queue is empty.
         */
        public synchronized EventQueueItem peekEvent()
        {
            if (queue != null)
                return queue;
            else
                return null;
        }

        /**
         * Returns the first queued item with this id, without removing it. The int is widened to
         * long for the compare.
         */
        public synchronized EventQueueItem peekEvent(int eventId)
        {
            EventQueueItem item = queue;

            while (item != null)
            {
                if (item.eventId == eventId)
                    return item;
                item = item.next;
            }

            return null;
        }

        /**
         * Unlinks every item whose sender equals the argument. prev advances only past kept items,
         * so consecutive matches are all removed. An item with a null sender throws
         * NullPointerException.
         */
        synchronized void removeSenderEvents(Object sender) 
        {
            // remove any events with sender from the queue
            EventQueueItem item = queue;
             
            EventQueueItem prev = null;
            while (item != null) 
            {
                if (item.sender.equals(sender)) 
                { 
                    if( prev  == null )
                        queue = item.next;
                    else
                        prev.next = item.next;
                }
                else
                    prev = item; 
                item = item.next;               

            } // end while(...)
			
        }
		
    } // end EventQueue

    /**
     * Static, so it holds its queue only through theQueue.
     */
    static class EventDispatchThread extends Thread 
    {
        private WeakReference eventSender;
        private EventQueue   theQueue;
        private boolean      doDispatch;

        public EventDispatchThread(EventSender eventSender, String Name, EventQueue q)
        {
            super(Name);
            this.eventSender = new WeakReference(eventSender);
            doDispatch = true;
            theQueue = q;
        }

        public void stopDispatching() 
        {
            doDispatch = false;
        }

        /**
         * Each pass takes one item and broadcasts it. A failure is logged, and the loop continues
         * until stopDispatching has been called.
         */
        public void run() 
        {
            while (doDispatch)
            {
                EventQueueItem item = null;
                try 
                {
                    // Wait for an event to be posted
                    item = theQueue.getNextEvent();

                    // Now "Broadcast" it.
                    try
                    {           
                        // Exceptions from one broadcast are logged here so the next queued item is
                        // still processed.
                        item.eventSender.Broadcast(item.sender, item.eventId, item.args);
                        if (item.eventSender != eventSender.get())
                            item.eventSender.receiverVector.removeAllElements();
                    }
                    catch (Exception exc)
                    {
                        System.out.println("AsynchBroadcastThread Exception - exc = " + exc);
                        if (item != null)
                        System.out.println("   sender = " + item.sender + 
                                               ", eventId = " + item.eventId + 
                                               ", args = " + item.args);
                    }
                }
                // ThreadDeath ends the dispatch thread
                catch ( ThreadDeath t){ return ; }
                catch(final Throwable t)
                {
                    // The InterruptedException from stopping ends the thread quietly. Any other
                    // Throwable is logged, and the loop goes on while doDispatch is still true.
                    if (!doDispatch)
                        return;
                    System.err.println("AsynchBroadcastThread Exception occurred during event dispatching:");
                    if (item != null)
                    System.out.println("   sender = " + item.sender + 
                                           ", eventId = " + item.eventId + 
                                           ", args = " + item.args);
                    t.printStackTrace();
                } // end try/catch
				

            } // end while(...)
        }  // end run
    }   // end EventDispatchThread


    private Vector          receiverVector;
    private String          svcName;
	
	///////////////////////////////////////////////////////////////
    /** the event queue for this object */
    private EventQueue eventQueue = new EventQueue(this);
} // End class EventSender
