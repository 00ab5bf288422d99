/*
 * Supplies a two-entry resource bundle: the device display name and the message for a device that
 * is already opened.
 */
package com.sun.broadcaster.vtrbeans;

import java.util.ListResourceBundle;

public class VtrResources extends ListResourceBundle {
    public Object[][] getContents() { 
        return contents; 
    } 
    
	static final Object[][] contents = { 
	{"name" , "VTR"},
	{"erropened" , "Specified device is already opened"}
	};
}
