package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Handles the tree mouse selection and reaction.
 *
 */
class JamsTreeMouseListener extends MouseAdapter {

    JamsTreePanel treePanel;
    JTree tree;
    /**
     * Static, so every listener shares one double-click state.
     */
    static int toggle;


    /**
      * Instantiates a JamsTreeMouseListener object.
      *
      * @param treePanel is the tree panel listened to.
      */
    public JamsTreeMouseListener( JamsTreePanel treePanel) {

        this.treePanel = treePanel;
        this.tree = treePanel.getTree();
    }

    /**
      * A single click loads the detail view for the clicked node; a double
      * click alternately unloads and reloads the view.
      *
      * @param e is the event
      */
    public void mouseClicked( MouseEvent e) {

        int selectedRow = tree.getRowForLocation( e.getX(), e.getY());
        TreePath selectedPath = tree.getPathForLocation( e.getX(), e.getY());

            
        // -1 means the click missed every row. selectedPath is then null and is not used.
        if( selectedRow != -1) {

            if ( e.getClickCount() == 1) {
                // Without a detail panel, a single click does nothing.
                if( treePanel.getJamsDetailPanel() == null)
                    return;
                // Row 0 is the top node. Any node below it selects the repository whose index in
                // the tree panel's list is the position of its top-level ancestor under the top node.
                if( selectedPath.getPathCount() > 1) {
                    JamsAssetR delegatedAssetModel = treePanel.getJamsAssetR( tree.getModel().getIndexOfChild(
                        selectedPath.getPathComponent(0), selectedPath.getPathComponent(1)));   

                    treePanel.getJamsDetailPanel().setJamsDetailModel( delegatedAssetModel);
                }
                treePanel.getJamsDetailPanel().loadDetailedView( 
                    selectedPath.getLastPathComponent().toString(),
                        1);
            }

	        else if ( e.getClickCount() == 2) {

                // Swing reports a double click as a count-1 event followed by a count-2 event, so
                // the single-click load runs first. Successive double clicks then alternate
                // between unload and load.
                if( toggle == 0) {
                
                    toggle = 1;

                    if( treePanel.getJamsDetailPanel() != null) {
                        treePanel.getJamsDetailPanel().unloadDetailedView();
                    }
                    else {
                        treePanel.getJamsDevicePanel().unloadDeviceView();
                    }
                }
                else {
                    toggle = 0;

                    // Reloads pass "test" as the object ID.
                    if( treePanel.getJamsDetailPanel() != null)
                        treePanel.getJamsDetailPanel().loadDetailedView("test", 1);
                    else
                        treePanel.getJamsDevicePanel().loadDeviceView( 
                            "test", 1);
                }
            }
        }  
    }
}
