package com.sun.mediametadata.api;

/**
The AllQuery is a special Query object used to represent queries that always
succeed. It can be used as an argument to such as {@link AssetView#listAssets(Query, AttributeList, AttributeSelection)} to list all assets.
*/
public class AllQuery implements Query {

	/** Creates a new AllQuery which always succeeds. */
	public AllQuery() {}

	/** Returns the grammar string which represents the query. */
	public String toGrammar() {return "all";}

	/** Returns the grammar string which represents the query. */
	public String toString() {return "all";}
}
