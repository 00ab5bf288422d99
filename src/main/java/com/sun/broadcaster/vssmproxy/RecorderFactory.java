package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Factory for Recorder proxies. Every creation call takes a Credential and reports failure as
 * RemoteException.
 */
public interface RecorderFactory extends VideoBeanFactory {

    /*
     * Creates a Recorder device instance configured to use default
     * VSSM settings.
     */
    RecorderProxy createBean(Credential corg)
        throws RemoteException;


    /*
     * Creates a Recorder device instance using the specified VSSM
     * configuration.
     */
    RecorderProxy createCustomizedBean(Credential cred, String vssmCfg, String mediaFile)
        throws RemoteException;

    /*
     * Creates an instance of Monitorable to monitor an instance
     * of Recorder MBean.
     */
    MonitorableProxy createMonitorBean(Credential cred)
        throws RemoteException;
 
}
