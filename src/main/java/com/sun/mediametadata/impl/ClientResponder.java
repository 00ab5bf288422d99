/*
 * Remote interface a client exposes so the server side can ask for its identifier.
 */
package com.sun.mediametadata.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public abstract interface ClientResponder extends Remote {
    public abstract String getUuid() throws RemoteException;
}
