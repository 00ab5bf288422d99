/*
 * Entry point of the child JVM that LocalStudioAgent.launch starts: it reads seven or eight
 * positional arguments, builds an SQLPumpImpl for the given database and registers it under
 * protocol "ams", type "SQLPump" and the studio's visible name. A shutdown hook hands the pump to
 * RunSQLPumpFinalizer so that the registry entry is removed when this JVM exits.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.impl.SQLPumpImpl;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.util.Log;

public class RunSQLPump 
{
	public static final String REGISTRY_PROTOCOL_NAME = "ams";
	
	public static final String REGISTRY_TYPE_NAME = "SQLPump";

	private static RunSQLPumpFinalizer finalizerOnExitObject;

	private static void printArgumentList() 
	{
		System.out.println("arg 1:  bootstrap host name");
		System.out.println("arg 2:  studio visible name");
		System.out.println("arg 3:  studio universally unique id");
		System.out.println("arg 4:  database driver name  (examples: com.sybase.jdbc.SybDriver, sun.jdbc.odbc.JdbcOdbcDriver)");
		System.out.println("arg 5:  database connection url (examples: jdbc:sybase:Tds:dbhost:2638/nab, jdbc:odbc:nab)");
		System.out.println("arg 6:  database username (example: DBA)");
		System.out.println("arg 7:  database password (example: SQL)");
		System.out.println("arg 8:  (optional) log level (-1 = stdout, 0 = default from property, 1-5 override property)");
	}

	public static void main(String args[]) 
	{
		if (args.length == 0) {
			printArgumentList();
			System.exit(1);
		}
		else if (args.length < 7 || args.length > 8) {
			System.out.println("incorrect syntax for invoking RunSQLPump.main");
			printArgumentList();
			System.exit(0);
		}

		String bootstrapHostName    = args[0];
		String studioVisibleName    = args[1];
		String studioUUID           = args[2];
		String databaseDriverName   = args[3];
		String databaseURLName      = args[4];
		String databaseUserName     = args[5];
		String databasePassword     = args[6];
		// Without an eighth argument the level is 0, which leaves Log at its property default; a
		// negative level makes the pump log to stdout and skips Log below.
		int    logLevel             = args.length < 8 ? 0 : Integer.parseInt(args[7]);
		
		try {    
			System.setSecurityManager(new ApplSecurityManager());
			// The hook is added before finalizerOnExitObject is set; if the JVM exits before then,
			// the null field throws inside the hook and the catch swallows it.
			Runtime.getRuntime().addShutdownHook(new Thread() { public void run() { try { finalizerOnExitObject.finalize(); } catch (Throwable t) {} } });

			Naming.setBootstrap(bootstrapHostName);
			if (logLevel > 0) Log.setLogLevel(logLevel);

			SQLPumpImpl sqlPump = new SQLPumpImpl(
					studioUUID,
					studioVisibleName,
					databaseDriverName,
					databaseURLName,
					databaseUserName,
					databasePassword,
					(logLevel < 0));

			finalizerOnExitObject = new RunSQLPumpFinalizer(sqlPump);

			Naming.registerObject(REGISTRY_PROTOCOL_NAME, REGISTRY_TYPE_NAME, studioVisibleName, sqlPump);
		}
		catch (java.lang.Exception e) {
			// Written to standard error, the stream whose text LocalStudioAgent's error listener
			// keeps to report a failed launch.
			System.err.println("could not launch RunSQLPump because: "+e);
			if (logLevel >= 0) Log.log(1, "could not launch RunSQLPump because: "+e);
			System.exit(0);
		}
	}
}
