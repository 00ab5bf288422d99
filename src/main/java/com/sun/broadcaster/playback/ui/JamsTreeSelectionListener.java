package com.sun.broadcaster.playback.ui;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Handle the selection of the tree objects.
 *
 */
class JamsTreeSelectionListener implements TreeSelectionListener {

    JTree tree;


    /**
     * Instantiates a tree row selection listener.
     *
     * @param tree the tree listened to.
     */
    public JamsTreeSelectionListener( JTree tree) {
        
        this.tree = tree;
    }


    /**
     * Detects the selected object.
     *
     * @param e the selection event.
     * 
     */
    public void valueChanged( TreeSelectionEvent e) {
        // The last path component must be a DefaultMutableTreeNode, as every node built by
        // JamsTreePanel is. Other node types would throw ClassCastException.
        DefaultMutableTreeNode node = 
            (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
        Object nodeInfo = node.getUserObject();
        if( node.isLeaf()) {
            
        }
        else {
  
        }
  } 
}
