/*
 * Normalizes folder path patterns before passing them to the Pattern base class. fixPath forces a
 * leading slash and a trailing slash, adds '%' after it when a subtree is wanted, and rejects any
 * result that contains '//'. For plain patterns with wildcards enabled, fixWildcards rewrites the
 * wildcard characters and calls doParseList to copy bracketed lists up to their closing delimiter.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.util.SmartTokenizer;

public class FolderPattern extends Pattern {

	public FolderPattern (Pattern path) throws AMSException {
		super (fixPath (path, false, false));
	} // end FolderPattern


	public FolderPattern (Pattern path, boolean subtree) throws AMSException {
		super (fixPath (path, subtree, false));
	} // end FolderPattern


	public FolderPattern (Pattern path, boolean subtree, boolean wildcards) throws AMSException {
		super (fixPath (path, subtree, wildcards));
	} // end FolderPattern


	private static String fixPath (Pattern path, boolean subtree, boolean wildcards) throws AMSException {

		String pname = path.toPattern ();
		// An existing FolderPattern is only checked, and its trailing '%' is added or removed to
		// match subtree. Its wildcards are never translated again.
		if (path instanceof FolderPattern) {
			if (!pname.startsWith ("/")) {
				throw new SyntaxException (
					"FolderPattern.fixPath", "invalid folder pattern", pname);
			} // end if
			boolean had_stars = false;
			if (pname.endsWith ("/")) {
			} else if (pname.endsWith ("/%")) {
				had_stars = true;
			} else {
				throw new SyntaxException (
					"FolderPattern.fixPath", "invalid folder pattern", pname);
			} // end if-else attempt
			if (subtree != had_stars) {
				if (subtree) {
					pname = pname + "%";
				} else {
					pname = pname.substring (0, pname.length () - 1);
				} // end if-else
			} // end if
		} else {
			if (!pname.startsWith ("/")) {
				pname = "/" + pname;
			} // end if
			// Example: 'music/jazz' with subtree true gets a leading slash, and the final branch
			// makes it '/music/jazz/%'. With subtree false it ends as '/music/jazz/'.
			if (pname.endsWith ("/%")) {
			} else if (pname.endsWith ("%")) {
				if (subtree) {
					pname = pname + "/%";
				} else {
					pname = pname + "/";
				} // end if
			} else if (pname.endsWith ("%/")) {
				if (subtree) {
					pname = pname + "%";
				} // end if
			} else if (pname.endsWith ("/")) {
				if (subtree) {
					pname = pname + "%";
				} // end if
			} else {
				pname = pname + "/";
				if (subtree) {
					pname = pname + "%";
				} // end if
			} // end if-else
			if (wildcards) {
				pname = fixWildcards (pname);
			} // end if
		} // end if-else
		// This check runs on the final text, after any wildcard rewriting, in both branches.
		int index = pname.indexOf ("//");
		if ( index >= 0 ) {
			throw new SyntaxException ("FolderViewImpl.fixPath", "invalid folder pattern", pname);
		} // end if
		return pname;
	} // end fixPath


	private static String fixWildcards (String pat) throws AMSException {

		String result=""; 
		String ending = ""; 

		// The trailing "%" or "/%" that fixPath added is kept literally and not translated.
		if ( pat.endsWith("/%") ) { 
			ending = "/%"; 
			pat = pat.substring(0,pat.length()-2); 
		} else  if (pat.endsWith("%")) { 
			ending = "%"; 
			pat = pat.substring(0,pat.length()-1); 
		} // end if-else-if

		// Tokens made of these characters come back flagged as wildcards. A backslash escapes the
		// next character, which is copied without the backslash.
		String wild = "~_%^\\[";
		String plain = "";
		SmartTokenizer st = new SmartTokenizer(pat,wild,plain);
		String s = st.nextToken();
		while ( s.length() > 0 ) {
			if ( !st.wasWildcard() ) {
				result += s;
			} else {	
				char ch = s.charAt(0);
				switch ( ch ) {
					case '\\' : 
						s = st.nextChars(1);
						result += s; 
						break;
					case '_' : 
						result += "^[/]";
						break;
					case '%' : 
						result += "^{/}";
						break;
					case '~' : 
						result += "^(/)";
						break;
					// doParseList changes the tokenizer's wildcard set, so the set must be
					// restored before the next token is read.
					case '[' :
						result += ch + doParseList(st,']');
						st.resetWildcards(wild,plain);
						break;
					// A '^' must open a '[', '{' or '(' list, which is copied through its matching
					// closer. Any other following character is a syntax error.
					case '^' :
						result += ch; 
						s = st.nextChars(1);
						switch ( s.charAt(0) ) {
							case '[' : result += s + doParseList(st,']'); break;
							case '{' : result += s + doParseList(st,'}'); break;
							case '(' : result += s + doParseList(st,')'); break;
							default  : throw new SyntaxException ("FolderPattern.fixWildcards",pat);
						}
						st.resetWildcards(wild,plain);
						break;
					default: throw new SyntaxException ("FolderPattern.fixWildcards",pat);
				} // end switch
			} // end if-else
			s = st.nextToken();
		} // end while

		return result+ending;
	} // end of fixWildcards


	private static String doParseList(SmartTokenizer st, char rightDelim) throws AMSException {

		String result = ""; 

		// Inside a list only a backslash and the closer are special. Reaching the end of input
		// without the closer drops out of the loop into the SyntaxException.
		st.resetWildcards("\\"+new Character(rightDelim),""); 
		String s = st.nextToken();
		while ( s.length() > 0 ) {
			if ( !st.wasWildcard() ) { 
				result += s; 
				s = st.nextToken();
			} else {
				char ch = s.charAt(0);
				if ( ch == '\\' ) {
					s = st.nextChars(1);
					result += s;
					s = st.nextToken();
				} else {
					return result+ch;
				} // end if-else
			} // end if-else
		} // end while

		throw new SyntaxException ("FolderPattern.doParseList",st.getAccumulation());
	} // end of doParseList


} // end of FolderPattern
