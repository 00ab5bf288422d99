/*
 * Remote contract for reading and changing a bean's named properties and the metadata that
 * describes them (defaults, allowed values, constrained flag); every call may throw
 * RemoteException.
 */
package com.sun.videobeans;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Configurable extends Remote {

    PropertyDescriptor[] getPropertyDescriptors() throws RemoteException;

    Object getProperty(String name) throws RemoteException;

    void setProperty(String name, Object value) throws RemoteException;

    void setPropertyDefault(String name, Object value) throws RemoteException;
    
    void setPropertyPossibleValues(String name, ValueDescriptor[] v) throws RemoteException;
        
    void setConstrainedFlag(String name, boolean b) throws RemoteException;
    
}
