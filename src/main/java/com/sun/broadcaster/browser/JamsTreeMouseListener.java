/*
 * Handles mouse presses and releases on the folder tree. A press first asks the detail panel for
 * items waiting to be moved. If there are some, the user confirms and the first item moves into
 * the selected folder. Otherwise press and release both check for the popup trigger, which selects
 * the folder under the cursor and builds a new folder menu. One listener class serves all menu
 * items and tells them apart by comparing the source against the item fields from the last menu
 * build. So every action works on selPath as recorded at the last popup trigger.
 */
package com.sun.broadcaster.browser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class JamsTreeMouseListener extends MouseAdapter {
    JamsTreePanel treePanel;
    JTree tree;
    int selRow;
    /**
     * Tree path under the cursor at the last popup trigger. All menu actions act on this path, not
     * on any later selection.
     */
    TreePath selPath;
    int x; int y;
	/**
	 * Rebuilt on every popup trigger and set to null after any menu action.
	 */
	JPopupMenu popup;
	JMenuItem open;
	JMenuItem edit;
	JMenuItem play;
	JMenuItem copy;
	/**
	 * These four fields are replaced each time a menu is built. The action listener matches the
	 * chosen item by reference against them, so they must belong to the menu now showing.
	 */
	JMenuItem miNew;
	JMenuItem miEdit;
	JMenuItem miDel;
	JMenuItem miRen;
	static int w = 0;

    public JamsTreeMouseListener(JamsTreePanel treePanel) {
		this.treePanel = treePanel;
		tree = treePanel.getTree();
    }

    public void mousePressed(MouseEvent event) {
		// A non-null array means the detail panel holds items waiting to be moved. Only element 0
		// is used below.
		Object[] items = treePanel.getJamsDetailPanel().moveItems();
		if (items != null)
		{
			if( JamsParameters.debugLevel > 0 ) System.out.println("DO Move Asset(s)");
			String srcPath = JamsUI.ar.getPath((String) items[0], 2);
			System.out.println("<Src Full AMS Path> " + srcPath);

			String path;
			// The target folder is the tree's current selection, not the row under the cursor.
			TreePath tPath = tree.getSelectionPath();
			path = JamsUI.instance.treePanel().getPath(tPath);

			System.out.println("<Target Folder> " + path);
			int ret = JOptionPane.showConfirmDialog (null,
													"Move Asset from\n\n       "+srcPath+"\n"+
													"to\n       "+path+"\n",
													"Asset Move Confirmation",
													JOptionPane.YES_NO_OPTION);
			// Only Yes moves the asset. Any other answer, including closing the dialog, skips the move.
			if (ret == JOptionPane.YES_OPTION) {
				// Moves the first pending item into the selected folder's path, then reloads that
				// folder with a trailing slash.
				JamsUI.ar.moveAsset((String) items[0], path);

				// refresh the folder contents panel...
				treePanel.getJamsDetailPanel().loadDetailedView(path+"/", 1);
			}
			// Runs after either answer, so a press that found pending items ends by passing null
			// back to the detail panel.
			treePanel.getJamsDetailPanel().moveItems(null);
		} else
			maybeShowPopup(event);
    }

    public void mouseReleased(MouseEvent event) {
	maybeShowPopup(event);
    }

	/**
	 * Called from both press and release because Swing reports the popup trigger on press on some
	 * platforms and on release on others.
	 */
	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			selRow = tree.getRowForLocation(e.getX(), e.getY());
			selPath = tree.getPathForLocation(e.getX(), e.getY());

			// A click on empty space beside or below the rows gives no path and shows no menu.
			if (selPath == null) {
				return;
			}

			// Selecting the clicked row first means the selection listener loads that folder, if
			// it was not already selected.
			tree.setSelectionPath(selPath);

			if (selPath.getPathCount() == 0) {
				JamsUI.instance.statusField2.setText(JamsUI.res.getString("NoFolderSelected"));
				return;
			}

			x = e.getX();
			y = e.getY();

			popup = createPopupMenu(e.getComponent());
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
    }

    public void mouseClicked1(MouseEvent event) {
		selRow = tree.getRowForLocation(event.getX(), event.getY());
		selPath = tree.getPathForLocation(event.getX(), event.getY());

		int m = event.getModifiers();
		if (selRow != -1) {
			if(event.getClickCount() == 1) {
				System.out.println("[Tree Single Mouse Clicked] " + selRow + selPath);
				// A single click carrying only the right-button modifier opens the popup instead of
				// loading the folder.
				if (m == MouseEvent.BUTTON3_MASK) {
					x = event.getX();
					y = event.getY();
					popup = createPopupMenu(event.getComponent());
					popup.show(event.getComponent(), event.getX(), event.getY());
				} else {
					System.out.println("call loadDetailedView ()");

				    Object [] nodes = selPath.getPath();
				    String path = "";
				    for (int i=1; i<nodes.length; i++) {
						path += "/" + nodes[i].toString();
				    }

					treePanel.getJamsDetailPanel().loadDetailedView(path+"/", 1);
				}

			} else if (event.getClickCount() == 2) {
				System.out.println("[Tree Double Mouse Clicked] " + selRow + selPath);

				if (treePanel.getJamsDetailPanel() != null)
					treePanel.getJamsDetailPanel().loadDetailedView("test", 1);
				else
					treePanel.getJamsDevicePanel().loadDeviceView("test", 1);
			}
		}
    }

    /**
     * Builds a new menu on each call. New is always added. Edit, Delete and Rename are added only
     * when the selection is not the root.
     */
    JPopupMenu createPopupMenu (Component component) {
		if (JamsParameters.debugLevel > 0) System.out.println("Popup Menu on "+component);

		popup = new JPopupMenu();

		miNew = new JMenuItem(JamsUI.res.getString(
			"FolderPopupMenuNew"));
		// The action command mirrors the label, but the listener below compares item references,
		// not commands.
		miNew.setActionCommand(JamsUI.res.getString("FolderPopupMenuNew"));
		miNew.setToolTipText(JamsUI.res.getString("FolderPopupMenuNewToolTip"));
		miNew.addActionListener(new PopupMenuItemActionListener());
		popup.add(miNew);

		// string is the path for the selected folder
		String path = treePanel.getPath(selPath);
		// getPath returns "" only for the root, so the root gets just New. For the selection root
		// > News, getPath gives "/News" and all four items are added.
		if (path == "") {
			// if no path selected, just return the current menu
			return popup;
		}

		miEdit = new JMenuItem(JamsUI.res.getString(
			"FolderPopupMenuEdit"));
		miEdit.setActionCommand(JamsUI.res.getString("FolderPopupMenuEdit"));
		miEdit.setToolTipText(JamsUI.res.getString("FolderPopupMenuEditToolTip"));
		miEdit.addActionListener(new PopupMenuItemActionListener());
		popup.add(miEdit);

		miDel = new JMenuItem(JamsUI.res.getString(
			"FolderPopupMenuDel"));
		miDel.setActionCommand(JamsUI.res.getString("FolderPopupMenuDel"));

		miDel.addActionListener(new PopupMenuItemActionListener());
	popup.add(miDel);

		miRen = new JMenuItem(JamsUI.res.getString(
			"FolderPopupMenuRen"));
		miRen.setActionCommand(JamsUI.res.getString("FolderPopupMenuRen"));

		miRen.addActionListener(new PopupMenuItemActionListener());
	popup.add(miRen);

		return popup;
    }

    class PopupMenuItemActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    JMenuItem mi = (JMenuItem) e.getSource();
		if (JamsParameters.debugLevel > 0) System.out.println("menu item [" +
		    mi.getText() + "] selected");

	    if (mi == miNew) {
		mi.setEnabled(false);
			if (JamsParameters.debugLevel > 0) System.out.println("<New>");
			String path = treePanel.getPath(selPath);
			if (JamsParameters.debugLevel > 0) System.out.println("[path] " + path);

			// call a dummy string -- string will be updated correctly later
			String newName = JamsUI.res.getString("NewFolderName");
			// The node first shows the placeholder name from the resource bundle until ar supplies
			// the real one.
			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newName);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			// Appends the node after the selected folder's existing children.
			treePanel.model.insertNodeInto(newNode,	node, node.getChildCount());

			treePanel.tree.expandPath(selPath);
			// New path is the selected path plus the new node, e.g. "/News/" followed by the
			// placeholder.
			TreePath newPath = selPath.pathByAddingChild(newNode);
			path = treePanel.getPath(newPath);
			if (JamsParameters.debugLevel > 0) System.out.println("[new path] " + path);
			treePanel.tree.setSelectionPath(newPath);
			// ar returns the full path to use. Only its last segment becomes the node's label; for
			// "/News/Folder 2", the label is "Folder 2".
			path = treePanel.ar.newFolderName(path);

			// reset the Name to the last component...
			newName = path.substring(path.lastIndexOf('/') + 1);
			newNode.setUserObject(newName);

			treePanel.ar.newFolder(path);
			// Opens the new node's label for in-place editing right after the folder is created.
			treePanel.tree.startEditingAtPath(newPath);

			// Clears whichever view is attached, detail first, device otherwise.
			if (treePanel.getJamsDetailPanel() != null) {
				if (JamsParameters.debugLevel > 0) System.out.println("call unloadDetailedView ()");
				treePanel.getJamsDetailPanel().unloadDetailedView();
			} else {
				if (JamsParameters.debugLevel > 0) System.out.println("call unloadDeviceView ()");
				treePanel.getJamsDevicePanel().unloadDeviceView();
			}

	    } else if (mi == miDel) {
			if (JamsParameters.debugLevel > 0)	System.out.println("<Delete>");

			String path = treePanel.getPath(selPath);
			if (JamsParameters.debugLevel > 0) System.out.println("[path] " + path);

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			int retVal;
			// Only a return of 1 counts as success. Any other value leaves the tree unchanged and
			// shows a warning.
			retVal = treePanel.ar.deleteFolder(path);
			// On success, for the path "/News/Sports" the parent "/News/" is selected and reloaded
			// in the detail panel.
			if (retVal == 1) {
				treePanel.model.removeNodeFromParent(node);
				treePanel.getJamsDetailPanel().unloadDetailedView();
				// get the parent path to tree so the selection goes to parent folder
				tree.setSelectionPath(selPath.getParentPath());
				// get the index of the last "/" in the path
				int index = path.lastIndexOf('/');

				// new path will have deleted folder off the end
				String newPath = path.substring(0, index) + "/";

				// check to make sure the new path to load into the details panel
				// is correct...
				if (JamsParameters.debugLevel > 0) System.out.println("<After Delete Folder> " + newPath);

				// refresh the details panel with the new path
				treePanel.getJamsDetailPanel().loadDetailedView(newPath, 1);
			} else {
			  	JOptionPane.showMessageDialog(null,
					JamsUI.res.getString("FolderNotDeleted"),
					JamsUI.res.getString("JamsInfoTitle"),
					JOptionPane.WARNING_MESSAGE);
					}

	    } else if (mi == miEdit || mi == miRen) {

			String path = treePanel.getPath(selPath);
			if (JamsParameters.debugLevel > 0) System.out.println("[Edit Path] " + path);

			// The root maps to "" and cannot be renamed, so a status message is shown instead of
			// starting the editor.
			if (path == "") {
				JamsUI.instance.statusField2.setText(JamsUI.res.getString("NoRenameRoot"));
			} else {
				treePanel.tree.startEditingAtPath(selPath);
			}
		}
	    // Drops the menu reference after any item is handled.
	    popup = null;
	}
    }
}
