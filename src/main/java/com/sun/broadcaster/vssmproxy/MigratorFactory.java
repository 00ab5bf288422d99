/*
 * Declares the remote factory through which clients ask for a new MigratorProxy, passing their
 * Credential.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public interface MigratorFactory extends VideoBeanFactory {
    public MigratorProxy createBean(Credential c)
        throws RemoteException;
}
