package com.sun.broadcaster.playback.common;

/**
 * EventReceiverInterface
 */
public interface EventReceiverInterface
{
    // Interface:
    public void Notify(Object sender, long eventId, Object args, Object clientData);

} // End interface EventReceiverInterface
