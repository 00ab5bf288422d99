package com.sun.broadcaster.browser;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the folder tree of the root studio: the studio is the root node,
 * each folder a node named after it.
 */
class JamsTreeModel {
    JamsAssetR ar;

    public JamsTreeModel(JamsAssetR ar) {
	this.ar = ar;
    }

    public DefaultMutableTreeNode GetStudioNode() {
	DefaultMutableTreeNode root = new DefaultMutableTreeNode(ar.GetRootStudio().toString());
	// The studio's folders come as a tree of folder nodes; local mode has none.
	Object folder = (JamsParameters.mode == 2) ? ar.GetFolderTree("/") : null;
	GetFolderNode("", folder, root);
	return root;
    }

    /**
     * Adds the subfolders of the folder at path (and of its subfolders) below parent.
     */
    void GetFolderNode(String path, Object folder, DefaultMutableTreeNode parent) {
	Object[] names = ar.GetFolders(path, folder);
	if (names == null)
	    return;
	Object[] folders = ar.GetFolderChildrenNodes(folder);
	for (int i = 0; i < names.length; i++) {
	    DefaultMutableTreeNode node = new DefaultMutableTreeNode(names[i].toString());
	    parent.add(node);
	    GetFolderNode(path + "/" + names[i], (folders == null) ? null : folders[i], node);
	}
    }
}
