package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NullException;

/*
 * <P><code>LikeQuery</code> wildcard search of one
 * or more attributes of objects.</P>
 *
 */

public class LikeQuery implements Query {

    private String grammar;

    /**
     * Constructs a new <code>LikeQuery</code> to search an attribute.
     *
     * @param attrSpec attribute to search
     * @param pattern pattern to search for
     * @param ignoreCase whether case is ignored
     * @param not whether the match is negated
     */

    public LikeQuery(String attrSpec, Pattern pattern, boolean ignoreCase, boolean not)
	throws AMSException
    {
	if (attrSpec==null || pattern==null)
	    throw(new NullException("LikeQuery"));

	// Words follow the order the parser reads: attribute, optional not, like, optional ignorecase,
	// then the pattern's grammar.
	grammar = attrSpec + (not ? " not " : " ") + "like" +
		  (ignoreCase ? " ignorecase " : " ") + pattern.toGrammar();
    }

    /**
     * Constructs a new <code>LikeQuery</code> to search an attribute.
     *
     * @param attrSpec attribute to search
     * @param pattern pattern to search for
     * @param ignoreCase whether case is ignored
     */

    public LikeQuery(String attrSpec, Pattern pattern, boolean ignoreCase)
	throws AMSException
    {
        this(attrSpec, pattern, ignoreCase, false);
    }


    /**
     * Constructs a new <code>LikeQuery</code> to search a list of
     * attributes of objects for a pattern.  If any of the
     * attributes in the list match, the object matches the query.
     *
     * @param attrList attributes to search
     * @param pattern pattern to search for
     * @param ignoreCase whether case is ignored
     */

    public LikeQuery(String[] attrList, Pattern pattern, boolean ignoreCase)
	throws AMSException
    {
	// A null list throws and an empty one yields "none". Otherwise each attribute becomes a
	// parenthesised term joined by or: {"a","b"} gives "(a like P) or (b like P)".
	if (attrList==null)
	    throw(new NullException("LikeQuery", "no attribute list"));

	else if (attrList.length==0)
	    grammar = "none";

	else {
	    grammar = "";
	    for (int i=0; i<attrList.length; i++) {
		grammar += (i==0 ? "" : " or ") +
		    "(" +
		    new LikeQuery(attrList[i], pattern, ignoreCase).toGrammar() +
		    ")";
	    }
	}
    }


    private LikeQuery() {
    }


    public String toGrammar() {
	return(grammar);
    }


    public String toString() {
	return(grammar);
    }
}
