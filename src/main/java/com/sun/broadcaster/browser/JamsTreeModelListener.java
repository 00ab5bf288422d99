package com.sun.broadcaster.browser;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A folder renamed in the tree is renamed in the studio.
 */
class JamsTreeModelListener implements TreeModelListener {
    JamsTreePanel treePanel;

    public JamsTreeModelListener(JamsTreePanel treePanel) {
	this.treePanel = treePanel;
    }

    public void treeNodesChanged(TreeModelEvent e) {
	Object[] nodes = e.getChildren();
	// the root is the studio, not a folder
	if (nodes == null)
	    return;
	String oldPath = treePanel.editFolder();
	String newPath = treePanel.getPath(e.getTreePath()) + "/" + nodes[0];
	if (JamsParameters.debugLevel > 0)
	    System.out.println("[Rename] " + oldPath + " to " + newPath);
	if (oldPath != null && !oldPath.equals(newPath))
	    treePanel.ar.renameFolder(oldPath, newPath);
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    public void treeStructureChanged(TreeModelEvent e) {
    }
}
