/*
 * AMSException subtype forwarding its arguments unchanged, with null for an omitted reason or
 * param, so those lines are skipped.
 */
package com.sun.mediametadata.exceptions;

public class SyntaxException extends AMSException {
    public SyntaxException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public SyntaxException(String method, Object reason)
    { super(method, reason, null); }
    public SyntaxException(String method)
    { super(method, null, null); }
}
