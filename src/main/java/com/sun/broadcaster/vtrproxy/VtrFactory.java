package com.sun.broadcaster.vtrproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * The VideoBean factory interface for Vtr Video Bean.
 */
public interface VtrFactory extends VideoBeanFactory {
    /**
     * Creates and returns an instance of the Vtr proxy 
     * object with the given credential.
     * 
     * @param cred the <code>com.sun.videobeans.security.Credential</code>
     *         associated with the <code>com.sun.videobeans.VideoBeanGroup</code>
     *         for which this proxy is created.
     *
     * @return <code>VtrProxy</code> the newly created BeanProxy object.
     * @exception <code>RemoteException</code>, exception is thrown if a proxy could not 
     *            be created.
     * @see com.sun.broadcaster.vtrproxy.VtrProxy
     */ 
    public VtrProxy createBean(Credential cred) throws RemoteException;
}
