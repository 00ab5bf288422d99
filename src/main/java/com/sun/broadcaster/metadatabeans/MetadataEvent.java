package com.sun.broadcaster.metadatabeans;

import com.sun.videobeans.beans.VideoBeanEvent;

/**
 * This event occurs when an asset is moved, updated, or deleted.
 * @see MetadataListener
 */
public class MetadataEvent extends VideoBeanEvent {
    /**
     * Creates an instance of <code>MetadataEvent</code>
     *
     * @param source the object that caused the event
     * @param time   the time at which the event occured
     */
    public MetadataEvent(Object source, long time,
			 int type, int err, String asset) {
	// type, err and asset are passed to VideoBeanEvent unchanged; this class adds no fields.
	super(source, time, type, err, asset);
    }
}
