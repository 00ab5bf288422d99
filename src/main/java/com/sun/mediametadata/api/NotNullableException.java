package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/*
 * <P><code>NotNullableException</code> is thrown in response to an
 * attempt to delete an attribute value that is not nullable.</P>
 *
 * @see AttributeType
 */

public class NotNullableException extends AMSException {

    public NotNullableException(String attrName) {
	super("NotNullableException in: " + attrName);
    }

    /**
     * The message is the attribute name followed by the details' text; null details print as
     * "null".
     */
    public NotNullableException(String attrName, Object details) {
	super("NotNullableException in: " + attrName + "because of: " + details);
    }
}
