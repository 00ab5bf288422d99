/*
 * Reloads the detail panel when a folder becomes selected. It builds a slash path from the tree
 * path and passes it with a trailing slash.
 */
package com.sun.broadcaster.browser;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class JamsTreeSelectionListener implements TreeSelectionListener {
    JamsTreePanel treePanel;
    JTree tree;

    public JamsTreeSelectionListener(JamsTreePanel treePanel) {
		this.treePanel = treePanel;
		tree = treePanel.tree;
    }

    public void valueChanged(TreeSelectionEvent event) {
		// Skips events where the path left the selection, so only a newly selected folder triggers
		// a load.
		if (!event.isAddedPath()) return;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		event.getPath().getLastPathComponent();
		node.getUserObject();

		if (node.isLeaf()) {
	 		if( JamsParameters.debugLevel > 0 ) System.out.println("[Tree SelectionChange] Leaf");
		} else {
	 		if( JamsParameters.debugLevel > 0 ) System.out.println("[Tree SelectionChange] Branch");
		}

		TreePath t = event.getPath();
		if( JamsParameters.debugLevel > 0 )	System.out.println("call loadDetailedView () " +t);

		Object [] nodes = t.getPath();
		String path = "";
		// Root > A gives "/A" and loads "/A/". The root alone loads "/".
		for (int i=1; i<nodes.length; i++)
		    path += "/" + nodes[i].toString();
		
		treePanel.getJamsDetailPanel().loadDetailedView(path+"/", 1);
    }

}
