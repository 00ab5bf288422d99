package com.sun.broadcaster.vssmbeans;

import java.util.EventListener;

/**
 * An interface for receiving VssmEvents.
 * A VssmEvent is used to notify applications of events
 * by the StateBean of VSSM.
 */
public interface VssmListener extends EventListener
{
    /**
     * This methods is invoked when "eventOccurred" notification is sent.
     * @param evt  the state change notification
     */
    public void eventOccurred(VssmEvent evt);
}
