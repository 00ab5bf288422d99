package com.sun.broadcaster.browser;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

/**
 * Edits a folder's name in place; the folder's path before the edit is
 * kept in the tree panel, for the rename.
 */
class JamsTreeCellEditor extends DefaultTreeCellEditor {
    JamsTreePanel treePanel;

    public JamsTreeCellEditor(JamsTreePanel treePanel, JamsTreeCellRenderer renderer) {
	super(treePanel.getTree(), renderer);
	this.treePanel = treePanel;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected,
						 boolean expanded, boolean leaf, int row) {
	treePanel.editFolder(treePanel.getPath(tree.getPathForRow(row)));
	return super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);
    }
}
