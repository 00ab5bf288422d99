/*
 * Adds two calls to the video bean factory, each taking a caller's credential and returning a
 * proxy for the daemon bean or throwing RemoteException.
 */
package com.sun.mediametadata.beanproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public interface AMSBeanFactory extends VideoBeanFactory {
    public VideoBeanProxy getDaemonBean(Credential credential)
    	throws RemoteException;
    public VideoBeanProxy getMonitorDaemonBean(Credential credential)
	throws RemoteException;
}
