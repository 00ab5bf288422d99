/*
 * Builds one level of a resource browser. This node holds the viewed resource as its user object,
 * and a flat list records that resource, a ".." copy of its parent and its children, in that
 * order. Each createTree call clears the tree children and the list first, so one model can be
 * refilled for another folder. Folder contents become leaf tree children, but media items and
 * MCOPs go only into the list, which elements() hands to ResourceTableModel.
 */
package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.server.vssm.ContentLibInfo;
import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.vssmbeans.McopID;
import com.sun.broadcaster.vssmbeans.MediaContent;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class ResourceTreeModel extends DefaultMutableTreeNode implements ResourceType {

    /**
     * Kept in step with the tree children by the create_tree methods: current node first, then
     * "..", then the children.
     */
    private Vector rnodeList;

    public ResourceTreeModel() {
        rnodeList = new Vector();
    }

    public ResourceTreeModel(VssmServer vssmServer, String resourceType) {
        rnodeList = new Vector();
        createTree(vssmServer, resourceType);
    }

    public ResourceTreeModel(ResourceNode vssmResourceNode) {
        rnodeList = new Vector();
        createTree(vssmResourceNode);
    }
       
    /**
     * The type is compared by reference, so it must be one of the ResourceType constants itself;
     * any other value leaves the model empty.
     */
    public void createTree(VssmServer vssmServer, String resourceType) {

        //clear all nodes
        removeAllChildren();
	rnodeList.removeAllElements();

        // get the root node
	if (resourceType == RESOURCE_TYPE_ALL) {
	    create_tree(new RootFolderNode(vssmServer, resourceType));
	} else if (resourceType == RESOURCE_TYPE_CLIB) {
	    create_tree(new ContentLibFolderNode(vssmServer, resourceType));
	} else if (resourceType == RESOURCE_TYPE_MCOP) {
	    create_tree(new McopFolderNode(vssmServer, resourceType));
	}

    }

    /**
     * A node of any other class leaves both the tree and the list empty.
     */
    public void createTree(ResourceNode vssmResourceNode) {

        //clear all nodes
        removeAllChildren();
	rnodeList.removeAllElements();

        // get the root node
	if (vssmResourceNode instanceof RootFolderNode) {
	    create_tree((RootFolderNode) vssmResourceNode);
	} else if (vssmResourceNode instanceof ContentLibFolderNode) {
	    create_tree((ContentLibFolderNode) vssmResourceNode);
	} else if (vssmResourceNode instanceof McopFolderNode) {
	    create_tree((McopFolderNode) vssmResourceNode);
	} else if (vssmResourceNode instanceof ContentLibNode) {
	    create_tree((ContentLibNode) vssmResourceNode);
	}

    }

    // override the elements() to return this Enumeration instead
    public final synchronized Enumeration elements(){
        // The first element is the viewed node and the second its ".." entry; ResourceTableModel
        // reads the first and skips the second.
        return rnodeList.elements();
    }

    /**
     * RootFolderNode.list() returns the MCOP name and then the ContentLib name, so an
     * McopFolderNode and then a ContentLibFolderNode are added.
     */
    private void create_tree(RootFolderNode root) {

	String[] rscNames = root.list();
	ResourceNode node = null;
        
        setUserObject(root);
        root.setDisplayName(null); 
        rnodeList.addElement(root);

        // add the parent folder
        ResourceNode parent = root.getParent();
        // A new copy of the parent, so setting its display name to ".." leaves the parent node
        // itself unchanged.
        RootFolderNode parentFolder = 
            new RootFolderNode((RootFolderNode)parent);
        parentFolder.setDisplayName("..");
	add(new DefaultMutableTreeNode(parentFolder, false));
        rnodeList.addElement(parentFolder);

	// create children for the root
	for (int i = 0; i < rscNames.length; i++) {
	    if (rscNames[i] == RESOURCE_TYPE_CLIB) {
	        node = new ContentLibFolderNode(root, rscNames[i]);
	    } else if (rscNames[i] == RESOURCE_TYPE_MCOP) {
	        node = new McopFolderNode(root, rscNames[i]);
	    }
            rnodeList.addElement(node);
	    add(new DefaultMutableTreeNode(node, false));
	}

    }

    private void create_tree(ContentLibFolderNode clibFolder) {

        ContentLibInfo[] contentLibs = clibFolder.list();
	ResourceNode node = null;
        
        // set the current node
        setUserObject(clibFolder);
        clibFolder.setDisplayName(null); 
        rnodeList.addElement(clibFolder);

        // add the parent folder
        node = clibFolder.getParent();
	
	// The parent is copied with the copy constructor of its own class, which is either another
	// library folder or the root.
	if (node instanceof ContentLibFolderNode) {
	    node = new ContentLibFolderNode((ContentLibFolderNode)node);
	} else if (node instanceof RootFolderNode){
	    node = new RootFolderNode((RootFolderNode)node);
	}

        node.setDisplayName("..");
        add(new DefaultMutableTreeNode(node, false));
        rnodeList.addElement(node);

	// create children for the ContentLibFolderNode
        for (int i = 0; i < contentLibs.length; i++) {
            node = new ContentLibNode(clibFolder, contentLibs[i]);
            rnodeList.addElement(node);
            add(new DefaultMutableTreeNode(node, false));
        }
    }

    private void create_tree(ContentLibNode logicalResource) {

        MediaContent[] meds = logicalResource.list();
	ResourceNode node = null;

        // set the current node
        setUserObject(logicalResource);
        logicalResource.setDisplayName(null); 
        rnodeList.addElement(logicalResource);

        // add the parent folder
        node = logicalResource.getParent();
        // The parent must be a ContentLibFolderNode; any other class throws ClassCastException
        // here.
        node = new ContentLibFolderNode((ContentLibFolderNode)node);
        node.setDisplayName("..");
        add(new DefaultMutableTreeNode(node, false));
        rnodeList.addElement(node);

	// create children for the ContentLibNode
        for (int i = 0; i < meds.length; i++) {
            // Media items go only into the list, not into the tree, so they appear as table rows
            // but not as tree nodes.
            node = new MediaContentNode(logicalResource, meds[i]);
	    rnodeList.addElement(node);
        }
    }


    private void create_tree(McopFolderNode mcopResource) {

	McopID[] mcopIDs = mcopResource.list();
	ResourceNode node = null;

        // set the current node
        setUserObject(mcopResource);
        mcopResource.setDisplayName(null); 
        rnodeList.addElement(mcopResource);

	// add the parent folder
        node = mcopResource.getParent();
	
	if (node instanceof McopFolderNode) {
	    node = new McopFolderNode((McopFolderNode)node);
	} else if (node instanceof RootFolderNode){
	    node = new RootFolderNode((RootFolderNode)node);
	}

        node.setDisplayName("..");
        // Unlike the other ".." entries, this one is created with allowsChildren true.
        add(new DefaultMutableTreeNode(node, true));
        rnodeList.addElement(node);

	// create children for the McopFolderNode
        for (int i = 0; i < mcopIDs.length; i++) {
            // As with media items, MCOPs are added to the list only.
            node = new McopNode(mcopResource, mcopIDs[i]);
            rnodeList.addElement(node);
        }
    }


}
