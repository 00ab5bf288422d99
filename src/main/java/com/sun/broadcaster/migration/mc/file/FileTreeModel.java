package com.sun.broadcaster.migration.mc.file;

import com.sun.broadcaster.toolkit.ExceptionDialog;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This node is the root itself. Its children are ".." plus each subdirectory, while fnodeList also
 * holds plain files for the table.
 */
public class FileTreeModel extends DefaultMutableTreeNode
{
    private static ResourceBundle _res = 
		    ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", 
			    Locale.getDefault());

    /** Internal vector that holds the list of File Nodes in this tree. */
    private Vector fnodeList;
    
    /** Creates new FileTreeModel */
    public FileTreeModel()
    {
        fnodeList = new Vector();
    }

    public FileTreeModel(String dname)
    {
	fnodeList = new Vector();

        createTree(dname);
    }

    public FileTreeModel(FileNode dname)
    {
	fnodeList = new Vector();

        createTree(dname);
    }

    public void
    createTree(String dname)
    {
	// Clearing both first keeps tree children and fnodeList in step when the model is rebuilt for
	// another directory.
	removeAllChildren();
	fnodeList.removeAllElements();
        create_tree(new FileNode(dname));
    }

    public void
    createTree(FileNode dnode)
    {
	removeAllChildren();
	fnodeList.removeAllElements();
        create_tree(dnode);
    }

    /** 
     * To get at the list of files in the currently selected directory.
     * Directories are listed along with the files. No sorting is done.
     * @return an Enumeration of Files.
     */
    public final synchronized Enumeration elements() {
	return(fnodeList.elements());
    }    

   /**
     * Creates a tree with a single sub-directory level under the root.
     * Removes any nodes previously present in the vector.
     * The first child is the ".." node for the parent directory.
     * Stores the files and directories in the currently selected directory in a Vector,
     * to be accessed by a table
     *
     * @param dnode - root of the tree
     */
    private void
    create_tree(FileNode dnode)
    {
	int count = 0;
	String flist[] = dnode.list();
        File fname = null;
        DefaultMutableTreeNode fileNode = null;

	String absPath = dnode.getAbsolutePath();

	setUserObject(dnode);

	// Drops any ".." label this node carried from an earlier listing, so it shows its own name
	// again.
	dnode.setDisplayName(null);

	// A file-system root has no parent, so ".." points back at the root itself.
	String parent = dnode.getParent();
        if (parent == null) {
            parent = dnode.toString();
        }

	FileNode tmpFile = new FileNode(parent);
	tmpFile.setDisplayName("..");
	DefaultMutableTreeNode upDir = new DefaultMutableTreeNode(tmpFile, false);
	add(upDir);
	fnodeList.addElement(tmpFile); // Put the parent directory in the list

        // A null list means the path could not be listed. After the dialog, the tree and list hold
        // only "..".
        if (flist == null) {
            Exception nf = new Exception(_res.getString("Directory ") +
		    dnode.getAbsolutePath() + _res.getString(" does not exist!"));
            System.out.println("FileTreeModel: " + nf.toString());
	    
	    ExceptionDialog.showExceptionDialog(null, _res.getString("Bad Directory"), nf);
        }
	else {
            count = flist.length;
	}

        for(int i = 0; i < count; i++) {
            fname = new FileNode(absPath, flist[i]);
	    fnodeList.addElement(fname);

	    if (fname.isDirectory()) {
                // Nodes that disallow children are never expanded in place, so each subdirectory
                // stays a single row.
                fileNode = new DefaultMutableTreeNode(fname, false
			); // Allow children = false prevents the toggling of nodes!
                add(fileNode);
            }
        }
    }    

}
