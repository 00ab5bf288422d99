/*
 * Base checked exception whose message is either a given string or is assembled from a method
 * name, a reason and a parameter. Each part goes on its own labeled line, and null parts are left
 * out.
 */
package com.sun.mediametadata.exceptions;

/**
 * The superclass of all exceptions thrown by elements
 * of this package.  Subclasses provide finer grain
 * exception types when necessary; this class is the
 * catch-all for general purpose exception handling.  
 *
 */
public class AMSException extends Exception {
    protected AMSException(String msg) { super(msg); }
    protected AMSException(String method, Object reason, Object param) 
    { super(AMSException.makeExplanation(method, reason, param)); }
    private AMSException() { super(); }
    /**
     * Appends more to accum on a new line. An empty more leaves accum unchanged, and no newline
     * goes before the first piece.
     */
    private static
    String accumString(String accum, String more) 
    {
        if (more.length() > 0) {
            if (accum.length() > 0) 
                accum = accum + "\n";
            accum = accum + more;
        }
        return(accum);
    }
    /**
     * Builds the message in method, reason, param order. Method "load", reason null and param 5
     * give "method: load", then a newline, then "param: 5". All three null give an empty message.
     */
    private static 
    String makeExplanation(String method, Object reason, Object param) {
        String expMethod = AMSException.accumString("", 
                                                    method == null 
                                                    ? ""
                                                    : "method: " + method);
        String expReason = AMSException.accumString(expMethod, 
                                                    reason == null 
                                                    ? ""
                                                    : "reason: " + reason);
        String expParam = AMSException.accumString(expReason,
                                                   param == null
                                                   ? ""
                                                   : "param: " + param);
        return(expParam);
    }
} // AMSException
