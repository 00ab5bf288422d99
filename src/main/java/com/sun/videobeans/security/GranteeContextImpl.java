/*
 * Holds a user name, host name and password given at construction and returns them to remote
 * callers. As a UnicastRemoteObject it is exported for RMI while it is being constructed, which is
 * why the constructor can throw RemoteException.
 */
package com.sun.videobeans.security;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public final class GranteeContextImpl extends UnicastRemoteObject
                                      implements GranteeContext {
    private String mUserName;
    private String mHostName;
    private String mPassword;

    public String getUserName() throws RemoteException, SecurityException {
        return mUserName;
    }
    
    public String getHostName() throws RemoteException, SecurityException {
        return mHostName;
    }

    public String getPassword() throws RemoteException, SecurityException {
        return mPassword;
    }
    
    /**
     * Always returns true, so any answer at all tells the caller that the remote object still
     * responds.
     */
    public boolean isAlive() throws RemoteException, SecurityException {
        return true;
    }
    
    public GranteeContextImpl(String pUserName,
                              String pHostName,
                              String pPassword)
    throws RemoteException, SecurityException {
        mUserName = pUserName;
        mHostName = pHostName;
        mPassword = pPassword;
    }   
}
