/*
 * Forwards method, reason and param to AMSException; the two shorter constructors supply null, so
 * those lines never appear.
 */
package com.sun.mediametadata.exceptions;

public class DatabaseException extends AMSException {
    public DatabaseException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public DatabaseException(String method, Object reason)
    { super(method, reason, null); }
    public DatabaseException(String method)
    { super(method, null, null); }
}
