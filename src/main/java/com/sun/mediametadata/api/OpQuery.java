package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSString;
import com.sun.mediametadata.types.AMSTime;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.Literal;

import java.util.Date;

/*
 * <P><code>OpQuery</code> constructs a query
 * which tests whether an attribute is related by an operator
 * to a constant value or another attribute.</P>
 *
 */

public class OpQuery implements Query {

    /**
     * Code for <TT>=</TT> operator.
     */

    public static final int EQUAL = 0;

    /**
     * Code for <TT>!=</TT> operator.
     */

    public static final int NOT_EQUAL = 1;

    /**
     * Code for <TT>&lt;</TT> operator.
     */

    public static final int LESS = 2;

    /**
     * Code for <TT>&lt;=</TT> operator.
     */

    public static final int LESS_EQUAL = 3;

    /**
     * Code for <TT>&gt;</TT> operator.
     */

    public static final int GREATER = 4;

    /**
     * Code for <TT>&gt;=</TT> operator.
     */

    public static final int GREATER_EQUAL = 5;

    private String grammar;


    /**
     * Constructs a new <code>OpQuery</code> to
     * check the value of an attribute using a given operator.
     *
     * @param attrSpec attribute specifier
     * @param op operator code
     * @param arg constant value
     */

    public OpQuery(String attrSpec, int op, Object arg)
	throws AMSException
    {
	String ts = null;

	// Strings, AMSString and AMSUuid are quoted through Literal. Date, AMSDate and AMSTime are
	// written as tick counts. Everything else, numbers included, uses toString, so a null arg
	// fails at that last call.
	if (arg instanceof String ||
	    arg instanceof AMSString ||
	    arg instanceof AMSUuid) {

	    ts = new Literal(arg.toString()).toGrammar();

	} else if (arg instanceof Date ||
		   arg instanceof AMSDate) {

	    ts = (new AMSDate(arg)).getTicks().toString();
	    
	} else if (arg instanceof AMSTime) {

	    ts = (new AMSTime(arg)).getTicks().toString();

	} else 	    
	    ts = arg.toString();

	StringBuffer sb = new StringBuffer();
	// opString pads the operator with spaces: "size", GREATER, 5 gives "size > 5". EQUAL is always
	// written "==", so an "=" in the input comes back as "==". An unknown op throws before grammar
	// is set.
	sb.append(attrSpec)
	    .append(opString(op))
	    .append(ts);

	grammar = sb.toString();
    }


    private OpQuery() {
    }


    private static String opString(int op) 
	throws AMSException
    {
	switch(op) {

	case EQUAL:
	    return(" == ");

	case NOT_EQUAL:
	    return(" != ");

	case LESS:
	    return(" < ");

	case LESS_EQUAL:
	    return(" <= ");

	case GREATER:
	    return(" > ");

	case GREATER_EQUAL:
	    return(" >= ");

	default:
	    throw
		new ArgumentException("OpQuery.opString", "invalid operator selector");
	}
    }


    public String toGrammar() {
	return(grammar);
    }


    public String toString() {
	return(grammar);
    }


}
