package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * ContentLib factory interface
 */
public interface ContentLibFactory extends VideoBeanFactory {

    /**
     * Creates ContentLibProxyImpl bean.
     *
     * @param credentials  the bean owner's credentials.
     *
     * @return ContentLibProxyImpl bean
     *
     * @exception RemoteException  if unable to create ContentLibProxyImpl bean.
     */
    ContentLibProxy createBean(Credential credentials) throws RemoteException;
}
