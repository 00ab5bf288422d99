package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.migration.util.SplitPane;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The ResourceBrowser is a JPanel container with a pair of JTree and
 * JTable, which browses the resources of a video server: the tree holds
 * the current folder, its ".." and its subfolders, the table the
 * resources in it (ResourceTreeModel, ResourceTableModel). Double-clicking
 * a folder in the tree opens it.
 */
public class ResourceBrowser extends JPanel {
    private JTree treeUI;
    private JTable tableUI;
    private ActionListener actionListener;

    /**
     * The nodes of the current folder as ResourceTreeModel.elements() gives
     * them: the folder, its "..", then one per table row.
     */
    private Vector rnodeList = new Vector();

    public ResourceBrowser(VssmServer vssmServer, String rootType) {
	super(new BorderLayout(), true);
	treeUI = new JTree(new DefaultMutableTreeNode(), true);
	tableUI = new JTable();
	add("Center", new SplitPane(JSplitPane.HORIZONTAL_SPLIT,
		true, new JScrollPane(treeUI), new JScrollPane(tableUI), 0.25));

	treeUI.setShowsRootHandles(true);
	treeUI.getSelectionModel().setSelectionMode(
		TreeSelectionModel.SINGLE_TREE_SELECTION);
	tableUI.setShowVerticalLines(false);
	tableUI.setShowHorizontalLines(false);
	set_root(new ResourceTreeModel(vssmServer, rootType));

	treeUI.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent event) {
		int row = treeUI.getRowForLocation(event.getX(), event.getY());
		if (row == -1 || event.getClickCount() != 2)
		    return;
		DefaultMutableTreeNode eNode = (DefaultMutableTreeNode)
		    treeUI.getPathForRow(row).getLastPathComponent();
		ResourceNode aNode = (ResourceNode)eNode.getUserObject();
		if (aNode.isFolder()) {
		    set_root(new ResourceTreeModel(aNode));
		    if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(ResourceBrowser.this,
				ActionEvent.ACTION_PERFORMED, "folder-selected"));
		}
	    }
	});
    }

    public void addTableRowSelectionListener(ListSelectionListener listener) {
	tableUI.getSelectionModel().addListSelectionListener(listener);
    }

    public synchronized void addActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void enableSingleSelection(boolean enableSingle) {
	if (enableSingle == true)
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.SINGLE_SELECTION);
	else
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * The ResourceNodes of the selected rows, in row order.
     */
    public MediaSelection[] getSelectedNodes() {
	int[] rows = tableUI.getSelectedRows();
	MediaSelection[] selectedNode = new MediaSelection[rows.length];
	for (int i = 0; i < selectedNode.length; i++)
	    selectedNode[i] = (MediaSelection)rnodeList.elementAt(rows[i] + 2);
	return selectedNode;
    }

    /**
     * Lists the Media Contents of a Content Library anew.
     */
    public void refreshTree(ContentLibNode contentLib) {
	set_root(new ResourceTreeModel(contentLib));
    }

    private void set_root(ResourceTreeModel treeModel) {
	rnodeList.removeAllElements();
	for (Enumeration e = treeModel.elements(); e.hasMoreElements(); )
	    rnodeList.addElement(e.nextElement());
	treeUI.setModel(new DefaultTreeModel(treeModel, true));
	tableUI.setModel(new ResourceTableModel(treeModel.elements()));
    }
}
