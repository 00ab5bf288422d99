/*
 * Subtype of AMSException built from method, reason and param; any part not given is null and
 * absent from the message.
 */
package com.sun.mediametadata.exceptions;

public class StateException extends AMSException {
    public StateException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public StateException(String method, Object reason)
    { super(method, reason, null); }
    public StateException(String method)
    { super(method, null, null); }
}
