package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

import java.util.Date;

/**
  *
  *  The DateQuery class is a Query constructor that allows the author to query for records
  *  that contain date attributes which satisfy a temporal range.
  *
  */
public class DateQuery implements Query {

	private String grammar;

	/**
	  *  Construct a DateQuery object.
	  *
	  *  @param attrname	The name of the date attribute. (Usually "Creation".)
	  *  @param start		The starting date (inclusive), or null.
	  *  @param finish		The ending date (inclusive), or null.
	  */
	public DateQuery (String attrname, Date start, Date finish) throws AMSException {
		// With both dates null, the grammar is just that of AllQuery.
		Query Locator = new AllQuery ();
		if (start != null) {
			Locator = new AndQuery (Locator, new OpQuery (attrname, OpQuery.GREATER_EQUAL, start));
		} // end if
		if (finish != null) {
			// One millisecond is added so the finish instant itself stays inside the range, as
			// documented.
			Date stop = new Date (finish.getTime () + 1);
			Locator = new AndQuery (Locator, new OpQuery (attrname, OpQuery.LESS, stop));
		} // end if
		this.grammar = Locator.toGrammar ();
	} // end of DateQuery


	public String toGrammar () { return grammar; }
	public String toString () { return grammar; }

} // end of DateQuery
