package com.sun.broadcaster.record.common;

/**
 The EventSenderInterface defines a contract with any class that will send
 events: RegisterEventReceiver, UnregisterEventReceiver, Broadcast and
 BroadcastAsync.
 */

public interface EventSenderInterface
{
    /**
     This method adds the EventReceiverInterface passed as a parameter
     to the list of registered objects.
     */
    public void RegisterEventReceiver(EventReceiverInterface recv, 
	Object clientData)
	throws Exception;
    
    /**
     The UnregisterEventReceiver method unregisters the EventReceiverInterface
     received as a parameter.  This way, the object will be no more a target
     for any broadcasted event.
     */
    public void UnregisterEventReceiver(EventReceiverInterface recv)
	throws Exception;

    
    /**
     This method sends an event to all the registered
     EventReceiverInterface objects (sender will be "this")
     */
    public void Broadcast(long evtId, Object parms)
	throws Exception;
    
    /**
     This method broadcasts events to all registered
     EventReceiverInterface objects.
     */
    public void Broadcast(Object sender, long evtId, Object parms)
	throws Exception;
    
    /**
     Broadcast an event asynchronous to any registered receivers
    */
    public void BroadcastAsync(long evtId, Object parms)
    throws Exception;
    
    /**
     Broadcast an event asynchronous to any registered receivers
    */
    public void BroadcastAsync(Object sender, long evtId, Object parms)
    throws Exception;
}
