package com.sun.broadcaster.migration.mc;

import javax.swing.JFrame;

/**
 * Supplies choosers with the application's top-level frame. MultiMediaChooser passes one manager
 * to every tab.
 */
public interface MediaChooserManager {
	/** Returns top-level application frame. */
        public JFrame       		getApplicationFrame();
}
