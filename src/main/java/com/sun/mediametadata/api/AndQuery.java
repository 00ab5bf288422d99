package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

import java.util.Vector;

/**
The AndQuery succeeds only if all of its sub-Queries succeed. If there are no
sub-Queries, this query always succeeds.
*/
public class AndQuery implements Query {

	private Vector querys = new Vector();
	private String grammar;
	private boolean isNone;

	/**
	Constructs an instance of <code>AndQuery</code> with one sub-Query.
	The AndQuery will succeed if and only if all of its sub-Queries succeed.
	@param query A single sub-Query which must succeed.
	*/
	public AndQuery(Query query) throws AMSException {
		this();
		append(query);
		init();
		}

	/**
	Constructs an instance of <code>AndQuery</code> with two sub-Queries.
	The AndQuery will succeed if and only if all of its sub-Queries succeed.
	@param query1 The first sub-Query which must succeed.
	@param query2 The second sub-Query which must succeed.
	*/
	public AndQuery(Query query1, Query query2) throws AMSException {
		this();
		append(query1);
		append(query2);
		init();
		}

	/**
	Constructs an instance of <code>AndQuery</code> with zero or more
	sub-Queries. The AndQuery will succeed if and only if all of its
	sub-Queries succeed. An AndQuery with no sub-Queries will always
	succeed.
	@param querys An array of 0 or more sub-Queries.
	*/
	public AndQuery(Query[] querys) throws AMSException {
		this();
		// A null array throws NullPointerException here.
		for (int i=0; i<querys.length; i++)
			append(querys[i]);
		init();
		}

	private AndQuery() {
		}
	// A NoneQuery replaces all other sub-Queries; AllQuerys are dropped.
	private void append(Query query) {
		// Once a NoneQuery has been appended the conjunction can never succeed, so every later
		// sub-Query is ignored.
		if (isNone) return;
		if (query instanceof NoneQuery) {
			querys.removeAllElements();
			querys.addElement(query);
			isNone = true;
			return;
			}
		// An AllQuery always succeeds and so adds nothing to a conjunction.
		if (query instanceof AllQuery) return;
		querys.addElement(query);
		}
	protected Query[] getQuerys() {
		Query[] q = new Query[querys.size()];
		querys.copyInto(q);
		return q;
		}
	private void init() throws AMSException {
		Query[] q = getQuerys();
		// No sub-Queries remain when none were given or all were AllQuerys, and the grammar then
		// becomes "all".
		if (q.length == 0)
			grammar = new AllQuery().toGrammar();
		else if (q.length == 1) 
			grammar = q[0].toGrammar();
		else {
			// Each sub-Query is parenthesised so its own operators bind inside it. For example,
			// sub-grammars a and b give "(a) and (b)".
			grammar = "";
			for (int i=0; i<q.length; i++)
				grammar += (i == 0 ? "" : " and ") + "(" + q[i].toGrammar() + ")";
			}
		}
	/** Returns the grammar string which represents the query. */
	public String toGrammar() {return grammar;}
	/** Returns the grammar string which represents the query. */
	public String toString() {return grammar;}
}
