/*
 * Callback receiving an event's data as a Serializable with its Event.
 */
package com.sun.videobeans.event;

import java.io.Serializable;

public interface ConsumerCallBack {
    public void handleEvent(Serializable data, com.sun.videobeans.event.Event e);
}
