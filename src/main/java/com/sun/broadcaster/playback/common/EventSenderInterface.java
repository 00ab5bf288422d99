/*
 * Declares how event receivers are registered and unregistered and how events are delivered to
 * them, synchronously or asynchronously, each with and without an explicit sender object; every
 * method may throw Exception.
 */
package com.sun.broadcaster.playback.common;

/**
 * EventSenderInterface
 */
public interface EventSenderInterface 
{

    public void RegisterEventReceiver(EventReceiverInterface receiver,
                                      Object clientData) 
                                         throws Exception;
  
    public void UnregisterEventReceiver(EventReceiverInterface receiver) 
                                            throws Exception;
  
    public void Broadcast(long eventId, Object args) 
                              throws Exception;

    /**
     * In EventSender the form without a sender passes the EventSender itself as the sender.
     */
    public void Broadcast(Object sender, long eventId, Object args) 
                              throws Exception;

    public void BroadcastAsync(long eventId, Object args) 
                                    throws Exception;

    public void BroadcastAsync(Object sender, long eventId, Object args) 
                                   throws Exception;
  
}
