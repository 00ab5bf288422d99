package com.sun.broadcaster.record.common;

/**
 Predefined events and event id helpers
 */

public class EventSenderUtil
{

    // predefined combined events
    public static final long eventObjectDestroyed =
        MakeEventId(1, 1);

    // Utility routines that the users can use

    /** Returns the 64 bit event id
    <ul>
    <li> upper part is the event type
    <li> lower part is the event code
    </ul>
    */
    public static final long MakeEventId(int typ, int code)
    {
        // The type goes in the upper 32 bits and the code in the lower 32. For example,
        // MakeEventId(1, 1) = 0x0000000100000001. The code is masked to 32 bits so that a
        // negative code leaves the upper bits alone.
        long id = (long)typ;
        return ((id << 32) | ((long)code & 0xFFFFFFFFL));
    }

    /**
     Returns the type of the event id passed in as parameter
     */
    public static final int GetEventType(long evtId)
    {
        // Arithmetic shift, so a negative type comes back unchanged.
        return (int) (evtId >> 32);
    }

    /**
     Returns the code of the event id passed in as parameter
     */
    public static final int GetEventCode(long evtId)
    {
        return (int) evtId;
    }

}
