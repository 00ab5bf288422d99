package com.sun.broadcaster.playback.ui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JSplitPane;
import javax.swing.JTree;

/**
 * Handles two JComponents, treeview on the left and detail on the right.
 *
 */
public class JamsTreeDetail extends JSplitPane {

    /**
      * Instantiates a JamsTreeDetail object.
      *
      * @param left is the tree panel.
      * @param right is the detail panel.
      */
    public JamsTreeDetail(JamsTreePanel left, JamsDetailPanel right) {

        // A 1-pixel divider keeps the two panels almost touching.
        this.setDividerSize(1);
        this.getAccessibleContext().setAccessibleName("JamsTreeDetail");
        this.setLeftComponent(left);
        this.setRightComponent(right);
        
        // Let the tree panel drive the detail panel.
        left.setJamsDetailPanel(right);
    }

    /**
      * Instantiates a JamsTreeDetail object.
      *
      * @param left is the tree panel.
      * @param right is the device panel.
      */
    public JamsTreeDetail( JamsTreePanel left, JamsDevicePanel right) {

        this.setDividerSize(1);
        this.getAccessibleContext().setAccessibleName("JamsTreeDevice");
        // Height 0 leaves the height to the split pane; only the 160-pixel width affects where the
        // divider starts.
        left.setPreferredSize( new Dimension(160, 0));
        this.setLeftComponent(left);
        this.setRightComponent(right);
       
        // Let the tree panel drive the device panel.
        left.setJamsDevicePanel(right);
    }

    /**
      * Prints the row counts and row bounds of the tree.
      *
      * @param tree the tree to inspect.
      * @return always 0
      */
    int getMaxRowWidth( JTree tree) {
        // Only prints the row counts and each row's bounds, and always returns 0.
        int vrc = tree.getVisibleRowCount();
        int rc = tree.getRowCount();
        System.out.println("vrc = " + vrc + " rc = " + rc);
        for( int i = 0; i < rc; i ++) {
            Rectangle rect = tree.getRowBounds( i);
            System.out.println("rect = " + rect);
        }
        return 0;
    }
}
