/*
 * Lends pooled JDBC connections to remote RMI clients under random tickets, runs their queries and
 * updates, and stores byte blobs as hex text split across rows of one table. The constructor
 * builds a shared SQLPumpParams, opens the database once (loading the driver and creating the blob
 * table if needed), then starts a WatchDogThread. Connections come from params.available or, when
 * it is empty, from a ConnectionMakerThread that hands them back through giveConnection or
 * raiseConnectionException under openConnMutex. Each per-ticket call verifies the ticket, brackets
 * its work with the SQLConnection's enter and exit, and updates additionally take a table-wide
 * lock keyed by ticket (when params holds a rowLevelMutex) that commit, rollback or closing the
 * connection releases.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.ConnectionException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.FastStack;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.HexString;
import com.sun.mediametadata.util.MarshallIO;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

public class SQLPumpImpl extends UnicastRemoteObject implements SQLPump {

    /**
     * Started by the constructor and stopped in finalize.
     */
    private
	Thread watchdog;

    /**
     * Shared state also handed to the static helpers and worker threads: the idle connection pool,
     * the ticket-to-connection map, the connection and table-lock mutexes, and the blob cache.
     */
    private
	SQLPumpParams params;

    /**
       Constructor
    */
    public SQLPumpImpl(String serverUuid, String serverName, String databaseDriverName, String databaseUrl, String databaseUser, String databasePassword, boolean rowLevel) throws AMSException, RemoteException {
	super();

	params = new SQLPumpParams(serverUuid, serverName, databaseDriverName, databaseUrl, databaseUser, databasePassword, rowLevel);

	// Runs before the watchdog starts, so if it throws the constructor fails and no thread is left
	// running.
	openDatabase();		// fatal if can't open database

	watchdog = new WatchDogThread(params);
	watchdog.start();
    }

    static
    String getString(Exception e) {
	// Appends each chained SQLException on its own line, e.g. an exception with two chained causes
	// yields three lines.
	String s = e.toString();
	if (e instanceof SQLException) {
	    SQLException nextone = ((SQLException)e).getNextException();
	    while (nextone != null) {
		s += ("\n" + nextone.toString());
		nextone = nextone.getNextException();
	    }
	}
	return s;
    }

    public String getUuid() throws RemoteException {
	return params.serverUuid;
    }
    public String getName() throws RemoteException {
	return params.serverName;
    }

    /**
       Test whether server is running.
       @return True if server is running.
    */
    public boolean isRunning() throws AMSException, RemoteException {
	// Always true: being able to reach this method remotely is the test.
	return true;
    }

    /**
       Shutdown server; not supported.
    */
    public void shutdown() throws AMSException, RemoteException {
	throw new NotSupportedException("SQLPumpImpl.shutdown");
    }

    protected void finalize() throws Throwable {
	super.finalize();

	try {
	    // Any failure stopping the thread is ignored so that connections are still closed
	    // afterwards.
	    watchdog.stop();
	}
	catch (Exception e) {
	}

	try {
	    closeAllConnections();
	}
	catch (Exception e) {
	    System.err.println("SQLPumpImpl.finalize error: " + getString(e));
	}
    }

    private
    void closeConnections(FastStack dbconns) {
	// a failed close is reported and the remaining connections are still closed
	while (true) {
	    try {
		while (true) {
		    // A null pop means the stack is drained, which ends the method normally.
		    Connection dbconn = (Connection)dbconns.pop();
		    if (dbconn == null) {
			return;
		    }

		    try {
			// Rolls back first so uncommitted work is discarded rather than left to the driver's
			// close behaviour; a failed rollback does not stop the close.
			dbconn.rollback();
		    }
		    catch (Exception e) {
		    }

		    dbconn.close();
		}
	    }
	    catch (SQLException e) {
		// After this the outer loop restarts popping, so the remaining connections still get
		// closed.
		System.err.println("SQLPumpImpl.closeConnections exception: " + getString(e));
	    }
	    catch (Exception e) {
		System.err.println("SQLPumpImpl.closeConnections error: " + getString(e));
		// Non-SQL failures stop the whole method instead of retrying.
		return;
	    }
	}
    }

    private
    void closeAllConnections() {
	// Idle pooled connections are closed first, then those currently lent to clients.
	closeConnections(params.available.removeAll());

	FastStack dbconns = new FastStack();

	Hashtable hclone;
	// Iterates a copy so the map can change meanwhile; removing each key from the live map and
	// skipping nulls means a connection already removed by another thread is not closed twice.
	synchronized (params.connections) {
	    hclone = (Hashtable)params.connections.clone();
	}
	Enumeration e = hclone.keys();
	while (e.hasMoreElements()) {
	    String ticket = (String)e.nextElement();
	    SQLConnection sqlconn = (SQLConnection)params.connections.remove(ticket);
	    if (sqlconn != null) {
		dbconns.push(sqlconn.dbconn);
	    }
	}

	closeConnections(dbconns);
    }

    private
    void openDatabase() throws AMSException, RemoteException {
	// Stage marker: 0 while the driver class loads, 1 afterwards, so the error message can tell a
	// missing driver from a failed connection.
	int what = 0;
	Connection dbconn = null;
	Statement stmt = null;
	try {
	    Class.forName(params.databaseDriverName);
	    what = 1;

	    dbconn = doOpenConnection();

	    stmt = dbconn.createStatement();

	    boolean ourtableexists = false;
	    // Probe query; any SQLException is taken to mean the blob table does not exist yet.
	    try {
		stmt.executeQuery("select count(*) from t__fastblobs");
		ourtableexists = true;
	    }
	    catch (SQLException e) {
	    }
	    if (!ourtableexists) {
		// Each row holds eight fixed-width hex columns; putBlob fills at most 127 bytes per
		// column, which is 254 hex characters, the column width. The key (uuid, index) orders a
		// blob's chunks.
		stmt.executeUpdate("create table t__fastblobs (" +
				   " c__uuid varchar(254), " +
				   " c__index int, " +
				   " c__hex1 char(254), " +
				   " c__hex2 char(254), " +
				   " c__hex3 char(254), " +
				   " c__hex4 char(254), " +
				   " c__hex5 char(254), " +
				   " c__hex6 char(254), " +
				   " c__hex7 char(254), " +
				   " c__hex8 char(254), " +
				   " constraint k__uid primary key (c__uuid, c__index) " +
				   ")");
	    }
	}
	catch (AMSException e) {
	    System.err.println("could not connect to database because: " + getString(e));
	    // Errors already in AMS form, such as from doOpenConnection, are rethrown unchanged.
	    throw e;
	}
	catch (Exception e) {
	    System.err.println("could not connect to database because: " + getString(e));
	    if (what == 0) {
		throw new DatabaseException("SQLPumpImpl.openDatabase", "could not open jdbc driver: " + params.databaseDriverName, getString(e));
	    }
	    throw new DatabaseException("SQLPumpImpl.openDatabase", "could not open DB because: " + getString(e));
	}
	finally {
	    // The probe connection is closed here, not returned to the pool.
	    try {
		if (stmt != null) {
		    stmt.close();
		}
	    }
	    catch (Exception e) {
	    }
	    try {
		if (dbconn != null) {
		    dbconn.close();
		}
	    }
	    catch (Exception e) {
	    }
	}
    }

    private
    Connection doGetConnection() {
	// Returns null when no idle connection is pooled.
	return (Connection)params.available.pop();
    }
    
    private
    Connection doOpenConnection() throws AMSException, RemoteException {
	// Fast path: reuse an idle connection without starting a maker thread.
	Connection dbconn = doGetConnection();
	if (dbconn != null) {
	    return dbconn;
	}

	while (true) {
	    synchronized (params.openConnMutex) {
		// The maker thread is started while this thread holds the mutex; since giveConnection and
		// raiseConnectionException need the same mutex to notify, their notification cannot arrive
		// before wait releases it.
		new ConnectionMakerThread(params).start();

		try {
		    params.openConnMutex.wait();
		}
		catch (InterruptedException e) {
		    System.err.println("unexpected interruption of SQLPumpImpl.doOpenConnection: " + e);
		    throw new UnknownException("SQLPumpImpl.doOpenConnection");
		}

		// openConnEx is set by raiseConnectionException and cleared by giveConnection, so a stale
		// error does not survive a later success.
		if (params.openConnEx != null) {
		    throw new DatabaseException("SQLPumpImpl.doOpenConnection", "jdbc connections not available", params.openConnEx.toString());
		}
	    }

	    // Popped outside the lock, so another caller may take the new connection first; the loop
	    // then starts another maker thread and waits again.
	    dbconn = doGetConnection();
	    if (dbconn != null) {
		return dbconn;
	    }
	}
    }

    /**
       Openconnection.
       @param client Client responder object.
       @param clientID Client identification.
       @return Database Connection ticket (primary key)
    */
    public String openConnection(ClientResponder client, String clientID) throws AMSException, RemoteException {
	Connection dbconn = null;
	try {
	    dbconn = doOpenConnection();
	}
	catch (AMSException e) {
	    throw e;
	}
	catch (Exception e) {
	    System.err.println("SQLPumpImpl.openConnection error: " + getString(e));
	    throw new UnknownException("SQLPumpImpl.openConnection", getString(e));
	}

	SQLConnection sqlconn = new SQLConnection();
	sqlconn.ticket = null;
	sqlconn.clientid = clientID;
	sqlconn.client = client;
	sqlconn.dbconn = dbconn;
	// Stays false until executeUpdate runs, so closing back a read-only connection skips the
	// rollback.
	sqlconn.dirty = false;

	// Draws random tickets until an unused one is found; the lookup and put share one lock so two
	// callers can never register the same ticket.
	while (true) {
	    String ticket = AMSUuid.newInstance().getString();	// random string
	    synchronized (params.connections) {
		if (params.connections.get(ticket) == null) {
		    sqlconn.ticket = ticket;
		    params.connections.put(ticket, sqlconn);	// add to connections
		    return ticket;
		}
	    }
	}
    }

    static
    void raiseConnectionException(SQLPumpParams params, AMSException e) {
	// Records the error only when the pool is empty, since waiters can still succeed otherwise;
	// notifyAll wakes every waiter so each one sees the error.
	synchronized (params.openConnMutex) {
	    if (params.available.size() <= 0) {
		params.openConnEx = e;
		params.openConnMutex.notifyAll();
	    }
	}
    }

    static
    void giveConnection(SQLPumpParams params, Connection dbconn) {
	// Pushes the connection, clears any pending error and wakes one waiter in doOpenConnection.
	synchronized (params.openConnMutex) {
	    params.available.push(dbconn);
	    params.openConnEx = null;
	    params.openConnMutex.notify();
	}
    }

    static
    AMSException closeBackConnection(SQLPumpParams params, SQLConnection sqlconn) {
	AMSException ex = null;
	if (sqlconn != null) {
	    params.connections.remove(sqlconn.ticket);	// remove from currently used connections

	    try {
		sqlconn.enter();
	    }
	    catch (AMSException e) {
		// If enter fails, the connection is neither pooled nor closed.
		return e;
	    }

	    try {
		if (sqlconn.dirty) {
		    try {
			sqlconn.dbconn.rollback();
		    }
		    catch (SQLException e) {
			ex = new DatabaseException("SQLPumpImpl.closeBackConnection", getString(e));
		    }
		    finally {
			releaseTableLock(params, sqlconn.ticket);
		    }
		}

		if (ex == null) {
		    giveConnection(params, sqlconn.dbconn);
		}
		else {
		    try {
			sqlconn.dbconn.close();
		    }
		    catch (SQLException e) {
			if (ex == null) {
			    ex = new DatabaseException("SQLPumpImpl.closeBackConnection", getString(e));
			}
		    }
		}
	    }
	    finally {
		try {
		    sqlconn.exit(false);	// (should be locked by ticket)
		}
		catch (AMSException e) {
		    if (ex == null) {
			ex = e;
		    }
		}
	    }
	}
	return ex;
    }

    private
    SQLConnection verifyTicket(String ticket, String clientid) throws AMSException {
	// Only checks ownership: a null argument gives NullException, and an unknown ticket or a
	// different client id gives ConnectionException. It does not lock the connection.
	if (ticket == null || clientid == null) {
    	    throw new NullException("SQLPumpImpl.verifyTicket");
	}
	SQLConnection sqlconn = (SQLConnection)params.connections.get(ticket);
	if (sqlconn == null || !clientid.equals(sqlconn.clientid)) {
    	    throw new ConnectionException("SQLPumpImpl.verifyTicket", "client is using an expired connection?");
	}
	return sqlconn;
    }

    /**
       Close connection.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @return Whether connection is closed.
    */
    public boolean closeConnection(String ticket, String clientid) throws AMSException, RemoteException {
	SQLConnection sqlconn = verifyTicket(ticket, clientid);

	// Any failure from closing back is thrown only after the ticket has already been removed.
	AMSException ex = closeBackConnection(params, sqlconn);
	if (ex != null) {
	    throw ex;
	}
	return true;
    }

    private static
    Object getColumnValue(ResultSet irset, int i, String column) throws AMSException {
	String value = null;
	try {
	    switch (SQL.getColumnEnum(column)) {
	    case SQL.PADSTRING:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return SQL.removePadChar(value);	// just remove extra blanks
	    case SQL.INT:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return new Integer(value);
	    case SQL.INTEGER:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return new Integer(value);
	    case SQL.LONG:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return new Long(value);
	    case SQL.BIGINTEGER:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return new BigInteger(value);
	    case SQL.BIGDECIMAL:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return new BigDecimal(value);
	    case SQL.TIMESTAMP:
		return irset.getTimestamp(i);
	    case SQL.TIME:
		return irset.getTime(i);
	    default:
		value = irset.getString(i);
		if (value == null) {
		    return null;
		}
		return value;
	    }
	}
	catch (SQLException e) {
	    throw new DatabaseException("SQLPumpImpl.getColumnValue", "problem with column: " + column, getString(e));
	}
	catch (Exception e) {
	    throw new DatabaseException("SQLPumpImpl.getColumnValue", "problem with column: " + column + ", value: " + value, getString(e));
	}
    }

    private static
    String getColumnString(ResultSet irset, int i, String column) throws AMSException {
	String value = null;
	try {
	    value = irset.getString(i);
	    switch (SQL.getColumnEnum(column)) {
	    case SQL.PADSTRING:
		if (value == null) {
		    return null;
		}
		return SQL.removePadChar(value);	// just remove extra blanks
	    default:
		return value;
	    }
	}
	catch (SQLException e) {
	    throw new DatabaseException("SQLPumpImpl.getColumnString", "problem with column: " + column, getString(e));
	}
	catch (Exception e) {
	    throw new DatabaseException("SQLPumpImpl.getColumnString", "problem with column: " + column + ", value: " + value, getString(e));
	}
    }

    private
    String unsegmentSQL(Object sql) throws AMSException {
	boolean segmented = sql instanceof String[];
	if (!segmented && !(sql instanceof String)) {
	    throw new ArgumentException("SQLServerImpl.collapse", "not valid sql");
	}
	if (!segmented) {
	    return (String)sql;
	}

	String[] sqlseg = (String[])sql;

	String collapsedsql = "";
	for (int i = 0; i < sqlseg.length; i++) {
	    collapsedsql += sqlseg[i];
	}
	return collapsedsql;
    }

    /**
       Execute query.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @param sql SQL statement (one big string or seperated into an array of strings to make it easier
       to read error messages).
       @param coltypes Column data types array.
       @param queryColCount Column count.
       @return Marshalled rows.
    */
    public byte[] executeQuery(String ticket, String clientid, Object sql, String[] coltypes, int queryColCount) throws AMSException, RemoteException {
	return doExecuteQuery(ticket, clientid, sql, coltypes, queryColCount);
    }

    /**
       Execute query.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @param sql SQL statememt.
       @param queryColCount Required column count.
       @return Marshalled rows.
    */
    public byte[] executeQuery(String ticket, String clientid, Object sql, int queryColCount) throws AMSException, RemoteException {
	// Without column types every column is read and marshalled as a plain string.
	return doExecuteQuery(ticket, clientid, sql, null, queryColCount);
    }

    private
    byte[] doExecuteQuery(String ticket, String clientid, Object sql, String[] coltypes, int queryColCount) throws AMSException, RemoteException {
	// lock the ticket
	SQLConnection sqlconn = verifyTicket(ticket, clientid);
	sqlconn.enter();

	try {
	    String statement = unsegmentSQL(sql);

	    int errorCnt = 0;
	    while (true) {
		Statement stmt = null;
		try {
		    errorCnt++;

		    stmt = sqlconn.dbconn.createStatement();
		    if (stmt == null) {
			throw new NullException("SQLPumpImpl.executeQuery");
		    }
		    // The return value is ignored; rows are read through getResultSet instead.
		    stmt.executeQuery(statement);
		    ResultSet irset = stmt.getResultSet();

		    ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		    ObjectOutputStream outobj = new ObjectOutputStream(outstream);
		    while (irset.next()) {
			outobj.writeInt(queryColCount);
			for (int j = 0; j < queryColCount; j++) {
			    if (coltypes != null) {
				Object value = getColumnValue(irset, j + 1, coltypes[j]);
				MarshallIO.writeObject(value, outobj);
			    }
			    else {
				String value = irset.getString(j + 1);
				MarshallIO.writeString(value, outobj);
			    }
			}
		    }
		    outobj.writeInt(-1);
		    outobj.flush();

		    irset.close();
		    stmt.close();

		    return outstream.toByteArray();
		}
		catch (AMSException e) {
		    throw e;
		}
		catch (SQLException e) {
		    // errorCnt counts attempts, so the fifth failing attempt is thrown rather than
		    // retried.
		    if (errorCnt >= 5 || e.toString().indexOf("Function sequence error") < 0) {
			throw new DatabaseException("SQLPumpImpl.executeQuery", getString(e));
		    }
		    System.out.println("Function sequence error, querying; trying again");
		} 
		catch (Exception e) {
		    throw new UnknownException("SQLPumpImpl.executeQuery", getString(e));
		}
		finally {
		    // Closing the statement also closes its result set.
		    try {
			if (stmt != null) {
			    stmt.close();
			}
		    }
		    catch (Exception e) {
		    }
		}
	    }
	}
	finally {
	    // Runs on every exit path, including errors and retries that gave up.
	    sqlconn.exit(true);
	}
    }

    /**
       Execute update.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @param sql SQL statememt.
       @return Number modified.
    */
    public int executeUpdate(String ticket, String clientid, Object sql) throws AMSException, RemoteException {
	// lock the ticket
	SQLConnection sqlconn = verifyTicket(ticket, clientid);
	sqlconn.enter();

	try {
	    // Marked before the statement runs, so even a failed update leads to a rollback at
	    // close-back.
	    sqlconn.dirty = true;	// rolled back when the connection is closed back

	    // Held until commit, rollback or close-back releases it; other tickets' updates block here
	    // until then.
	    obtainTableLock(params, sqlconn.ticket);

	    String statement = unsegmentSQL(sql);
	    int errorCnt = 0;
	    while (true) {
		Statement stmt = null;
		try {
		    errorCnt++;

		    stmt = sqlconn.dbconn.createStatement();
		    if (stmt == null) {
			throw new DatabaseException("SQLPumpImpl.executeUpdate", "cannot create statement");
		    }
		    int count = stmt.executeUpdate(statement);
		    stmt.close();

		    return count;
		}
		catch (AMSException e) {
		    throw e;
		}
		catch (SQLException e) {
		    // Same retry rule as queries, but limited to three attempts.
		    if (errorCnt >= 3 || e.toString().indexOf("Function sequence error") < 0) {
			throw new DatabaseException("SQLPumpImpl.executeUpdate", getString(e));
		    }
		    System.out.println("Function sequence error, updating; trying again");
		}
		catch (Exception e) {
		    throw new UnknownException("SQLPumpImpl.executeUpdate", getString(e));
		}
		finally {
		    try {
			if (stmt != null) {
			    stmt.close();
			}
		    }
		    catch (Exception e) {
		    }
		}
	    }
	}
	finally {
	    sqlconn.exit(true);
	}
    }

    private static
    void releaseTableLock(SQLPumpParams params, String connticket) {
	// Releases only if this ticket is the holder, and wakes one waiter in obtainTableLock.
	if (connticket != null && params.rowLevelMutex != null) {
	    synchronized (params.rowLevelMutex) {
		if (connticket.equals(params.rowLevelMutex.connticket)) {
		    params.rowLevelMutex.connticket = null;
		    params.rowLevelMutex.notify();
		}
	    }
	}
    }

    private static
    void obtainTableLock(SQLPumpParams params, String connticket) throws AMSException {
	if (connticket != null && params.rowLevelMutex != null) {
	    synchronized (params.rowLevelMutex) {
		// Waits while another ticket holds the lock; a ticket that already holds it passes
		// straight through, so repeated updates on one ticket do not deadlock.
		while (params.rowLevelMutex.connticket != null && !connticket.equals(params.rowLevelMutex.connticket)) {
		    try {
			params.rowLevelMutex.wait();
		    }
		    catch (InterruptedException e) {
			System.err.println("unexpected interruption of SQLPumpImpl.obtainTableLock: " + e);
			throw new UnknownException("SQLPumpImpl.obtainTableLock");
		    }
		}
		params.rowLevelMutex.connticket = connticket;
	    }
	}
    }

    /**
       Tickle (progress on) a database connection.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @param message Optional message.
       @return Whether connection is valid.
    */
    public boolean tickle(String ticket, String clientid, String message) throws AMSException, RemoteException {
	// lock the ticket
	SQLConnection sqlconn = verifyTicket(ticket, clientid);
	// Does no database work; it succeeds only if the ticket is valid and enter succeeds.
	sqlconn.enter();

	try {
	    return true;
	}
	finally {
	    sqlconn.exit(true);
	}
    }

    /**
       Rollback database changes within a database connection.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @return Whether database is updated.
    */
    public boolean rollback(String ticket, String clientid) throws AMSException, RemoteException {
	// lock the ticket
	SQLConnection sqlconn = verifyTicket(ticket, clientid);
	sqlconn.enter();

	try {
	    try {
		sqlconn.dbconn.rollback();
	    }
	    catch (SQLException e) {
		throw new DatabaseException("SQLPumpImpl.rollback", getString(e));
	    }
	    catch (Exception e) {
		throw new UnknownException("SQLPumpImpl.rollback", getString(e));
	    }

	    return true;
	}
	finally {
	    // The table lock is released even when the rollback fails; the dirty flag is not reset
	    // here.
	    releaseTableLock(params, ticket);
	    sqlconn.exit(true);
	}
    }

    /**
       Commit database changes within a database connection.
       @param ticket Database Connection ticket (primary key)
       @param clientid Client identification.
       @return Whether database is updated.
    */
    public boolean commit(String ticket, String clientid) throws AMSException, RemoteException {
	// lock the ticket
	SQLConnection sqlconn = verifyTicket(ticket, clientid);
	sqlconn.enter();

	try {
	    try {
		sqlconn.dbconn.commit();
	    }
	    catch (SQLException e) {
		throw new DatabaseException("SQLPumpImpl.commit", getString(e));
	    }
	    catch (Exception e) {
		throw new UnknownException("SQLPumpImpl.commit", getString(e));
	    }
    
	    return true;
	}
	finally {
	    // As with rollback, the table lock is released whether or not the commit succeeded.
	    releaseTableLock(params, ticket);
	    sqlconn.exit(true);
	}
    }

    public boolean putBlob(String ticket, String clientid, String uuid, byte[] blob) throws AMSException, RemoteException {
	// Each row takes eight slots of up to 127 bytes, 1016 bytes per row; e.g. a 2000-byte blob
	// gives row 0 with 1016 bytes and row 1 with seven full slots (889 bytes) plus 95. The index
	// == 0 test makes an empty blob still insert one row of blank slots.
	for (int index = 0, blobidx = 0; (index == 0 || blobidx < blob.length); index++) {
	    String[] hexes = new String[8];
	    for (int i = 0; i < 8; i++) {
		// Unused slots hold a single blank, which getBlob trims away and skips.
		hexes[i] = " ";
	    }
	    for (int i = 0; i < 8; i++) {
		int hexSize = Math.min(127, blob.length - blobidx);
		if (hexSize > 0) {
		    hexes[i] = HexString.toHexString(blob, blobidx, hexSize, true);
		}
		blobidx += hexSize;
	    }

	    FastVector idlist = new FastVector();
	    FastVector vallist = new FastVector();
	    idlist.addElement("c__uuid");
	    vallist.addElement(uuid);
	    idlist.addElement("c__index");
	    vallist.addElement(new Integer(index));
	    for (int i = 0; i < 8; i++) {
		idlist.addElement("c__hex" + (i + 1));
		vallist.addElement(hexes[i]);
	    }
	    String query = " insert into t__fastblobs ( " + SQL.toIdentifierList(idlist) + " ) values ( " + SQL.toValueList(vallist) + " )";
	    // Each row goes through executeUpdate, so it takes the table lock and marks the connection
	    // dirty; nothing is committed here.
	    executeUpdate(ticket, clientid, query);
	}
	return true;
    }

    public byte[] getBlob(String ticket, String clientid, String uuid) throws AMSException, RemoteException {
	// verify ticket (so exception is thrown)
	verifyTicket(ticket, clientid);

	// A cached blob is returned without querying the database.
	byte[] blob = (byte[])params.blobPool.get(uuid);
	if (blob != null) {
	    return blob;	// (should be locked by ticket)
	}

	// Ordering by c__index puts the chunks back in insertion order; only the first eight columns
	// are marshalled because queryColCount is 8.
	String query = " select c__hex1, c__hex2, c__hex3, c__hex4, c__hex5, c__hex6, c__hex7, c__hex8, c__index from t__fastblobs where ( c__uuid = " + SQL.toValue(uuid) + " )";
	query += " order by c__index";

	byte[] qrybuf = executeQuery(ticket, clientid, query, 8);
	String[][] rows = (String[][])QueryMarshall.unmarshallRows(qrybuf, true);
	if (rows.length > 0) {
	    ByteArrayOutputStream outstream = new ByteArrayOutputStream();
	    for (int row = 0; row < rows.length; row++) {
		for (int j = 0; j < 8; j++) {
		    String value = rows[row][j];
		    if (value != null) {
			// Trimming removes the fixed-width char padding and turns blank placeholder slots into
			// empty strings, which are skipped.
			value = value.trim();
			if (value.length() > 0) {
			    byte[] b = HexString.toByteArray(value, true);
			    outstream.write(b, 0, b.length);
			}
		    }
		}
	    }
	    blob = outstream.toByteArray();
	}

	// When no rows match, blob stays null, any cache entry is dropped and null is returned.
	if (blob == null) {
	    params.blobPool.remove(uuid);
	}
	else {
	    params.blobPool.put(uuid, blob);
	}
	return blob;	// (should be locked by ticket)
    }

    public boolean deleteBlob(String ticket, String clientid, String uuid) throws AMSException, RemoteException {
	// The cache entry is dropped before the delete runs, so it is gone even if the delete fails.
	params.blobPool.remove(uuid);

	String query = " delete from t__fastblobs where c__uuid = " + SQL.toValue(uuid);
	executeUpdate(ticket, clientid, query);
	return true;
    }
}
