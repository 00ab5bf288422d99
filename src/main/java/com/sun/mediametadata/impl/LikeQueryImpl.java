/*
 * Turns a pattern match on one attribute into an SQL where fragment. Only columns of the PADSTRING
 * kind are accepted, and the fragment adds the attribute's tables to the caller's set.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

public class LikeQueryImpl extends LikeQuery
				implements QueryImpl
{

    private String		attribute;
    private Pattern	pattern;
    private boolean	ignoreCase;
    private boolean	not;

    public
    LikeQueryImpl(String attribute, Pattern pattern, boolean ignoreCase,
								boolean not)
							throws AMSException {
	super(attribute, pattern, ignoreCase, not);
	this.attribute	= attribute;
	this.pattern	= pattern;
	this.ignoreCase	= ignoreCase;
	this.not	= not;
    }

    public String
    composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException, InvalidQueryException {
	// check type

	dict.getAttributeType(attribute);
	// Both returned types are discarded, so these lookups, together with the one above, serve only
	// as checks on the attribute.
	dict.getWrapperType(attribute);
	ColumnReference cr	= dict.getColumnReference(attribute,
							1);
						// assumes not multi-column

	String	column		= cr.getColumn();
	// The column's tables are added to the caller's set so the caller knows which tables the
	// fragment refers to.
	cr.addTables(tables);

	if (SQL.getColumnEnum(column) != SQL.PADSTRING) {
	    throw new InvalidQueryException(
				"LikeQueryImpl.composeWhere",
				attribute + " not searchable by pattern");
	}

	// PatternImpl renders the pattern against the column, applying the ignoreCase and not flags,
	// and cr.getSQL wraps the resulting condition.
	return cr.getSQL(
			(new PatternImpl(pattern, ignoreCase)).toSQL(
								column, not));
    }
}
