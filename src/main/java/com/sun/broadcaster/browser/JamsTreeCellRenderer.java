package com.sun.broadcaster.browser;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Folders with the folder icons, the studio at the root with the computer icon.
 */
class JamsTreeCellRenderer extends DefaultTreeCellRenderer {
    ImageIcon studioIcon;

    public JamsTreeCellRenderer(JamsTreePanel treePanel) {
	studioIcon = JamsUI.jamsUtil.loadImageIcon("computer.gif", "", JamsUI.applet);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
						  boolean expanded, boolean leaf, int row, boolean hasFocus) {
	super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	if (((DefaultMutableTreeNode)value).isRoot())
	    setIcon(studioIcon);
	return this;
    }
}
