/*
 * AMSException subtype with three constructors; an omitted reason or param is passed as null and
 * left out of the message.
 */
package com.sun.mediametadata.exceptions;

public class ArgumentException extends AMSException {
    public ArgumentException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public ArgumentException(String method, Object reason)
    { super(method, reason, null); }
    public ArgumentException(String method)
    { super(method, null, null); }
}
