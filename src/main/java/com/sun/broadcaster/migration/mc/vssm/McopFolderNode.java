package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.vssmbeans.McopID;

/**
 * A ResourceNode representing the list of MCOPs.
 *
 */
public class McopFolderNode extends ResourceNode {

    /**
     * Constructs a new McopFolderNode with same VssmServer, nodeName
     * and parentNode.
     */
    public McopFolderNode(McopFolderNode node) {
        // Copies the server, name and parent. A copied root keeps the original node as its parent.
        this(node.vssmServer, node.nodeName, node.parentNode);
    }

    /**
     * Constructs a McopFolderNode with given VssmServer and nodeName.
     */
    public McopFolderNode(VssmServer vssmServer, String nodeName) {
        this(vssmServer, nodeName, null);
    }

    /**
     * Constructs a McopFolderNode with given parentNode and nodeName.
     */
    public McopFolderNode(ResourceNode parentNode, String nodeName) {
        this(parentNode.getServer(), nodeName, parentNode);
    }

    /**
     * Constructs a McopFolderNode with given nodeName and
     * parentNode.
     * @param vssmServer  the VssmServer
     * @param nodeName  label of this node
     * @param parentNode the parent node
     */
    private McopFolderNode(VssmServer vssmServer, String nodeName, ResourceNode parentNode) {
        this.vssmServer = vssmServer;
        this.nodeName = nodeName;
        // A root node is its own parent, so walking up must stop when the parent is the node
        // itself.
        if (parentNode == null)
            this.parentNode = this;
        else
            this.parentNode = parentNode;
    }

    /**
     * This node, as a folder, always returns true.
     * @return true
     */
    public boolean isFolder() {
        return true;
    }

    /**
     * List the MCOPs.
     * @return an array of MCOPs.
     */
    public McopID[] list() {
        McopID[] mc = null;

        try {
            // Any failure yields an empty array instead of an exception.
            mc = vssmServer.enumMCOPs();
        } catch(Exception e) {
            mc = new McopID[0];
        }
        return mc;
    }
}
