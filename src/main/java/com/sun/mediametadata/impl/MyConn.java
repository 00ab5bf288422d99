/*
 * Caches at most one idle database connection for reuse, and runs as a background thread that
 * closes it after it sits unused. getConn hands over the cached connection or opens a new one, and
 * fails once the thread has stopped. putConn fills the empty slot or closes the connection when
 * the slot is taken or the thread has stopped. run checks every 2 seconds, closing a connection
 * idle over 2 seconds; an interrupt stops it.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;

class MyConn extends Thread
{
	private Infrastructure db;
	private PumpConnection conn;
	private boolean running;
	private long timer;

	MyConn(Infrastructure infrArg, PumpConnection connArg)
	{
		this.db= infrArg;
		this.conn= connArg;
		this.running= true;
		this.timer= System.currentTimeMillis();
	}
	PumpConnection getConn(String connPurpose)
		throws AMSException
	{
		PumpConnection holdConn= null;
		synchronized (this)
		{
			if (running) {
				holdConn= conn;
				// Emptying the slot inside the lock keeps two callers from receiving the same
				// cached connection.
				conn= null;
			} else {
				throw new UnknownException("MyConn.getConn",
					"connection thread cancelled");
			}
		}
		if (holdConn == null) {
			holdConn= db.openConnection(connPurpose);
		}
		return(holdConn);
	}
	void cleanConn()
	{
		PumpConnection holdConn= null;
		synchronized (this)
		{
			holdConn= conn;
			conn= null;
		}
		if (holdConn != null) {
			holdConn.close();
		}
	}
	void putConn(PumpConnection connArg)
	{
		if (connArg == null) {
			return;
		}
		long time= System.currentTimeMillis();
		synchronized (this)
		{
			if (conn == null && running)
			{
				timer= time;
				conn= connArg;
				connArg= null;
			}
		}
		if (connArg != null)
		{
			connArg.close();
		}
	}
	public void run()
	{
		while (true)
		{
			boolean clean;
			try
			{
				Thread.sleep(2000);
			}
			catch (Exception _e)
			{
				/* interrupted: stop and drop the cached connection */
				synchronized (this)
				{
					running= false;
					cleanConn();
					return;
				}
			}
			long time= System.currentTimeMillis();
			synchronized (this)
			{
				clean= (conn != null && (time-timer) > 2000);
			}
			if (clean) cleanConn();
		}
	}
}
