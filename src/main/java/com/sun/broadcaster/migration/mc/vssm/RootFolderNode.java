package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.VssmServer;

/*
 * Represents a virtual Resource Type node for all kinds of resources
 * such as Content Libraries, Mcops, and Media Objects.
 */

public class RootFolderNode extends ResourceNode
                            implements ResourceType {

    /**
     * The copy shares the server and name, but its parent is the copy itself, not rootNode.
     */
    public RootFolderNode(RootFolderNode rootNode) {

        this(rootNode.vssmServer, rootNode.nodeName);

    }

    public RootFolderNode(VssmServer vssmServer, String name) {

        this.vssmServer = vssmServer;
        this.nodeName = name;
	// A root is its own parent, so ".." from the root leads back to a root.
	this.parentNode = this;
    }

    public boolean isFolder() {
        return true;
    }

    /**
     * A new array is built on every call, with MCOP listed before ContentLib.
     */
    public String [] list() {

	String [] rTypes = new String[2];

	rTypes[0] = RESOURCE_TYPE_MCOP;
	rTypes[1] = RESOURCE_TYPE_CLIB;

	return rTypes;
	
    }
}
