/*
 * Browses one local directory at a time, showing it as a tree beside a table of its entries, under
 * a read-only path field and a home button. A FileTreeModel built for the directory is both the
 * tree's root and, through elements(), the source of the table's rows. A double-click on a
 * directory in the tree, or the home button, calls set_root_directory. That method rebuilds both
 * models, updates the path and fires "folder-selected" to the action listeners. Choosers listen to
 * table row selections, read getSelectedNodes, and pick single or multiple selection through
 * enableSingleSelection.
 */
package com.sun.broadcaster.migration.mc.file;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.util.SplitPane;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The FileBrowser is a JPanel container with the current directory
 * above a pair of JTree and JTable, which provides the Swing/JFC-based
 * implementation of a browser of local files: the tree holds ".." and
 * the subdirectories, the table everything in the directory.
 * Double-clicking a directory in the tree makes it the current one.
 * It is the local twin of the FTP browser (mc/ftp/FtpFileBrowser).
 */
public class FileBrowser extends JPanel {
    private static ResourceBundle _res = ResourceBundle.getBundle(
	"com.sun.broadcaster.migration.util.CommonResources",
	Locale.getDefault());
    private JTree treeUI;
    private JTable tableUI;
    private JTextField cwdirUI;
    private ActionListener actionListener;

    public FileBrowser(String startDir) {
	super(new BorderLayout(), true);
	FileTreeModel treeModel = new FileTreeModel(startDir);
	// FileTreeModel acts as the root TreeNode, and true makes the tree judge leaves by whether a
	// node allows children rather than by child count.
	treeUI = new JTree(treeModel, true);
	tableUI = new JTable(new FileTableModel(treeModel.elements()));
	// The root's user object is the directory's FileNode, whose path seeds the field.
	cwdirUI = new JTextField(((FileNode)treeModel.getUserObject()).getAbsolutePath());
	cwdirUI.setEditable(false);
	JButton homeUI = new JButton(_res.getString("Change to Home directory"));

	JPanel cwd_panel = new JPanel(new BorderLayout(2, 0), true);
	cwd_panel.add("West", new JLabel(_res.getString("Look in:")));
	cwd_panel.add("Center", cwdirUI);
	cwd_panel.add("East", homeUI);
	add("North", cwd_panel);
	add("Center", new SplitPane(JSplitPane.HORIZONTAL_SPLIT,
		true, new JScrollPane(treeUI), new JScrollPane(tableUI), 0.25));

	treeUI.setShowsRootHandles(true);
	treeUI.getSelectionModel().setSelectionMode(
		TreeSelectionModel.SINGLE_TREE_SELECTION);
	tableUI.setShowVerticalLines(false);
	tableUI.setShowHorizontalLines(false);

	treeUI.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent event) {
		int row = treeUI.getRowForLocation(event.getX(), event.getY());
		// getRowForLocation gives -1 off any row, so only double-clicks that land on a row go on.
		if (row == -1 || event.getClickCount() != 2)
		    return;
		DefaultMutableTreeNode eNode = (DefaultMutableTreeNode)
		    treeUI.getPathForRow(row).getLastPathComponent();
		FileNode aNode = (FileNode)eNode.getUserObject();
		// Files in the tree are ignored; only a directory becomes the new root.
		if (aNode.isDirectory())
		    set_root_directory(aNode);
	    }
	});
	homeUI.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		set_root_directory(new FileNode(System.getProperty("user.home")));
	    }
	});
    }

    public void addTableRowSelectionListener(ListSelectionListener listener) {
	// JTable.setModel keeps the table's selection model, so this listener still receives events
	// after set_root_directory swaps the table model.
	tableUI.getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Listeners chain through AWTEventMulticaster, which accepts a null chain on the first add;
     * synchronized keeps concurrent adds from losing one.
     */
    public synchronized void addActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void enableSingleSelection(boolean enableSingle) {
	// True limits the table to one row; false allows separate ranges, such as rows 1 and 4
	// together.
	if (enableSingle == true)
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.SINGLE_SELECTION);
	else
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * The FileNodes of the selected rows, in row order.
     */
    public MediaSelection[] getSelectedNodes() {
	// View row indices, in ascending order; an empty selection gives an empty array.
	int[] rows = tableUI.getSelectedRows();
	MediaSelection[] selectedNode = new MediaSelection[rows.length];
	for (int i = 0; i < selectedNode.length; i++)
	    selectedNode[i] = (MediaSelection)tableUI.getValueAt(rows[i], 0);
	return selectedNode;
    }

    /**
     * Lists dirNode in the tree and table, and tells the listeners that the
     * directory changed.
     */
    protected void set_root_directory(FileNode dirNode) {
	// A new model replaces the old one rather than changing it, so the old nodes in a listener's
	// earlier selection stay as they were.
	FileTreeModel treeModel = new FileTreeModel(dirNode);
	treeUI.setModel(new DefaultTreeModel(treeModel, true));
	tableUI.setModel(new FileTableModel(treeModel.elements()));
	cwdirUI.setText(dirNode.getAbsolutePath());
	// Sent only when someone is listening; the choosers use it to clear their shown path and
	// disable Select.
	if (actionListener != null)
	    actionListener.actionPerformed(new ActionEvent(
		    this, ActionEvent.ACTION_PERFORMED, "folder-selected"));
    }
}
