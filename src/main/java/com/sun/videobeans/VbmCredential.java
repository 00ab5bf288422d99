/*
 * Remote credential that copies user name, host name and password from a GranteeContext when
 * built, and keeps the context to ask whether it is still alive.
 */
package com.sun.videobeans;

import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public final class VbmCredential extends UnicastRemoteObject implements Credential {
    private String username;
    private String hostname;
    private String password;
    private GranteeContext context;
    
    private VbmCredential() throws RemoteException {
    }
    
    /**
     * Package-private, so only code in this package creates credentials; a null context throws
     * NullPointerException.
     */
    VbmCredential(GranteeContext context) throws RemoteException {
        this.context = context;
        username = context.getUserName();
        hostname = context.getHostName();
        password = context.getPassword();
    }
    
    /**
     * To check the credential is still alive. Any failure while asking the
     * grantee context counts as not alive.
     */
    boolean isAlive() {
        // Throwable is caught, so remote failures and runtime errors alike return false.
        try {
            return context.isAlive();
        } catch (Throwable ignore) {
        }
        return false;
    }
    
}
