package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.ContentLibInfo;
import com.sun.broadcaster.migration.server.vssm.VssmServer;

/**
 * A ResourceNode representing the list of Content Libraries.
 *
 */
public class ContentLibFolderNode extends ResourceNode {

    /**
     * Constructs ContentLibFolderNode.
     * @param node  the ContentLibFolderNode
     */
    public ContentLibFolderNode(ContentLibFolderNode node) {
        // The copy takes the original's parent. For a root node that parent is the original node,
        // not the copy.
        this(node.vssmServer, node.nodeName, node.parentNode);
    }

    /**
     * Constructs ContentLibFolderNode with given VssmServer.
     * @param vssmServer  the VssmServer
     * @param nodeName  label of this node
     */
    public ContentLibFolderNode(VssmServer vssmServer, String nodeName) {
        this(vssmServer, nodeName, null);
    }

    /**
     * Constructs ContentLibFolderNode with given nodeName and
     * parentNode.
     * @param parentNode  parent node
     * @param nodeName  label of this node
     */
    public ContentLibFolderNode(ResourceNode parentNode, String nodeName) {
        this(parentNode.getServer(), nodeName, parentNode);
    }

    /**
     * Constructs a ContentLibFolderNode with given nodeName and
     * parentNode.
     * @param vssmServer  the VssmServer
     * @param parentNode  parent node
     * @param nodeName  label of this node
     */
    private ContentLibFolderNode(VssmServer vssmServer, String nodeName, ResourceNode parentNode) {
        this.vssmServer = vssmServer;
        this.nodeName = nodeName;
        // A root node is its own parent, so getParent never yields null here. Walking up must stop
        // when the parent is the node itself.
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
     * List the Content Libraries of VSSM server.
     * @return an array of Content Libraries.
     */
    public ContentLibInfo[] list() {
        ContentLibInfo[] contentLib = null;

        try {
            // Any failure yields an empty array, so an unreachable server and an empty library
            // list look the same to callers.
            contentLib = vssmServer.enumContentLibInfo();
        } catch(Exception e) {
            contentLib = new ContentLibInfo[0];
        }

        return contentLib;
    }
}
