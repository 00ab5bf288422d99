/*
 * Event carrying a source, timestamp, type, status and message, all passed unchanged to
 * VideoBeanEvent.
 */
package com.sun.mediametadata.beans;

import com.sun.videobeans.beans.VideoBeanEvent;

public class AMSEvent extends VideoBeanEvent {
    public AMSEvent(Object sourceObj, long timestamp, int type, int status, String msg) {
        super(sourceObj, timestamp, type, status, msg);
    }
}
