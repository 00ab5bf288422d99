/*
 * AMSException subtype; the one-argument form reports only the method line, and the two-argument
 * form adds the reason line.
 */
package com.sun.mediametadata.exceptions;

public class TimeoutException extends AMSException {
    public TimeoutException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public TimeoutException(String method, Object reason)
    { super(method, reason, null); }
    public TimeoutException(String method)
    { super(method, null, null); }
}
