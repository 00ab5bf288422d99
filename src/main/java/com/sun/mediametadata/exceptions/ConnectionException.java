/*
 * AMSException subtype built from a method name plus an optional reason and param, with omitted
 * parts passed on as null.
 */
package com.sun.mediametadata.exceptions;

public class ConnectionException extends AMSException {
    public ConnectionException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public ConnectionException(String method, Object reason)
    { super(method, reason, null); }
    public ConnectionException(String method)
    { super(method, null, null); }
}
