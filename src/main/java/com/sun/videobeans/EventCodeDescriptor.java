package com.sun.videobeans;

import java.io.Serializable;

/**
 * Pairs a numeric event code with its display name; EventDescriptor holds an array of these.
 */
public final class EventCodeDescriptor implements Serializable {

    public int code;
    
    /**
     * A display name of this event code for a human reader
     */
    public String displayName;


    public EventCodeDescriptor() {
    }

    public EventCodeDescriptor(int code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

}
