package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ConnectionException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.util.FastVector;

import java.rmi.RemoteException;

/**
 * Used for remote database pipeline, version of java.sql.Connection.
 * Represents a connection to the database, but this is really a
 * connection through a potentionally very thin client,
 * not directly a JDBC connection.
 * connection.close() must be called to release connection resources in
 * this JVM and in the SQLPump.
 */
public class PumpConnection
{
    private final static int MAX_RMI_STRING_LENGTH = 10000;
    private SQLPump pump;
    private String ticket;
    private String clientid;
    private String purpose;
    private boolean lastResult;


    /**
     * package-private constructor; announces the purpose to the pump.
     */
    PumpConnection (SQLPump pump, String ticket, String clientid, String purpose) throws AMSException
    {
        this.pump = pump;
        this.ticket = ticket;
        this.clientid = clientid;
        this.purpose = purpose;
        tickle ("starting "+purpose);
    }


    /**
     * clean up resources when garbage collector runs.
     */
    protected void finalize () throws Throwable
    {
        super.finalize();
        close();
    }


    /**
     * release the connection in the pump; errors are ignored.
     */
    public void close ()
    {
        if (ticket == null) return;
        try {tickle ("ending "+purpose);} catch (Exception internalException2) {}
        try {lastResult = pump.closeConnection (ticket, clientid);} catch (Exception internalException3) {}
        ticket = null;
    }


    /**
     * break up string into an array so that it can be passed in socket connection.
     * @param sql the string to break up
     * @exception AMSException implementation error
     */
    private Object segmentSQL (String sql) throws AMSException{
        if (sql.length() <= MAX_RMI_STRING_LENGTH) return sql;

        int length = sql.length();
        FastVector substrings = new FastVector();
        String substring;
        for (int i2 = 0;  i2 < length;  i2 += substring.length())
        {
            int endIndex = Math.min (i2 + MAX_RMI_STRING_LENGTH, length);
            substring = sql.substring (i2, endIndex);
            substrings.addElement (substring);
        }
        return substrings.toStrings();
    }


    /**
     * execute SELECT.
     *
     * @param sql SQL statement
     * @param fileNameV ascii file names (String[] or null)
     * @param stringColumnCount numeric, >=0 the number of string columns
     *  at the front of the row. The object columns come after the
     *  first stringColumnCount string columns.
     * @return SELECT results
     * @exception AMSException client vs implementation errors
     */
    public Object[][] executeQuery (String sql, String[] fileNameV, int stringColumnCount) throws AMSException{
        byte[] bytes;
        if (ticket == null) throw new NullException ("PumpConnection.executeQuery",  "connection closed");

        try
        {
            lastResult = false;
            bytes = pump.executeQuery (ticket, clientid, segmentSQL(sql), fileNameV, stringColumnCount);
            lastResult = true;
            return QueryMarshall.unmarshallRows (bytes, false);
        }
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.executeQuery", e1);
        }
    }


    /**
     * execute multiple-row SELECT.
     *
     * @param sql SQL statement
     * @param stringColumnCount number of string columns in result
     * @return SELECT results
     * @exception AMSException client vs implementation errors
     */
    public String[][] executeQuery (String sql, int stringColumnCount) throws AMSException{
        byte[] bytes;
        if (ticket == null) throw new NullException ("PumpConnection.executeQuery",  "connection closed");
        try
        {
            lastResult = false;
            bytes = pump.executeQuery (ticket, clientid, segmentSQL(sql), stringColumnCount);
            lastResult = true;
            return (String[][]) QueryMarshall.unmarshallRows (bytes, true);
        }
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.executeQuery", e1);
        }
    }


    /**
     * INSERT and UPDATE statements.
     *
     * @param sql SQL statement
     * @return single-integer result
     * @exception AMSException client vs implementation errors
     */
    public int executeUpdate (String sql) throws AMSException{
        int rv;
        if (ticket == null) throw new NullException ("PumpConnection.executeUpdate", "connection closed");
        try
        {
            lastResult = false;
            rv = pump.executeUpdate (ticket, clientid, segmentSQL(sql));
            lastResult = true;
            return rv;
        }
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.executeUpdate", e1);
        }
    }


    /**
     * periodic check of connection.
     *
     * @param tag text describing the current activity
     * @exception AMSException connection closed or remote error
     */
    public void tickle (String tag) throws AMSException{
        if (ticket == null) throw new NullException ("PumpConnection.tickle",  "connection closed");
        try {lastResult = pump.tickle (ticket, clientid, tag);}
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.tickle", e1);
        }
    }


    /**
     * rollback.
     *
     * @exception AMSException connection closed or remote error
     */
    public void rollback () throws AMSException{
        if (ticket == null) throw new NullException ("PumpConnection.rollback", "connection closed");
        try {lastResult = pump.rollback (ticket, clientid);}
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.rollback", e1);
        }
    }


    /**
     * commit.
     *
     * @exception AMSException connection closed or remote error
     */
    public void commit () throws AMSException{
        if (ticket == null) throw new NullException ("PumpConnection.commit", "connection closed");
        try {lastResult = pump.commit (ticket, clientid);}
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.commit", e1);
        }
    }


    /**
     * store blob under a filename without type
     *
     * @param filenameWithoutType name of blob
     * @param bytes contents of file
     * @exception AMSException connection closed or remote error
     */
    public void putBlob (String filenameWithoutType, byte[] bytes) throws AMSException{
        if (ticket == null) throw new NullException ("PumpConnection.putBlob", "connection closed");
        try {lastResult = pump.putBlob (ticket, clientid, filenameWithoutType, bytes);}
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.putBlob", e1);
        }
    }


    /**
     * get blob, given filename without type
     *
     * @param filenameWithoutType name of blob
     * @return contents of file
     * @exception AMSException connection closed or remote error
     */
    public byte[] getBlob (String filenameWithoutType) throws AMSException{
        byte[] result;
        if (ticket == null) throw new NullException ("PumpConnection.getBlob", "connection closed");
        try
        {
            lastResult = false;
            result = pump.getBlob (ticket, clientid, filenameWithoutType);
            lastResult = true;
            return result;
        }
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.getBlob", e1);
        }
    }


    /**
     * delete blob file, given filename without type
     *
     * @param filenameWithoutType name of blob
     * @exception AMSException
     */
    public void deleteBlob (String filenameWithoutType) throws AMSException{
        if (ticket == null) throw new NullException ("PumpConnection.deleteBlob", "connection closed");
        try {lastResult = pump.deleteBlob (ticket, clientid, filenameWithoutType);}
        catch (AMSException e1)
        {
            throw e1;
        }
        catch (RemoteException e1)
        {
            throw new ConnectionException ("PumpConnection.deleteBlob", e1);
        }
    }
}
