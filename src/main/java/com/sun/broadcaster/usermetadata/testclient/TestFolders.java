/*
 * Interactive test of folder operations: each pass reads a one-letter function, runs it against
 * the FolderView taken from the asset view, then asks whether to continue. Every server call sits
 * between eventBegin and an eventEnd in finally, so events stay paired when a call fails. An
 * AMSException from any function is reported to both streams and the loop goes on, while other
 * exceptions leave run. displayFolderTree prints a returned FolderNode tree.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.FolderNode;
import com.sun.mediametadata.api.FolderPattern;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;

public class TestFolders extends TestSkeleton {
    public static void main(String args []) {
	System.setSecurityManager(new ApplSecurityManager());
	TestSkeleton test_instance = null;
	String scriptpath = ((args.length == 0) ? null : args[0]);
	try {
	    test_instance = new TestFolders(scriptpath);
	} catch (Exception ex) {
	    System.err.println("could not construct TestFolders because: " + ex);
	    System.exit(1);
	}
	test_instance.executeTest();
    }
    public TestFolders(String scriptpath) throws Exception {
	super(scriptpath);
    }
    public TestFolders(TestSkeleton tsdata) throws Exception {
	super(tsdata);
    }
    public void run() throws Exception {
	// The views are fetched once and reused by every pass of the loop.
	AssetView av = getAssetView();
	FolderView fv = av.getFolderView();
	boolean repeat = true;
	while (repeat) {
	    dataComment("begin_folder_loop");
	    promptComment("begin_folder_loop");
	    String prompt_msg = "Which folder function (M = move assets, N = new, R = rename, D = delete, A = delete assets too, L = list, C = list children, T = list tree hierarchy)?";
	    String other_lst = "MNRDALCT";
	    char ch = inputChoice(prompt_msg, other_lst);
	    try {
		switch (ch) {
		  case 'N': {
		      String path = inputString("Full path-name of folder?", false);
		      eventBegin("folder_create");
		      try {
			  // The create function calls getFolder with true and discards the result; the move
			  // function below passes false instead.
			  fv.getFolder(path, true);
		      } finally {
			  eventEnd();
		      }
		  }
		    break;
		  case 'M': {
		      String path = inputString("Full path-name of destination folder?", false);
		      Query q = inputQuery("Query for selecting assets to move...");
		      eventBegin("asset_move");
		      try {
			  // The destination folder lookup happens inside the asset_move event, so its time and
			  // failures count toward that event.
			  av.moveAssets(q, fv.getFolder(path, false));
		      } finally {
			  eventEnd();
		      }
		  }
		    break;
		  case 'R': {
		      String oldpath = inputString("Full path-name of existing folder?", false);
		      String newpath = inputString("Full path-name of new folder path?", false);
		      eventBegin("folder_rename");
		      try {
			  fv.renameFolder(oldpath, newpath);
		      } finally {
			  eventEnd();
		      }
		  }
		    break;
		  case 'D':
		  // D and A share this code. The test ch == 'A' both picks the event name and is passed as
		  // deleteFolders' second argument.
		  case 'A': {
		      boolean delrecur = (inputChoice("Should the following folder pattern (for deleting) be recursive (Y/N)?", "YN") == 'Y');
		      // The recursion answer becomes FolderPattern's second argument; the third is always
		      // true here and in the list function.
		      FolderPattern pattern = new FolderPattern(inputPattern(), delrecur, true);
		      eventBegin((ch == 'A') ? "asset_plus_folder_delete" : "folder_delete");
		      try {
			  fv.deleteFolders(pattern, (ch == 'A'));
		      } finally {
			  eventEnd();
		      }
		  }
		    break;
		  case 'L': {
		      boolean listrecur = (inputChoice("Should the following folder pattern (for listing) be recursive (Y/N)?", "YN") == 'Y');
		      FolderPattern pattern = new FolderPattern(inputPattern(), listrecur, true);
		      String folder_paths [] = null;
		      eventBegin("folder_list");
		      try {
			  folder_paths = fv.listFolders(pattern);
		      } finally {
			  eventEnd();
		      }
		      // Results print only after eventEnd, so printing falls outside the event.
		      promptMessage(folder_paths.length + " folders returned by query...");
		      for (int i = 0; i < folder_paths.length; i++) {
			  promptMessage(folder_paths[i]);
		      }
		  }
		    break;
		  case 'C': {
		      String path = inputString("Full path-name of parent folder?", false);
		      String ret_idv[] = null;
		      eventBegin("folder_children_list");
		      try {
			  ret_idv = fv.listChildren(path, true);
		      } finally {
			  eventEnd();
		      }
		      promptMessage(ret_idv.length + " children folders returned by query...");
		      for (int i = 0; i < ret_idv.length; i++)
			  promptMessage(ret_idv[i]);
		  }
		    break;
		  case 'T': {
		      String path = inputString("Full path-name of root folder of tree?", false);
		      FolderNode tree_root = null;
		      // The tree is fetched under the same event name that the children list uses.
		      eventBegin("folder_children_list");
		      try {
			  tree_root = fv.getFolderTree(path);
		      } finally {
			  eventEnd();
		      }
		      promptMessage("folder tree returned by query...");
		      displayFolderTree(tree_root);
		  }
		    break;
		}
	    } catch (AMSException ex) {
		promptMessage("AMSException occurred: " + ex);
		dataComment("AMSException occurred");
	    }
	    // The outer ch is reused for the continue answer once the function has run.
	    ch = inputChoice("Execute another folder function (Y/N)?", "YN");
	    repeat = (ch == 'Y');
	    promptComment("end_folder_loop");
	    dataComment("end_folder_loop");
	}
    }
    /**
     * Prints a tree depth-first, printing each folder's full path before its children; a null root
     * only prints a warning. For example, a root /a with children /a/b and /a/c, where /a/b has
     * the child /a/b/x, prints /a, /a/b, /a/b/x, /a/c.
     */
    private void displayFolderTree(FolderNode root) {
	if (root == null) {
	    promptMessage("possible error in query, no tree returned");
	    return;
	}
	promptMessage(root.getFullPath());
	FolderNode children[] = root.getChildren();
	for (int i = 0; i < children.length; i++)
	    displayFolderTree(children[i]);
    }
}
