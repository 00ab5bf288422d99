package com.sun.mediametadata.api;

/*
 * <P><code>NoneQuery</code> builds a query which always returns no objects.</P>
 *
 */

public class NoneQuery implements Query {

    /**
     * Constructs a new <code>NoneQuery</code>.
     */

    public NoneQuery() {
    }


    /**
     * The same word GrammarQuery parses as a none term.
     */
    public String toGrammar() {
	return("none");
    }


    public String toString() {
	return("none");
    }
}
