/*
 * Remote interface through which clients reach a bean factory: it identifies the factory and its
 * bean, manages an alias, closes beans, grants credentials, hands out event channels, and reports
 * its manager and event descriptors. Every method may throw RemoteException, and because
 * VideoBeanException extends RemoteException, a single catch of RemoteException covers both.
 */
package com.sun.videobeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;

import java.rmi.RemoteException;

public interface VideoBeanFactory extends Configurable {

    public String getURL()
        throws RemoteException, VideoBeanException;

    public String getType()
        throws RemoteException, VideoBeanException;

    public String getTypeName()
        throws RemoteException, VideoBeanException;

    public String getVideoBeanName()
        throws RemoteException, VideoBeanException;

    public void setAliasName(String name)
        throws RemoteException, VideoBeanException;

    public String getAliasName()
        throws RemoteException, VideoBeanException;

    public void closeBean(VideoBean vb)
        throws RemoteException, VideoBeanException;

    // Security methods
    public Credential createCredential(GranteeContext ctx)
        throws RemoteException, VideoBeanException;

    public Channel getEventChannel(String channelName, String type, int max)
        throws RemoteException, VideoBeanException;

    /**
     * Channels are identified by name and type, the same pair passed as the first two arguments of
     * getEventChannel.
     */
    public void closeEventChannel(String channelName, String type)
        throws RemoteException, VideoBeanException;

    public Vbm getVideoBeanManager()
        throws RemoteException, VideoBeanException;

    public EventDescriptor[] getEventDescriptors()
        throws RemoteException, VideoBeanException;	
}
