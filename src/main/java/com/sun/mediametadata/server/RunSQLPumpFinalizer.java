/*
 * Removes the pump's registry entry, by its name under RunSQLPump's protocol and type, when
 * RunSQLPump's shutdown hook calls finalize; any failure is ignored.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.impl.SQLPump;
import com.sun.videobeans.directory.Naming;

class RunSQLPumpFinalizer 
{
	private SQLPump pump;

	RunSQLPumpFinalizer(SQLPump pump)
	{
		this.pump = pump;
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
		try {
			Naming.unregisterObject(
				RunSQLPump.REGISTRY_PROTOCOL_NAME,
				RunSQLPump.REGISTRY_TYPE_NAME,
				pump.getName());
		}
		catch (java.lang.Exception e) {
		}
	}
}
