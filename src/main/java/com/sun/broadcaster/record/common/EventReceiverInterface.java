package com.sun.broadcaster.record.common;

/**
 This interface is implemented by objects that receive broadcast events.
 Objects implementing it are registered with an event sender through
 RegisterEventReceiver, and get notice of events sent by Broadcast
 or BroadcastAsync.
 */

public interface EventReceiverInterface
{
    /**
     * clientData is the value given when this receiver was registered. If Notify throws a
     * RuntimeException, EventSender unregisters this receiver.
     */
    public void  Notify(Object sender, long evtId, Object parms,
                        Object clientData);
}
