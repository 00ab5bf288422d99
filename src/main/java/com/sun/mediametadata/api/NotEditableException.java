package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/*
 * <P><code>NotEditableException</code> is thrown in response to an
 * attempt to add or modify data that is not editable.</P>
 *
 * @see AttributeType
 */

public class NotEditableException extends AMSException {

    public NotEditableException(String attrName) {
	super("NotEditableException in: " + attrName);
    }

    /**
     * The message is the attribute name followed by the details' text; null details print as
     * "null".
     */
    public NotEditableException(String attrName, Object details) {
	super("NotEditableException in: " + attrName + "because of: " + details);
    }
}
