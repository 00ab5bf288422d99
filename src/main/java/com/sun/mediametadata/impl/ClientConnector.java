/*
 * Remote callback object through which this client identifies itself to an SQLPump. Constructing
 * it exports it for RMI and gives it a random identifier; openConnection passes both the object
 * and that identifier to the pump and wraps the pump's answer in a PumpConnection.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ConnectionException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ClientConnector extends UnicastRemoteObject
implements ClientResponder {
    /**
     * Generated once per instance and sent with every connection opened through it.
     */
    private String uuid = RandomUuid.newInstance(4);
    private SQLPump pump;

    public ClientConnector(final SQLPump pump)
    throws AMSException, RemoteException {
        super();
        this.pump = pump;
    }

    public String getUuid()
    throws RemoteException {
        return this.uuid;
    }

    /**
     * Any failure from the pump or from building the PumpConnection is rethrown as a
     * ConnectionException naming this method.
     */
    public PumpConnection openConnection(final String connectionName)
    throws AMSException {
        try {
            return new PumpConnection(this.pump, this.pump.openConnection(this, this.uuid), this.uuid, connectionName);
        }
        catch (Exception ex) {
            throw new ConnectionException("ClientConnector.openConnection", ex);
        }
    }
}
