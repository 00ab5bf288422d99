package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/*
 * <P><code>InvalidQueryException</code> is thrown in response to a
 * syntactically or semantically invalid query.</P>
 *
 * @see Query
 */

public class InvalidQueryException extends AMSException {

    public InvalidQueryException(String context) {
	super("InvalidQueryException in: " + context);
    }

    /**
     * The message is the context followed by the details' text; null details print as "null".
     */
    public InvalidQueryException(String context, Object details) {
	super("InvalidQueryException in: " + context + "because of: " + details);
    }
}
