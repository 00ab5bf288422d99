package com.sun.broadcaster.browser;

/**
 * Defines utilities public to an EventSender.
 */
public class EventSenderUtil
{
  public static final long eventObjectDestroyed       = MakeEventId(1, 1);

  // The event type is kept in the upper 32 bits, the event code in the lower 32 bits.
  public static final long MakeEventId(int eventClass, int eventSubclass) {
    // MakeEventId(1, 1) gives 0x100000001. The eventSubclass is masked to 32 bits so that a
    // negative one leaves the upper bits alone.
    return ((long)eventClass << 32) | ((long)eventSubclass & 0xFFFFFFFFL);
  }

  public static final int GetEventType(long eventId) {
    return (int)(eventId >> 32);
  }

  public static final int GetEventCode(long eventId) {
    return (int)(eventId);
  }
}
