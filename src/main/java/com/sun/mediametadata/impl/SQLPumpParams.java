package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.FastStack;

import java.util.Hashtable;

/**
 * The state of one SQL pump, shared by SQLPumpImpl and its connection maker
 * and watchdog threads.
 */
class SQLPumpParams {

    String serverUuid;
    String serverName;
    String databaseDriverName;
    String databaseConnectionUrl;
    String connectionUserName;
    String connectionPassword;

    FastStack available = new FastStack();		// idle jdbc connections
    Hashtable connections = new Hashtable();		// ticket -> SQLConnection
    Hashtable blobPool = new Hashtable();		// uuid -> byte[]

    Object openConnMutex = new Object();
    AMSException openConnEx;

    RowLevelMutex rowLevelMutex;			// null: writers are not serialized

    static class RowLevelMutex {
	String connticket;				// the connection that holds the lock
    }

    SQLPumpParams(String serverUuid, String serverName, String databaseDriverName, String databaseUrl, String databaseUser, String databasePassword, boolean rowLevel) {
	this.serverUuid = serverUuid;
	this.serverName = serverName;
	this.databaseDriverName = databaseDriverName;
	this.databaseConnectionUrl = databaseUrl;
	this.connectionUserName = databaseUser;
	this.connectionPassword = databasePassword;
	if (rowLevel) {
	    rowLevelMutex = new RowLevelMutex();
	}
    }
}
