/*
 * Tree model whose factory hook makes every listed entry, including the ".." parent node, a
 * Mav70FileNode. The root passed in is used as given.
 */
package com.sun.broadcaster.migration.mc.mav70;

import com.sun.broadcaster.migration.mc.ftp.FtpFileNode;
import com.sun.broadcaster.migration.mc.ftp.FtpFileTreeModel;
import com.sun.broadcaster.migration.server.ftp.FtpFile;

/**
 * 
 * Mav70FileTreeModel:
 * 
 * 	Model of the FTP Tree
 * 
 * 
 */


public class Mav70FileTreeModel extends FtpFileTreeModel {

	public Mav70FileTreeModel() {
		super();
	}

	public Mav70FileTreeModel(FtpFileNode root) {
		super(root);
	}

	protected FtpFileNode create_ftp_file_node(FtpFile f) {
	    return new Mav70FileNode(f);
	}

}
