package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;

/**
  *
  *  The FolderQuery class is a Query constructor that helps developers
  *  extract folder memberships from table records. 
  *
  */
public class FolderQuery implements Query {

	private String grammar;

	/**
	  *  Construct a FolderQuery object.
	  *
	  *  @param  path    A folder pattern for objects to be selected, which must match
	  *	               one or more root folder paths. Patterns are defined by the
	  *	               {@link Pattern Pattern} class. Pattern elements represent the text
	  *	               normally found in the "Folder" attributes of the objects being sought.
	  *  @param  subtree When this argument is true, the query selects folders in the path argument or hierarchy
	  *	               below. When false, the query selects folders at the level of the path argument only.
	  */
	public FolderQuery (Pattern path, boolean subtree) throws AMSException {
		// Only the slashes are normalized: "a/b" becomes "/a/b/". No "%" is added; subtree is left
		// to LikeQuery.
		String pname = path.toPattern ();
		if (!pname.startsWith ("/")) {
			pname = "/" + pname;
		} // end if
		if (!pname.endsWith ("/")) {
			pname = pname + "/";
		} // end if
		// Rejects empty segments, which covers an empty path as well, since "" becomes "//".
		int index = pname.indexOf ("//");
		if ( index >= 0 ) {
			throw new ArgumentException ("FolderQuery", "invalid path pattern", pname);
		} // end if
		Pattern query = new Pattern (pname);
		Query Locator = new LikeQuery ("Folder", query, subtree);
		this.grammar = Locator.toGrammar ();
	} // end of FolderQuery


	private FolderQuery () {
	} // end of FolderQuery


	public String toGrammar () { return grammar; }
	public String toString () { return grammar; }

} // end of FolderQuery
