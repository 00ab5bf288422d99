package com.sun.videobeans;

import com.sun.videobeans.event.Channel;

import java.rmi.Remote;
import java.rmi.RemoteException;

//
// Note on throwing RemoteException:
//
// RemoteExceptions are thrown by the RMI runtime on an attempted RMI call;
// if an implementation throws a RemoteException during execution
// of a remote method, this exception is not propagated to the
// caller as a RemoteException but is wrapped in a ServerException.
// Keep in mind that several RemoteException-family exceptions
// indicate linkage failures, such as a missing server or a transport
// problem, rather than the exception thrown on the server side.
//


public
interface VideoBeanProxy extends Remote {
    public String getType() throws RemoteException, VideoBeanException;
    public String getTypeName() throws RemoteException, VideoBeanException;
    public String getName() throws RemoteException, VideoBeanException;
    public String getAliasName() throws RemoteException, VideoBeanException;
    public String getFactoryURL() throws RemoteException, VideoBeanException;

    public void close() throws RemoteException, VideoBeanException;
    public void registerEventChannel(Channel ch,
				     int[] event_types)
        throws RemoteException, VideoBeanException;

    public void unregisterEventChannel(Channel ch)
        throws RemoteException, VideoBeanException;

    public void waitTilFinished() throws RemoteException, VideoBeanException;

    public void examineResult() throws RemoteException, VideoBeanException;
}
