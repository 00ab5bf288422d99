/*
 * Checked AMS error for a client/server class mismatch, adding the caller's detail to a fixed
 * prefix.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.exceptions.AMSException;

public class StudioNotCompatibleException extends AMSException 
{
    public StudioNotCompatibleException(String msg) {
        super("client/server class file mismatch for AMS server: " + msg);
    }
}
