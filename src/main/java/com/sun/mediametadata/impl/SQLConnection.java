/*
 * Holds one database connection's state plus a lock that lets one caller use it at a time. enter
 * waits until the connection is free and claims it, and exit either frees it or marks it closed
 * for good.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ConnectionException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.sql.Connection;

class SQLConnection
  {
    String ticket;
    String clientid;
    ClientResponder client;
    Connection dbconn;
    boolean dirty; //* inserted/updated/deleted tuples since last commit

    private Object mutex = new Object();
    /**
     * 0 means free, 1 held by a caller, and -1 closed.
     */
    private int mutexCount;

    void
    enter()
    throws AMSException
      {synchronized (this.mutex) {
	// Waiters re-check after every wake-up; a closed connection throws ConnectionException,
	// including for threads already waiting, and an interrupt becomes UnknownException.
	while (true)
	  {
	    if (this.mutexCount < 0) {throw new ConnectionException("SQLPumpImpl.SQLConnection.enter","already closed");};
	    if (this.mutexCount==0) {this.mutexCount=1; break;};
	    try {this.mutex.wait();}
	    catch (InterruptedException e)
	      {
		System.err.println("unexpected interruption of SQLPumpImpl.SQLConnection.enter: "+e);
		throw new UnknownException("SQLPumpImpl.SQLConnection.enter");
	      };
	  };
      };};

    void
    exit(boolean valid)
    throws AMSException
      {synchronized (this.mutex) {
	if (valid)
	  {this.mutexCount=0;}  //* release the connection for the next user
	else
	  {this.mutexCount=-1;}; //* mark the connection as closed
	// Wakes all waiters so that, after a close, each one sees -1 and throws instead of waiting
	// forever.
	this.mutex.notifyAll();
      };};

  };
