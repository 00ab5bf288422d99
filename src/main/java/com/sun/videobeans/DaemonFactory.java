package com.sun.videobeans;

import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Factory for daemon beans; each returned proxy runs under the credential passed in, which this
 * factory keeps.
 */
public interface DaemonFactory extends VideoBeanFactory {
    
    /**
     * Creates a Daemon Bean in the specified credential and returns a serialized Bean.
     * A daemon is a VideoBean that has no control through any interface and just has
     * the activity to do its own way. The Daemon runs in the credential and this credential
     * is managed by the Daemon Factory. 
     */
    VideoBeanProxy getDaemonBean(Credential cred) throws RemoteException;
    
}
