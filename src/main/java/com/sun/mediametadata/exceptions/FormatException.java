/*
 * AMSException subtype taking a method name and optionally a reason and param; absent ones become
 * null and are omitted.
 */
package com.sun.mediametadata.exceptions;

public class FormatException extends AMSException {
    public FormatException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public FormatException(String method, Object reason)
    { super(method, reason, null); }
    public FormatException(String method)
    { super(method, null, null); }
}
