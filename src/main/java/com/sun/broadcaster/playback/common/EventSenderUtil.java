package com.sun.broadcaster.playback.common;

/**
 *  EventSenderUtil and related data structures
 */

public class EventSenderUtil
{
    static public final long eventObjectDestroyed =  MakeEventId (1, 1);	// event type 1, event code 1

    /////////////////////////////////////////////////////////
	// Static Methods:
    //----------------
	
    static public final long MakeEventId(int eventType, int eventCode)
    {
        // Type goes in the high 32 bits, code in the low 32 bits. MakeEventId(1, 1) is 4294967297.
        // The eventCode is masked to 32 bits so that a negative one leaves the type bits alone.
        return (((long)eventType << 32) | ((long)eventCode & 0xFFFFFFFFL));
    }
  
    static public final int GetEventType(long eventId)
    {
        // Arithmetic shift recovers the high 32 bits, so 4294967297 gives 1.
        return (int)(eventId >> 32);
    }

    static public final int GetEventCode(long eventId)
    {
        // Keeps the low 32 bits, so 4294967297 gives 1.
        return (int) eventId;
    }
} // End class EventSenderUtil
