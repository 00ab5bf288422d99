/*
 * Remote RMI interface of a server that runs SQL and stores blobs for clients. A client calls
 * openConnection to get a ticket and passes that ticket with its client id to every later call
 * until closeConnection. Query results come back as byte arrays, updates return an int, and work
 * is ended with commit or rollback.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public
interface SQLPump extends Remote
  {
    public String getUuid() throws RemoteException;
    public String getName() throws RemoteException;

    public boolean isRunning() throws AMSException, RemoteException;
    public void shutdown() throws AMSException, RemoteException;

    public String openConnection(ClientResponder client,String clientid)
      throws AMSException, RemoteException;
    public boolean closeConnection(String ticket, String clientid)
      throws AMSException, RemoteException;

    public byte[]
    executeQuery(String ticket, String clientid, Object sqlExp, String[] select, int numRows)
      throws AMSException, RemoteException;
    public byte[]
    executeQuery(String ticket, String clientid, Object sqlExp, int numRows)
      throws AMSException, RemoteException;
    public int
    executeUpdate(String ticket, String clientid, Object sqlUp)
      throws AMSException, RemoteException;
    public boolean
    tickle(String ticket, String clientid, String sqlString)
      throws AMSException, RemoteException;

    public boolean rollback(String ticket, String clientid) throws AMSException,RemoteException;
    public boolean commit(String ticket, String clientid) throws AMSException,RemoteException;

    /**
     * Blobs are raw byte arrays stored, fetched and deleted by a string key over the ticket's
     * connection.
     */
    public boolean
    putBlob(String ticket, String clientid, String key, byte[] blob)
      throws AMSException, RemoteException;
    public byte[]
    getBlob(String ticket, String clientid, String key)
      throws AMSException, RemoteException;
    public boolean
    deleteBlob(String ticket, String clientid, String key)
      throws AMSException, RemoteException;

  };
