package com.sun.broadcaster.admintool;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////

// This class defines the ItemListener and the itemStateChanged method.

class PropertyItemClass implements ItemListener {

  /**
   * Prints a reminder unless a subclass overrides it.
   */
  public void itemStateChanged(ItemEvent event)
    {
	System.out.println("Override this item event.");
    }
}
