/*
 * Declares a remote factory whose methods each take a credential and return a proxy, with remote
 * failures surfacing as RemoteException.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public interface PlayerFactory extends VideoBeanFactory {

    public PlayerProxy createBean(Credential credentials) throws RemoteException;
    /**
     * Takes a framework version plus a property ID and value, both passed as strings.
     */
    public PlayerProxy createCustomizedBean(Credential credentials, int fmkVersion, String propertyIDStr, String propertyValueStr) throws RemoteException;
    public PlayerProxy createInfoBean(Credential credentials) throws RemoteException;
    /**
     * Unlike the other creators, this returns a MonitorableProxy rather than a PlayerProxy.
     */
    public MonitorableProxy createMonitorBean(Credential credentials) throws RemoteException;

}
