/*
 * Remote interface of the video bean manager, adding to Configurable methods for creating
 * credentials, opening and closing event channels, listing bean types and instances, creating and
 * removing factories, looking up remote objects, factories and managers as VbmURL arrays, and
 * refreshing the bean registry. Its constants describe manager URLs of the form vbm: plus a path
 * with "/" and ":" separators.
 */
package com.sun.videobeans;

import com.sun.videobeans.event.Channel;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;

import java.rmi.RemoteException;

public interface Vbm extends Configurable {
    String PROTOCOL = "vbm";
    String TYPE = "Vbm";
    
    /**
     * Evaluates to "vbm:".
     */
    String URL_PREFIX = PROTOCOL+":";
    String URL_SEPARATOR = "/";
    /**
     * The char separators are taken from VbmURL rather than derived from the strings beside them,
     * so keeping the two forms in step depends on VbmURL.
     */
    char URL_SEPARATOR_CHAR = VbmURL.URL_SEPARATOR_CHAR;    
    String URL_PORT_SEPARATOR = ":";
    char URL_PORT_SEPARATOR_CHAR = VbmURL.URL_PORT_SEPARATOR_CHAR;
    
    int DEFAULT_PORT = 3058;
    
    /**
     * Same text as Repository.ALIAS_NODE.
     */
    String ALIAS_TYPE = "Alias";
    
    // Credential related method:
    
    Credential createCredential(GranteeContext grantee) throws RemoteException, VideoBeanException;
    
    
    // EventChannel methods:
    
    Channel getEventChannel(String cred, String deviceName, int type) throws RemoteException, VideoBeanException;
    
    void closeEventChannel(String cred, String deviceName) throws RemoteException, VideoBeanException;
    
    
    // management methods:
    
    String[] listVideoBeans() throws RemoteException, VideoBeanException;
    
    String[] listVideoBeanTypes(boolean pool) throws RemoteException, VideoBeanException;
    
    boolean isInstantiableFactory(String typeName) throws RemoteException, VideoBeanException;    
    
    void createVideoBeanFactory(String type, String cred) throws RemoteException, VideoBeanException;
    
    void removeVideoBeanFactory(String type, String cred) throws RemoteException, VideoBeanException;
    
    
    // naming methods:
    
    VbmURL[] lookupRemoteObjects(String type, boolean urlOnly) throws RemoteException, VideoBeanException;
    
    VbmURL[] lookupVideoBeanFactories(String method, boolean maxProtocol) throws RemoteException, VideoBeanException;
    
    VbmURL[] lookupVideoBeanManagers() throws RemoteException, VideoBeanException;

    
    // Registry update by Vbm
    void updateBeanRegistry() throws RemoteException, VideoBeanException;
}
