package com.sun.broadcaster.louthproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * The VideoBean factory interface for the Louth daemon bean.
 */
public interface LouthFactory extends VideoBeanFactory {
    /**
     * Returns a new proxy, for the given credential, on the daemon bean
     * of this port.
     */
    public VideoBeanProxy getDaemonBean(Credential cred) throws RemoteException;
}
