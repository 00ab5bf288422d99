/*
 * Checked exception with an optional message and no extra state.
 */
package com.sun.broadcaster.metadatabeans;

public class IllegalContentLib extends Exception {
    public IllegalContentLib() {
	super();
    }
    
    public IllegalContentLib(String s) {
	super(s);
    }
}
