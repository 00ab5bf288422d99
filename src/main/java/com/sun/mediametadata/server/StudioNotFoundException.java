/*
 * AMS error for a network server that cannot be found, naming the server and, in the second form,
 * the reason.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.exceptions.AMSException;

public class StudioNotFoundException extends AMSException 
{
    public StudioNotFoundException(String studio_name) {
        super("could not find network AMS server: " + studio_name);
    }

    public StudioNotFoundException(String studio_name, String msg) {
        super("could not find network AMS server: " + studio_name + " because of: " + msg);
    }
}
