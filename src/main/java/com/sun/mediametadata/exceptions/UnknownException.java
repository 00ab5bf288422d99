/*
 * AMSException subtype that AndQueryImpl uses to wrap unexpected exceptions as the reason; omitted
 * arguments are passed as null.
 */
package com.sun.mediametadata.exceptions;

public class UnknownException extends AMSException {
    public UnknownException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public UnknownException(String method, Object reason)
    { super(method, reason, null); }
    public UnknownException(String method)
    { super(method, null, null); }
}
