package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NullException;

/*
 * <P><code>NullQuery</code> builds a query which
 * tests whether an attribute is unassigned.</P>
 *
 */

public class NullQuery implements Query {

    private String grammar;

    private NullQuery() {
    }

    /**
     * Constructs a new <code>NullQuery</code> to check if an attribute
     * has not been assigned a value.
     *
     * @param attrSpec attribute to check
     * @param not whether the test is negated
     */

    public NullQuery(String attrSpec, boolean not)
	throws AMSException
    {
	// Written without "is", as in "a not null"; the parser accepts this form.
	grammar = attrSpec + (not ? " not " : " ") + "null";
    }

    public NullQuery(String attrSpec)
	throws AMSException
    {
        this(attrSpec, false);
    }

    /**
     * Constructs a new <code>NullQuery</code> to check if a list
     * of attributes have not been assigned values.
     *
     * @param attrList attribute list to check
     */

    public NullQuery(AttributeList attrList)
	throws AMSException
    {
	if (attrList==null)
	    throw(new NullException("NullQuery", "no attribute list"));

	// Modifiers and empty lists are rejected here, whereas LikeQuery turns an empty list into
	// "none".
	if (attrList.hasModifiers())
	    throw(new ArgumentException("NullQuery",
			 "can only use modifiers in attribute list when sorting"));

	String[] a = attrList.getSpecifiers();
	if (a.length==0)
	    throw(new ArgumentException("NullQuery",
				      "attribute list contains no attributes"));
	grammar = "";
	// Each attribute becomes a parenthesised term joined by or, so any unassigned one matches: "(a
	// null) or (b null)".
	for (int i=0; i<a.length; i++) {
	    grammar +=
		(i==0 ? "" : " or ") +
		"(" +
		new NullQuery(a[i]).toGrammar() +
		")";
	}
    }



    public String toGrammar() {
	return(grammar);
    }


    public String toString() {
	return(grammar);
    }
}
