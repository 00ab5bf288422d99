package com.sun.broadcaster.metadatabeans;

import java.util.EventListener;

/**
 * This interface must be implemented by parent beans of MetadataBeans in order
 * to receive MetadataEvents.
 * @see MetadataEvent
 */
public interface MetadataListener extends EventListener {
    /**
     * Receives each MetadataEvent delivered to this listener.
     */
    public void eventOccurred(MetadataEvent event);
}
