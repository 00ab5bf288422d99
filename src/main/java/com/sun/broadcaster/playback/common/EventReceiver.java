package com.sun.broadcaster.playback.common;

/**
 * EventReceiver
 */
public class EventReceiver implements EventReceiverInterface
{
    // Interface:
    public void Notify(Object sender, long eventId, Object args, Object clientData) 
    { 
        // Only prints a fixed line; every argument is ignored.
        System.out.println("Notify");
		
		
	} // end Notify

    // Attributes:
    private String svcName;
	
} // End class EventReceiver
