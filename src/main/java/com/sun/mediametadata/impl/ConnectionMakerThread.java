/*
 * Background thread that opens one JDBC connection for a given set of pump parameters. On success
 * the connection, with auto-commit off, is handed to SQLPumpImpl.giveConnection; on any failure
 * the error is printed to standard error and passed to SQLPumpImpl.raiseConnectionException for
 * the same parameters.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.DatabaseException;

import java.sql.Connection;
import java.sql.DriverManager;

class ConnectionMakerThread extends Thread {
    private SQLPumpParams params;

    ConnectionMakerThread(final SQLPumpParams params) {
        this.params = params;
    }

    public void run() {
        Connection connection = null;
        try {
            // Credentials are sent only when both user name and password are present; otherwise
            // only the URL is used.
            if (this.params.connectionUserName == null || this.params.connectionPassword == null) {
                connection = DriverManager.getConnection(this.params.databaseConnectionUrl);
            }
            else {
                connection = DriverManager.getConnection(this.params.databaseConnectionUrl, this.params.connectionUserName, this.params.connectionPassword);
            }
            // Auto-commit is turned off so work on this connection is committed explicitly.
            connection.setAutoCommit(false);
            SQLPumpImpl.giveConnection(this.params, connection);
        }
        catch (Exception e) {
            System.err.println(new StringBuffer().append("SQLPumpImpl.ConnectionMakeThread.run, error opening connection: ").append(SQLPumpImpl.getString(e)).toString());
            SQLPumpImpl.raiseConnectionException(this.params, new DatabaseException("SQLPumpImpl.ConnectionMakeThread.run", "could not open connection", SQLPumpImpl.getString(e)));
        }
    }
}
