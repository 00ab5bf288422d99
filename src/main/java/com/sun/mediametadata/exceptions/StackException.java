/*
 * AMSException subtype whose constructors differ only in how many of method, reason and param they
 * pass; the rest are null.
 */
package com.sun.mediametadata.exceptions;

public class StackException extends AMSException {
    public StackException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public StackException(String method, Object reason)
    { super(method, reason, null); }
    public StackException(String method)
    { super(method, null, null); }
}
