/*
 * Builds an SQL "in" condition that tests one attribute's column against a fixed list of values,
 * and adds the column's tables to the caller's set.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.ListQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.StringSet;

/** This class implements the ListQuery feature.<br> */
public class ListQueryImpl extends ListQuery
				implements QueryImpl
{

    private String		attribute;
    private Object[]	list;

    /** a query of the following form:<br>
    * <i>attribute</i> in list (<i>list</i>)
    */
    public ListQueryImpl(String attribute, Object[] list)
							throws AMSException {
	super(attribute, list);
	this.attribute	= attribute;
	this.list	= list;
    }


    public String
    composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException, InvalidQueryException {

	// An empty list is rejected before any table is recorded, because "in ()" is not a valid SQL
	// condition.
	if (list.length == 0) {
	    throw new InvalidQueryException(
				"ListQueryImpl.composeWhere",
				"empty list");
	}

	ColumnReference cr	= dict.getColumnReference(attribute,
							1);
						// assumes not multi-column

	String	column		= cr.getColumn();
	cr.addTables(tables);

	StringBuffer sb = new StringBuffer();
	sb.append(column).append(" in (");
	for (int i=0; i<list.length; i++) {
	    // A comma goes before every value except the first.
	    if (i != 0) {
		sb.append(",");
	    }
	    Object o = list[i];
	    // AMSType values are first converted to their column form, which may be a string and so go
	    // through the string branch below.
	    if (o instanceof AMSType) {
		o = AMSType.toColumn((AMSType)o);
	    }
	    if (o instanceof String) {
		String s = (String)o;
		// Padded string columns hold values with a "*" prefix, so for such a column the list
		// {"rock", 5} yields column in ('*rock',5).
		if (SQL.getColumnEnum(column) == SQL.PADSTRING) {
					 // star-prefixed
		    s = (s == null ? (String)null  : ("*" + s));
		}
		// Values without an apostrophe are wrapped in quotes as they are, while values containing
		// one are rendered by Literal.toSQL.
		if (s.indexOf('\'') < 0) {
		    sb.append('\'').append(s).append('\'');
		}
		else { sb.append((new Literal(s)).toSQL()); }
	    }
	    else { sb.append(o.toString()); }
	}
	sb.append(")");

	return cr.getSQL(sb.toString());
    }
}
