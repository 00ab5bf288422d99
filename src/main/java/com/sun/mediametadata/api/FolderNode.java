package com.sun.mediametadata.api;

import com.sun.mediametadata.util.StringSet;

public class FolderNode {

	private  String fullpath;
	private  String leafname;
	private  FolderNode[] children;

	/**
	 * The path must end with '/'. The leaf is the last segment: "/a/b/" gives "b", and root "/"
	 * keeps "/" as its leaf.
	 */
	private FolderNode (String path, FolderNode[] kids) {
		this.fullpath = path;
		this.leafname = path;
		String T = path.substring (0, path.length () - 1);
		if (T.length () > 0) {
			int ii = T.lastIndexOf ('/');
			if (ii >= 0) {
				T = T.substring (ii + 1, T.length ());
			} // end if
			leafname = T;
		} // end if
		this.children = kids;
	} // end FolderNode;


	public String getFullPath () {
		return fullpath;
	} // gets complete path name


	public String getLeafName () {
		return leafname;
	} // gets simple pathname


	public boolean isRoot () {
		return fullpath.equals ("/");
	} // tests whether node is root


	public FolderNode[] getChildren () {
		return children;
	} // get children of folder


	/**
	 * Adds a leading and a trailing slash, so "a/b" becomes "/a/b/".
	 */
	private static String fixPath (String path) {
		if (!path.startsWith ("/")) {
			path = "/" + path;
		} // end if-else
		if (!path.endsWith ("/")) {
			path = path + "/";
		} // end if-else
		return path;
	} // end fixPath


	public static FolderNode getTree (String base, String[] paths) {
		// A null base gives null. No paths gives a childless node for the base.
		if (base == null) { return null; }
		if ((paths == null) || (paths.length == 0)) {
			return new FolderNode (fixPath (base), new FolderNode[0]); 
		} // end if
		base = fixPath (base);
		StringSet all = new StringSet ();
		for (int ii = 0; ii < paths.length; ii++) {
			all.union (fixPath (paths[ii]));
		} // end for 
		return makeTree (base, all);
	} // end getTree


	/**
	 * Each path under base adds the child named by its first segment past base, and deeper paths
	 * are passed down. With base "/" and "/a/b/", "/a/" is created even if unlisted. Paths outside
	 * base are ignored.
	 */
	public static FolderNode makeTree (String base, StringSet all) {
		StringSet kids = new StringSet ();
		StringSet grandKids = new StringSet ();
		for (int ii = 0; ii < all.size (); ii++) {
			String path2 = all.elementAt (ii);
			if (!path2.equals (base) && path2.startsWith (base)) {
				String F = path2.substring (base.length (), path2.length ());
				int idx = F.indexOf ('/');
				// idx is never negative, because every path ends with '/' and differs from base.
				F = F.substring (0, idx);
				String B = base + F + "/";
				kids.union (B);
				if (!B.equals (path2)) {
					grandKids.union (path2);
				} // end if
			} // end if
		} // end for
		FolderNode[] par = new FolderNode[kids.size ()];
		for (int ii = 0; ii < kids.size (); ii++) {
			// All children share grandKids, and each keeps only paths under its own prefix.
			par[ii] = makeTree (kids.elementAt (ii), grandKids);
		} // end for
		return new FolderNode (base, par);
	} // end makeTree


} // end of FolderNode
