/*
 * MAV70 version of the FTP chooser. Before handing out selected nodes, it sets each node's URL
 * scheme to "mav70" when the browser's transcoding box is ticked and to "ftp" otherwise, so URLs
 * follow the current checkbox state.
 */
package com.sun.broadcaster.migration.mc.mav70;

import com.sun.broadcaster.migration.mc.MediaSelection;

/**
 * 
 * Chooser:
 * 
 * 	MAV70 GUI
 * 
 * 
 */

public class Chooser extends com.sun.broadcaster.migration.mc.ftp.Chooser {

    private Mav70FileBrowser browserUI;

    /**
     * Host and user come from the mav70.host and mav70.user system properties, defaulting to
     * empty, with port 21 and an empty password.
     */
    public Chooser() {
	this(new Mav70FileBrowser(System.getProperty("mav70.host", ""), 21,
		System.getProperty("mav70.user", ""), ""));
    }

    public Chooser(Mav70FileBrowser b) {
	super(b);
	browserUI = b;
    }

    /**
     * Only the first selected node is stamped and returned; the cast requires it to be a
     * Mav70FileNode.
     */
    public MediaSelection getSelectedMedia() {
	if (browserUI.isTranscodingEnabled() == true) {
	    ((Mav70FileNode) selectedNode[0]).setURLScheme("mav70");
	} else {
	    ((Mav70FileNode) selectedNode[0]).setURLScheme("ftp");
	}
	return selectedNode[0];
    }

    public MediaSelection[] getSelectedMedias() {
	final String scheme;
	if (browserUI.isTranscodingEnabled() == true) {
	    scheme = "mav70";
	} else {
	    scheme = "ftp";
	}
	// Every node gets the same scheme, and the same array is returned with its nodes changed in
	// place.
	for (int x = 0; x < selectedNode.length; x++) {
	    ((Mav70FileNode) selectedNode[x]).setURLScheme(scheme);
	}
	return selectedNode;
    }
}
