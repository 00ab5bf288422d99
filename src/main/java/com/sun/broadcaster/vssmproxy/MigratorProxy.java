/*
 * Declares the remote calls that start a migration between two named clips over a time range,
 * change its rate and abort it.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public interface MigratorProxy extends VideoBeanProxy {

    void abort() throws RemoteException;

    void setMigrationRate(long rate)
	throws RemoteException;

    void startMigration(String source,
			Time from,
			Time to,
			String destination,
			boolean overwrite)
	throws RemoteException;
}
