package com.sun.broadcaster.migration.util;

import java.awt.event.ActionListener;

/**
 * Implemented by components that fire ActionEvents, so callers can subscribe without knowing the
 * concrete class.
 */
public interface ActionEventGenerator
{
    /**
     * Registers an <code>ActionListener</code> with the 
     * <code>ActionEventGenerator</code>.
     * @param l      the listener.
     */
    public void addActionListener(ActionListener l);

    /**
     * Removes an <code>ActionListener</code> from the 
     * <code>ActionEventGenerator</code>.
     * @param l      the listener.
     */
    public void removeActionListener(ActionListener l);
}
