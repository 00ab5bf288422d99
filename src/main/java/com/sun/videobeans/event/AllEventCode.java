package com.sun.videobeans.event;

/**
 * Represents the codes for @see AllEventType
 */
public interface AllEventCode {
    public static final int value = -1;
}
