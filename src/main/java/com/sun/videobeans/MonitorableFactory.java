package com.sun.videobeans;

import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Factory for beans that report status; the credential given to createMonitorBean is kept by this
 * factory.
 */
public interface MonitorableFactory extends VideoBeanFactory {
    
    /**
     * Creates a MonitorableBean that can report its status in the specified credential and returns
     * a serialized Bean. The MonitorableBean runs in the credential and this
     * credential is managed by the Monitor Factory.
     */
    MonitorableProxy createMonitorBean(Credential cred) throws RemoteException;
    
}
