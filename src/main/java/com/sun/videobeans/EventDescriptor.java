package com.sun.videobeans;

import java.io.Serializable;

/**
 * Describes one event device by number and display name, with the event codes listed for it.
 */
public final class EventDescriptor implements Serializable {

    public int device;
    
    /**
     * A display name of this event device for a human reader
     */
    public String displayName;

    public EventCodeDescriptor[] codes;

    
    public EventDescriptor() {
    }

    public EventDescriptor(int device, String displayName, EventCodeDescriptor[] codes) {
        this.device = device;
        this.displayName = displayName;
        this.codes = codes;
    }

}
