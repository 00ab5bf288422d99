/*
 * Passes each RMI call on to the Louth bean given to the constructor. LouthFactoryImpl shares that
 * bean among all proxies of a port, so a setter called here changes what every other client reads.
 */
package com.sun.broadcaster.louthproxy;

import com.sun.broadcaster.louthbeans.Louth;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Server-side proxy that exposes the Louth port operations over RMI. Every method forwards to the
 * daemon bean held in mBean; closing the proxy leaves the daemon bean open.
 */
public class LouthProxyImpl extends VideoBeanProxyImpl
    implements LouthProxy
{
    public LouthProxyImpl(Credential    cred,
                          String        type,
                          String        typeName,
                          String        name,
                          String        alias,
                          VideoBean     bean) throws RemoteException {
        super(cred, type, typeName, name, alias, bean);
    }

    /**
     * Empty: this proxy removes no listeners when the framework calls this method.
     */
    protected void callRemoveListeners()
            throws java.lang.Exception {
    }

    /**
     * Always null, because this proxy never posts an exception of its own.
     */
    protected java.lang.Exception getPostedException() {
        return null;
    }

    public String getDevice() throws RemoteException {
        try {
            // Any Exception from the bean, or from the cast when mBean is no Louth, goes back as a
            // RemoteException with the original as its cause; the other three methods do the same.
            return ((Louth)mBean).getDevice();
        } catch ( java.lang.Exception e ) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String getTty() throws RemoteException {
        try {
            return ((Louth)mBean).getTty();
        } catch ( java.lang.Exception e ) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDevice(String dev) throws RemoteException {
        try {
            ((Louth)mBean).setDevice(dev);
        } catch ( java.lang.Exception e ) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setTty(String tty) throws RemoteException {
        try {
            ((Louth)mBean).setTty(tty);
        } catch ( java.lang.Exception e ) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
}
