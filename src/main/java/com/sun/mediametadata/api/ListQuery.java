package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.util.Literal;

/*
 * <P><code>ListQuery</code> builds a query which
 * tests whether an attribute has one of a list of values.</P>
 *
 */

public class ListQuery implements Query {

    private String grammar;


    /**
     * Constructs a new <code>ListQuery</code> to
     * check the value of an attribute.
     *
     * @param attrSpec attribute name
     * @param vals values of the attribute
     */

    public ListQuery(String attrSpec, Object[] vals)
	throws AMSException
    {
	// No values gives the "none" query. A null array throws NullPointerException here.
	if (vals.length==0) {
	    grammar = new NoneQuery().toGrammar();
	} else {
	    StringBuffer sb = new StringBuffer();
	    sb.append(attrSpec)
		.append(" in (");
	    for (int i=0; i<vals.length; i++) {
		if (i!=0)
		    sb.append(",");

		Object val = vals[i];
		// AMSType values are turned into their column form first, then formatted by the resulting
		// class.
		if (val instanceof AMSType)
		    val = AMSType.toColumn((AMSType)val);

		if (val instanceof String) {
		    String val2 = (String)val;
		    // Text without a single quote is wrapped as is, and other text is written by Literal.
		    // {"a", 3} gives "x in ('a',3)".
		    if (val2.indexOf('\'')<0) {
			sb.append('\'').append((String)val).append('\'');
		    } else {
			Literal lit = new Literal(val2);
			sb.append(lit.toGrammar());
		    }
		} else {
		    sb.append(val.toString());
		}
	    }
	    sb.append(")");
	    grammar = sb.toString();
	}
    }



    public String toGrammar() {
	return(grammar);
    }



    public String toString() {
	return(grammar);
    }
}
