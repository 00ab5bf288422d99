package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Exporter factory interface
 */
public interface ExporterFactory extends VideoBeanFactory {

    /**
     * Creates ExporterProxyImpl bean.
     *
     * @param credentials  the bean owner's credentials.
     *
     * @return ExporterProxyImpl bean
     *
     * @exception RemoteException  if unable to create ExporterProxyImpl bean.
     */
    ExporterProxy createBean(Credential credentials) throws RemoteException;
}
