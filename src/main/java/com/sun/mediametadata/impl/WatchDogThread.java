package com.sun.mediametadata.impl;

import com.sun.mediametadata.util.FastStack;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;

class WatchDogThread extends Thread {
	
	private SQLPumpParams pstate;
	
	WatchDogThread(SQLPumpParams pstate) {
		this.pstate = pstate;
	}
	
	public void run() {
		
		int purgeCount = 0;
		
		while (true) {
			
			// purgeCount cycles 1, 2, 0. The purge runs on every third 5-second pass.
			++purgeCount;
			purgeCount = purgeCount % 3;
			
			try {
				Thread.sleep(5000);
				
				FastStack deadWood = new FastStack();
				Hashtable temp;
				
				/* copy the hash table so we don't block everything else and then
				 * ping each connection. If the server is down, they will fail.
				 */
				synchronized (pstate.connections) {
					// The table is cloned under the lock so the pings run without holding it.
					temp = (Hashtable) (pstate.connections.clone());
				}
				
				/* walk the copied hash table
				 */
				Enumeration e = temp.elements();
				while (e.hasMoreElements()) {
					SQLConnection c = (SQLConnection) (e.nextElement());
					
					// Any exception from the ping counts the connection as dead.
					try {
						/* if the object throws ANY exception, mark it
						 * as dead wood...
						 */
						c.client.getUuid();
					} catch (Exception ee) {
						deadWood.push(c);
					}
				}
				
				/* close the connections that failed the ping
				 */
				SQLConnection c;
				while ((c = (SQLConnection) (deadWood.pop())) != null) {
					SQLPumpImpl.closeBackConnection(pstate, c);
				}
				
				/* every third round, purge a third of the available SQL
				 * connections from DB
				 */
				if(purgeCount == 0) {
					// With 10 available connections, 3 are closed. With fewer than 3, none are
					// closed.
					int toPurge = pstate.available.size() / 3; // truncated...
					for(int i = 0; i < toPurge; i++) {
						Connection conn = (Connection)(pstate.available.pop());
						try {
							conn.close();
						} catch(Exception ee) {
							System.err.println("exception purging connection: " + SQLPumpImpl.getString(ee));
						}
					}
				}
			} catch (InterruptedException ie) {
				// Interruption is the only way out of the loop.
				System.err.println("SQLPumpImpl.WatchDogThead.run finished due to interruption: " + ie);
				return;
			} catch (Exception e) {
				// Other errors are logged and the loop keeps running.
				System.err.println("error in SQLPumpImpl.WatchDogThead.run: " + SQLPumpImpl.getString(e));
			}
			
		} //infinite loop while (true)
		
	} // end Watch Dog Run method
}
