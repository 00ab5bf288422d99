package com.sun.broadcaster.browser;

/**
 * Defines the public interface to an EventSender.
 */
public interface EventSenderInterface {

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
                                    Object clientData) throws Exception;

  /**
   * This method un-registers an EventReceiverInterface object.  If there are
   * multiple registrations of the same EventReceiverInterface object, then this
   * function has undefined behavior.
   *
   * @param eri The EventReceiverInterface object that should no longer be
   *            triggered by this EventSender.
   */
  public void UnregisterEventReceiver(EventReceiverInterface eri) throws Exception;

  /**
   * This method synchronously broadcasts an event to all registered
   * EventReceiverInterface objects.
   *
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void Broadcast(long eventId, Object args) throws Exception;

  /**
   * This method synchronously broadcasts an event to all registered
   * EventReceiverInterface objects.  It allows this EventSender object to
   * specify a sender object different from itself.
   *
   * @param sender The sender of this event.
   * @param eventId The ID of the event being broadcasted (must be > 0).
   * @param args Event-specific arguments.
   */
  public void Broadcast(Object sender, long eventId, Object args) throws Exception;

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
  public void BroadcastAsync(long eventId, Object args) throws Exception;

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
  public void BroadcastAsync(Object sender, long eventId, Object args) throws Exception;
}
