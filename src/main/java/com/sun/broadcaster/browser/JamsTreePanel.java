/*
 * Builds the folder browser: a title label above a scrolling, editable JTree. Its model comes from
 * the studio node that JamsTreeModel builds from ar. The constructor wires a model listener, the
 * mouse listener, a single-selection listener, and a custom renderer and editor. getPath turns a
 * tree path into the slash path the other classes pass to ar and to the detail panel. The detail
 * and device panels are attached later through setters; until then their getters return null.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JamsTreePanel extends JPanel {
	/**
	 * Asset source shared with the mouse listener, which calls it for folder create, name and
	 * delete.
	 */
	JamsAssetR ar;
	JamsDetailPanel tablePanel;
	JamsDevicePanel devicePanel;
    JTree tree;
    JLabel title;
    DefaultTreeModel model;
    /**
     * Kept in a field so refreshFolders can attach the same listener to each rebuilt model.
     */
    JamsTreeModelListener listener;
    String editFolder;

    public JamsTreePanel(JamsAssetR ar)
    {
        super();
        this.ar = ar;
	setLayout(new BorderLayout());

	title = new JLabel("Studio Explorer", JLabel.LEFT);
	title.setFont(new Font("Dialog", JamsParameters.preferAssetTreeFontStyle, JamsParameters.preferAssetTreeFontSize ));
	title.setOpaque(true);
	title.setForeground(Color.blue);
	title.setBackground(getBackground());
	add(title, BorderLayout.NORTH);
	title.setBorder(new EmptyBorder(2, 0, 2, 0));

	DefaultMutableTreeNode n = new JamsTreeModel(ar).GetStudioNode();
	model = new DefaultTreeModel(n);
	tree = new JTree(model);
	tree.setEditable(true);
	listener = new JamsTreeModelListener(this);
	model.addTreeModelListener(listener);

	JamsTreeMouseListener ml = new JamsTreeMouseListener(this);
	tree.addMouseListener(ml);

	// With single selection, the mouse and selection listeners always see one folder path.
	tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	tree.addTreeSelectionListener(new JamsTreeSelectionListener(this));

	tree.setFont(new Font("Dialog", JamsParameters.preferAssetTreeFontStyle, JamsParameters.preferAssetTreeFontSize ));

	JamsTreeCellRenderer r = new JamsTreeCellRenderer(this);
	// Leaves use the closed-folder icon, so folders without children still look like folders.
	r.setLeafIcon(r.getDefaultClosedIcon());
	tree.setCellRenderer(r);
	// The editor gets the same renderer, so edited cells keep the renderer's appearance.
	JamsTreeCellEditor cellEditor=new JamsTreeCellEditor(this,r);
	tree.setCellEditor(cellEditor);

	add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public void setJamsDetailPanel(JamsDetailPanel p)
    {
        if( JamsParameters.debugLevel > 0 ) System.out.println("setJamsDetailPanel ()");
        tablePanel = p;
    }

    public JamsDetailPanel getJamsDetailPanel()
    {
    	if ( tablePanel == null ) return null;
        return tablePanel;
    }

    public void setJamsDevicePanel(JamsDevicePanel p)
    {
	if( JamsParameters.debugLevel > 0 ) System.out.println("setJamsDevicePanel ()");
        devicePanel = p;
    }

    public JamsDevicePanel getJamsDevicePanel()
    {
        return devicePanel;
    }

    public void setTitle(String s) {
	title.setText(s);
    }

    public String getTitle() {
	return title.getText();
    }

    public JTree getTree() {
	return tree;
    }

    /**
     * Skips element 0, the root, and joins the rest with leading slashes: root > A > B gives
     * "/A/B", and root alone gives "". Callers append "/" when they need a folder prefix.
     */
    public String getPath(TreePath t) {
		Object[] nodes = t.getPath();
		if (nodes == null) {
	    return null;
		}

		String path = "";

		if (nodes.length != 1) {
	    for (int i=1; i<nodes.length; i++) {
			path += "/" + nodes[i].toString();
	    }
		} else {
			path = "";
		}

		return(path);
    }

	public void editFolder(String s) {
		editFolder = s;
	}

	public String editFolder() {
		return editFolder;
	}

	/**
	 * A new model replaces the old one; the listener goes with it, so renames still reach the studio.
	 */
	public void refreshFolders() {
		DefaultMutableTreeNode n = new JamsTreeModel(ar).GetStudioNode();
		model = new DefaultTreeModel(n);
		model.addTreeModelListener(listener);
		// Swapping the model makes the tree show the rebuilt folder set; invalidate and repaint
		// redraw it.
		tree.setModel(model);
		tree.invalidate();
		tree.repaint();
	}
}
