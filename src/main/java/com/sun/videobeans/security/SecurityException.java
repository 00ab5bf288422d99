/*
 * Checked remote exception that records why an access was refused and which object and method were
 * involved. Its three public fields travel with it when it is serialized across an RMI call.
 */
package com.sun.videobeans.security;

import java.io.Serializable;
import java.rmi.RemoteException;

/*******************************************************************************
 * Class: SecurityException
 *
 * Description:
 *   This class is thrown when an access to an object is rejected
 *
 *
 ******************************************************************************/

public final class SecurityException extends RemoteException 
                                     implements Serializable {
    /**
     * Inside this package the simple name SecurityException means this class, not
     * java.lang.SecurityException, so the throws clauses here declare this checked type.
     */
    public String description;
    public String objectName;
    public String methodName;
    
    public SecurityException() {}
    
    public SecurityException(String description, String objectName,
                             String methodName) {
        this.description = description;
        this.objectName = objectName;
        this.methodName = methodName;
    }
}
