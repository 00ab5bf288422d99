package com.sun.broadcaster.admintool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////

// This class defines the ActionListener and the actionPerformed method.

class PropertyActionClass implements ActionListener {

    /**
     * Prints a reminder unless a subclass overrides it.
     */
    public void actionPerformed(ActionEvent event)
    {
	// Skeleton meant to be overridden by anonymous subclasses.
	System.out.println("Override this action.");
    }
}
