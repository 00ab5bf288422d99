/*
 * AMSException subtype thrown by AllQueryImpl.composeWhere; constructors forward method, reason
 * and param, substituting null for omitted arguments.
 */
package com.sun.mediametadata.exceptions;

public class NotSupportedException extends AMSException {
    public NotSupportedException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public NotSupportedException(String method, Object reason)
    { super(method, reason, null); }
    public NotSupportedException(String method)
    { super(method, null, null); }
}
