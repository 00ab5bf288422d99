package com.sun.videobeans.event;

/** 
 * Event-type value standing for all event types.
 */
public interface AllEventType {
    public static final int value = -1;
}
