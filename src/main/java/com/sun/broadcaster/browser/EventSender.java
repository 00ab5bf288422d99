package com.sun.broadcaster.browser;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * EventSender is an object that can send specific event types to Receiver
 * objects.  This object provides the ability to send synch/asynch
 * events to a group of event EventReceiverInterface objects.  It can be
 * used as an intra- or inter- application event broadcaster.
 *
 * Requirements:  
 *
 * EventReceiverInterface objects should NOT be tied to a thread for
 * their execution.  They can process any event broadcasted to them in
 * either the thread of the broadcast (i.e. synchronous broadcast) or in
 * an internal thread (i.e. asynchronous broadcast).  Unless, of course,
 * such processing STRICTLY requires the use of a specific thread (such as
 * the case in processing of some events from AWT event threads, etc.).
 */
public class EventSender implements EventSenderInterface, Cloneable {

  /**
   * Constructor
   */
  public EventSender() {

    super();
  }

  /**
   * This method registers an EventReceiverInterface object to be triggered
   * whenever this EventSender broadcasts ANY events.
   *
   * @param eri The EventReceiverInterface object that will be triggered when
   *            events are broadcasted.
   * @param clientData A client-defined object that will be telegraphed back
   *                   to the eri when it is notified of events.  The
   *                   EventSender doesn't care abouth clientData.  It
   *                   simply remembers it for the eri.
   */
  public void RegisterEventReceiver(EventReceiverInterface eri,
                                    Object clientData) {

    // A null receiver is silently ignored and never stored in the receiver vector.
    if (eri == null)
      return;

    //
    // Check if the eri has already been registered.  If so, just return.
    //
    if (FindReceiver(eri) >= 0)
      return;

    // FindReceiver above keeps at most one entry per receiver, matched by the receiver's equals,
    // so registering again does not replace the earlier clientData.
    receiverVector.addElement(new ReceiverData(eri, clientData));
  }

  /**
   * This method un-registers an EventReceiverInterface object.  If there are
   * multiple registrations of the same EventReceiverInterface object, then this
   * function has undefined behavior.
   *
   * @param eri The EventReceiverInterface object that should no longer be
   *            triggered by this EventSender.
   */
  public void UnregisterEventReceiver(EventReceiverInterface eri) {

    // Removes only the first entry whose receiver equals eri. A receiver that is not registered is
    // ignored.
    int ndx = FindReceiver(eri);
    if (ndx >= 0)
      receiverVector.removeElementAt(ndx);
  }

  /**
   * This method synchronously broadcasts an event to all registered
   * EventReceiverInterface objects.
   *
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void Broadcast(long eventId, Object args) {

    // Receivers see this EventSender as the sender.
    this.Broadcast(this, eventId, args);  // 'this' == this EventSender
  }

  /**
   * This method synchronously broadcasts an event to all registered
   * EventReceiverInterface objects.  It allows this EventSender object to
   * specify a sender object different from itself.
   *
   * @param sender The sender of this event.
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void Broadcast(Object sender, long eventId, Object args) {

    //
    // Do a synchronous broadcast here.  Simply iterate through the vector of
    // registered receivers and notify them all.
    //
    for (int i=0; i < receiverVector.size(); i++) {

      ReceiverData elem = (ReceiverData)receiverVector.elementAt(i);

      // Each receiver gets its own try block, so an exception from one receiver does not stop
      // delivery to the others.
      try {
        // The clientData stored at registration is handed back with every event.
        elem.receiver.Notify(sender, eventId, args, elem.clientData);
      }
      catch (RuntimeException rex) {
        // A runtime exception drops the receiver from this sender's vector. Checked exceptions
        // below are only logged, and the receiver stays registered.
        System.out.println("Broadcast: RuntimeException - "+rex);
        //
        // The eri has a problem.  Since it has thrown a runtime exception,
        // it's likely that the thread that it exists in has died.
        // Just unregister it.
        //
        UnregisterEventReceiver(elem.receiver);
        if (!receiverVector.contains(elem))
          i--;
      }
      catch (Exception ex) {
        System.out.println("Broadcast: Exception - "+ex);
      }
    }
  }

  /**
   * This method asynchronously broadcasts an event to all registered
   * EventReceiverInterface objects.  It allows an application to delegate
   * the execution of event callbacks to the internal AsynchBroadcast thread.
   * This removes the relevant callback code execution from the app's cpu, and
   * gives another benefit:  It allows the callback code to execute in a thread
   * different from the firing thread (a real benefit for some of Java's AWT
   * event notifications).
   *
   * If you broadcast multiple events asynchronously in a rapid sequence, there
   * is NO guarantee that each client callback thread will receive/process those
   * events in the order in which you broadcasted them.  This is due to Java's
   * serious thread scheduling limitation of having every thread run at the same
   * priority (but it's much worse than that)!!!
   *
   * NOTE:  The 'receiver' portion of this two-way communication should generally
   * perform ONLY operations that themselves will not cause the remote 'sender'
   * to potentially block, such as RPC calls.  It's likely that the vast
   * majority of such a 'receiver's calls should be made asynchronously.
   *
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void BroadcastAsync(long eventId, Object args) {

    //
    // Refer to the 'this' == this EventSender
    //
    this.BroadcastAsync(this, eventId, args);
  }

  /**
   * This method asynchronously broadcasts an event to all registered
   * EventReceiverInterface objects.  It allows this EventSender object to
   * specify a sender object different from itself.  It allows an application
   * to delegate the execution of event callbacks to the internal
   * AsynchBroadcast thread.  This removes the relevant callback code
   * execution from the app's cpu, and gives another benefit:  It allows the
   * callback code to execute in a thread different from the firing thread
   * (a real benefit for some of Java's AWT event notifications).
   *
   * If you broadcast multiple events asynchronously in a rapid sequence, there
   * is NO guarantee that each client callback thread will receive/process those
   * events in the order in which you broadcasted them.  This is due to Java's
   * serious thread scheduling limitation of having every thread run at the same
   * priority (but it's much worse than that)!!!
   *
   * NOTE:  The 'receiver' portion of this two-way communication should generally
   * perform ONLY operations that themselves will not cause the remote 'sender'
   * to potentially block, such as RPC calls.  It's likely that the vast
   * majority of such a 'receiver's calls should be made asynchronously.
   *
   * @param sender The sender of this event.
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void BroadcastAsync(Object sender, long eventId, Object args) {

    //
    // Just create an EventSender 'hack' object and store it's receiver vector
    // (a clone of ours) locally.  Then, call its Broadcast() method within the
    // threaded context of our internal AsynchBroadcast thread.
    //
    EventSender es = new EventSender();
    es.eventQueue.thisThread.stopDispatching();
    es.eventQueue.thisThread.interrupt();
    // The receiver vector is cloned so the queued event goes to the receivers registered now.
    // Later register or unregister calls do not change it, and a receiver dropped during the async
    // broadcast is removed only from the copy. The clone is shallow, so the ReceiverData entries
    // are shared.
    es.receiverVector = (Vector)this.receiverVector.clone();
    // The event goes on this sender's queue, so it is delivered on this sender's dispatch thread
    // using the snapshot held by es. Building es also creates its own EventQueue and starts
    // another dispatch thread, which is stopped right away since es only holds the snapshot.
    eventQueue.postEvent(es, sender, eventId, args);
  }

  /**
   * Finalize the EventSender.
   */
  protected void finalize() throws Throwable {

    // Runs synchronously on the finalizer thread, with this EventSender as sender and null args.
    Broadcast(EventSenderUtil.eventObjectDestroyed, null);
    // The dispatch thread holds the queue but not this sender, so it is stopped here.
    eventQueue.thisThread.stopDispatching();
    eventQueue.thisThread.interrupt();
    super.finalize();
  }

  // --- Private methods -------------------------------------------------------

  private ReceiverData elementAt(int ndx) {

    return (ReceiverData)receiverVector.elementAt(ndx);
  }

  /**
   * Returns the index of the first entry whose receiver equals eri, or -1 if there is none.
   * Equality is decided by eri.equals, not by reference.
   */
  private int FindReceiver(EventReceiverInterface eri) {

    int retVal = -1;

    for (int i=0; i < receiverVector.size(); i++) {

      if (eri.equals(((ReceiverData)receiverVector.elementAt(i)).receiver)) {
        retVal = i;
        break;
      }
    }

    return retVal;
  }

  /**
   * This class corresponds to a single receiver/clientData pair in this
   * EventSender's receiver vector.
   */
  class ReceiverData {

    public EventReceiverInterface receiver;
    public Object clientData;

    /**
     * Constructor.
     */
    public ReceiverData(EventReceiverInterface receiver, Object clientData) {

      this.receiver = receiver;
      this.clientData = clientData;
    }
  }

  /**
   * This class is the data structure stored in this EventSender's event queue.
   */
  static class EventQueueItem {

    public long eventId;
    public EventSender eventSender;
    public Object sender;
    public Object args;
    /**
     * Null for the last item in the queue.
     */
    public EventQueueItem next;  // (next event in queue)

    /**
     * Constructor.
     */
    EventQueueItem(EventSender eventSender, Object sender, long eventId, Object args) {

      this.eventId = -1;
      this.eventSender = eventSender;
      this.sender = sender;
      this.eventId = eventId;
      this.args = args;
    }
  }

  /**
   * This class stores events to be asynchronously broadcast
   * to all registered EventReceiverInterface objects.
   */
  static class EventQueue {

    private EventDispatchThread thisThread;
    private EventQueueItem queue = null;

    /**
     * Constructor.
     */
    public EventQueue(EventSender owner) {

      // The queue's hashCode in the name tells the dispatch threads of different senders apart.
      String s = "PTACW-EventSender-EventQueue-"+hashCode();
      // The dispatch thread starts as soon as the queue is built, so every EventSender owns a
      // thread; the copies made by BroadcastAsync stop theirs at once.
      thisThread = new EventDispatchThread(owner, s, this);
      thisThread.start();
    }

    /**
     * Properly destroy the EventQueue.
     */
    protected void finalize() throws Throwable {

      // Clearing the flag alone would leave the thread waiting in getNextEvent. The interrupt
      // wakes it, and run() sees the cleared flag and leaves its loop.
      thisThread.stopDispatching();
      thisThread.interrupt();
      super.finalize();
    }

    /**
     * Posts an event to the end of the queue and wakes up a waiting
     * dispatcher if the queue was empty.
     */
    public synchronized void postEvent(EventSender eventSender,
                                       Object sender,
                                       long eventId,
                                       Object args) {

      EventQueueItem item = new EventQueueItem(eventSender, sender, eventId, args);

      //
      // If the queue is empty, add the item and return.
      //
      if (queue == null) {
        // Waiters block only while the queue is empty, so they need waking only when it goes from
        // empty to non-empty.
        queue = item;
        notifyAll();
        return;
      }

      //
      // Find end of the linked list of queued events
      //
      EventQueueItem qi = queue;
      // Walks to the tail so events are dispatched in the order they were posted. Each post costs
      // time in proportion to the queue length.
      while (qi.next != null)
        qi = qi.next;

      //
      // add a new item at the end of the linked list of queued events
      //
      qi.next = item;
    }

    /**
     * Retrieves and *removes* the next event from the queue.
     * If the queue is empty, it will wait for an item to become available.
     *
     * @return The next available event.
     */
    public synchronized EventQueueItem getNextEvent() throws InterruptedException {

      //
      // If the queue is empty, wait for an item to be added.
      //
      while (queue==null)
        wait();

      //
      // Grab the next item and return it.
      //
      EventQueueItem qi = queue;
      // Unlinks the head. The returned item's next field still points into the queue.
      queue = queue.next;

      return qi;
    }

    /**
     * Peeks at the next event *without* removing it from the queue.
     *
     * @return The next event, if there is one.
     *         (if the queue is empty the return value is null)
     */
    public synchronized EventQueueItem peekEvent() {

      if (queue != null)
        return queue;

      return null;
    }

    /**
     * Peeks at the next event of 'eventId' type *without* removing it from
     * the queue.
     *
     * @return The next event if an event of 'eventId' type is in the queue.
     *         (if the queue is empty or no such event is in the queue, then
     *          a null value is returned)
     */
    public synchronized EventQueueItem peekEvent(int eventId) {

      // The int argument is widened to long, so only event ids within int range can match.
      for (EventQueueItem qi=queue; qi != null; qi=qi.next) {
        if (qi.eventId == eventId)
          return qi;
      }
      
      return null;
    }

    synchronized void removeSenderEvents(Object sender) {

      EventQueueItem qi = queue;
      EventQueueItem qiPrev = null;

      while (qi != null) {

        // next is saved first because a matching item gets unlinked. qiPrev advances only past
        // kept items, so runs of matching items are all removed.
        EventQueueItem qiNext = qi.next;

        if (qi.sender.equals(sender)) {

          if (qiPrev == null)
            queue = qi.next;
          else
            qiPrev.next = qi.next;
        }
        else
          qiPrev = qi;

        qi = qiNext;
      }
    }
  }  // end EventQueue

  /**
   * This is the thread that asynchronously broadcasts events in this
   * EventQueue.
   */
  static class EventDispatchThread extends Thread {

    private WeakReference     owner;
    private EventQueue        theQueue;
    private boolean           doDispatch;

    public EventDispatchThread(EventSender owner, String name, EventQueue queue) {

      super(name);
      this.owner = new WeakReference(owner);
      // Cleared by stopDispatching. run() checks it once per event, so an event already taken is
      // still broadcast.
      doDispatch = true;
      theQueue = queue;
    }

    /**
     * Stops event dispatching in this thread.
     */
    public void stopDispatching() {

      doDispatch = false;
    }

    public void run() {

      //
      // Continually remove item from the queue and broadcast the event
      // synchronously.
      //
      while (doDispatch) {

        EventQueueItem ei = null;

        try {
          // Blocks until an event is posted.
          ei = theQueue.getNextEvent();
          try {
            // Broadcasts through the EventSender stored in the item, which holds the receiver
            // snapshot, not through the owner.
            ei.eventSender.Broadcast(ei.sender, ei.eventId, ei.args);
            if (ei.eventSender != owner.get())
              ei.eventSender.receiverVector.removeAllElements();
          }
          catch (Exception exc) {
            System.out.println("AsynchBroadcastThread Exception - exc = "+exc);
            if (ei != null)
              System.out.println("   sender = "+ei.sender+", eventId = "+ei.eventId+", args = "+ei.args);
          }
        }
        catch (ThreadDeath td) {
          // Exit without fanfare if this thread is killed
          return;
        }
        catch (Throwable th) {
          // The InterruptedException from stopping ends the thread quietly. Any other Throwable is
          // logged, and the loop goes on while doDispatch is still true.
          if (!doDispatch)
            return;
          System.err.println("AsynchBroadcastThread Exception occurred during event dispatching:");
          if (ei != null)
            System.out.println("   sender = "+ei.sender+", eventId = "+ei.eventId+", args = "+ei.args);
          th.printStackTrace();
        }
      }
    }
  }

  // --- Member variables ------------------------------------------------------

  private Vector receiverVector = new Vector(0, 3);  // Registered EventReceiverInterfaces

  private String svcName;

  private EventQueue eventQueue = new EventQueue(this);
}
