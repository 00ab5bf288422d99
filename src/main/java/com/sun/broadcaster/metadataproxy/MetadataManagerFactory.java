/*
 * Declares the remote factory contract for MetadataManager beans, adding two calls that each turn
 * a caller's credential into a proxy for a daemon bean.
 */
package com.sun.broadcaster.metadataproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Used for creating MetadataManager proxies
 */

public interface MetadataManagerFactory  extends VideoBeanFactory {
    public VideoBeanProxy getDaemonBean(Credential cred) throws RemoteException;
    public VideoBeanProxy getMonitorDaemonBean(Credential cred) throws RemoteException;
}
