/*
 * AMSException subtype that ArrayCatalog throws for rejected attribute definitions; constructors
 * forward method, reason and param, with null when omitted.
 */
package com.sun.mediametadata.exceptions;

public class DefinitionException extends AMSException {
    public DefinitionException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public DefinitionException(String method, Object reason)
    { super(method, reason, null); }
    public DefinitionException(String method)
    { super(method, null, null); }
}
