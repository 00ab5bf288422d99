/*
 * AMSException subtype; its one- and two-argument constructors fill reason and param with null,
 * which the message skips.
 */
package com.sun.mediametadata.exceptions;

public class NullException extends AMSException {
    public NullException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public NullException(String method, Object reason)
    { super(method, reason, null); }
    public NullException(String method)
    { super(method, null, null); }
}
