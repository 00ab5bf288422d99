package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Importer factory interface
 */
public interface ImporterFactory extends VideoBeanFactory {

    /**
     * Creates ImporterProxyImpl bean.
     *
     * @param credentials  the bean owner's credentials.
     *
     * @return ImporterProxyImpl bean
     *
     * @exception RemoteException  if unable to create ImporterProxyImpl bean.
     */
    ImporterProxy createBean(Credential credentials) throws RemoteException;
}
