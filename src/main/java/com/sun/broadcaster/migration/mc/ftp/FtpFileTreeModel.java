/*
 * Acts as the root node of a Swing tree. Its user object is the listed directory, and it has one
 * leaf child per subdirectory plus a ".." node for the parent. Alongside, fnodeList holds every
 * listed entry, files included, for elements(). Subclasses pick the node class by overriding
 * create_ftp_file_node.
 */
package com.sun.broadcaster.migration.mc.ftp;

import com.sun.broadcaster.migration.server.ftp.FtpFile;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * FtpFileTreeModel:
 * 
 * 	Tree model for displaying FTP files
 * 
 * 
 */


public class FtpFileTreeModel extends DefaultMutableTreeNode {

	/**
	 * 
	 * Vector of FtpFile
	 * 
	 * 
	 */
	private Vector fnodeList = new Vector();

	public FtpFileTreeModel() {
	}

	public FtpFileTreeModel(FtpFileNode root) {
	    createTree(root);
	}

	/**
	 * Both the child nodes and fnodeList are cleared first, so calling this again rebuilds the
	 * tree instead of adding to it.
	 */
	public void createTree (FtpFileNode root) {
	    removeAllChildren();
	    fnodeList.removeAllElements();
	    create_tree(root);
	}

	/**
	 * Index 1 is checked first as a quick path, then the whole array is scanned. Returns null when
	 * no entry is named "..".
	 */
	public FtpFile getDotDot(FtpFile [] array) {
	    if (array.length > 1 && array[1].getName ().equals ("..")) {
		return array[1];
	    } else {
		final int size = array.length;
		for (int x = 0 ; x < size; x++) {
		    if (array[x].getName ().equals ("..")) {
			return array[x];
		    }
		}
	    }
	    return (null);
	}

	public final synchronized Enumeration elements() {
	    return fnodeList.elements();
	}

	protected FtpFileNode create_ftp_file_node (FtpFile f) {
	    return new FtpFileNode (f);
	}
	
	private void create_tree(FtpFileNode froot) {
	    FtpFile parentdir;
	    FtpFile[] children = froot.list();
	    FtpFileNode f;
	    // the root node shows the directory's own name
	    froot.setDisplayName(froot.getName());
	    setUserObject(froot);
	    if ((parentdir = getDotDot(children)) != null) {
		// The node wraps the ".." entry's getParent() result, not the entry itself, and is
		// labelled "..".
		f = create_ftp_file_node(parentdir.getParent());
		f.setDisplayName("..");
		// create a dmtn with the parent file and add it to fnode list
		add(new DefaultMutableTreeNode(f, false));
		// When a parent exists it is always first in fnodeList, followed by the children in
		// listing order.
		fnodeList.addElement(f);
	    }

	    for (int i = 0; i < children.length; i++) {
		// "." and ".." are skipped here so the parent is not added twice and the directory does
		// not list itself.
		if (children[i].getName().equals(".") == true || 
		    children [i].getName ().equals ("..") == true) {
		    continue;
		}
		f = create_ftp_file_node(children[i]);
		fnodeList.addElement(f);
		// only directories become tree nodes
		if (f.isDirectory() == true) {
		    // Files go only into fnodeList. Directories also become nodes, which are built with
		    // allowsChildren false.
		    add(new DefaultMutableTreeNode(f, false));    
		}
	    }
	}

}
