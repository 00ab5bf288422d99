package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.MarshallIO;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

/**
 * Convert a byte array (e.g. from socket transmission) back into query result rows.
 */
public class QueryMarshall
{
    /** Only the column value types that the pump writes may be read back. */
    private static final ObjectInputFilter ROW_TYPES =
        ObjectInputFilter.Config.createFilter ("java.lang.*;java.math.*;java.sql.*;java.util.Date;!*");


    /**
     * Rebuild rows as strings or as objects.
     *
     * @param bytes
     * @param recreateStrings if true the rows are String[] rather than Object[]
     * @exception AMSException every exception is wrapped as unknown.
     */
    public static Object[][] unmarshallRows (byte[] bytes, boolean recreateStrings) throws AMSException
    {
        ObjectInputStream inputStream;
        FastVector rowArray;
        Object[] columnVector;
        String[] stringRow;
        Object[][] rv;

        try
        {
            rowArray = new FastVector();
            inputStream = new ObjectInputStream (new ByteArrayInputStream(bytes));
            inputStream.setObjectInputFilter (ROW_TYPES);
            while (true)
            {
                int columnCount = inputStream.readInt(); // negative when all done
                if (columnCount < 0) break;

                if (recreateStrings)
                {
                    stringRow = new String[columnCount];
                    for (int i = 0;  i < columnCount;  ++i) stringRow[i] = MarshallIO.readString (inputStream);
                    rowArray.addElement (stringRow);
                }
                else
                {
                    columnVector = new Object[columnCount];
                    for (int i = 0;  i < columnCount;  ++i) columnVector[i] = MarshallIO.readObject (inputStream);
                    rowArray.addElement (columnVector);
                }
            }
            rv = recreateStrings? (Object[][]) new String[rowArray.size()][] : new Object[rowArray.size()][];
            rowArray.copyInto (rv);
        }
        catch (Exception e1)
        {
            throw new UnknownException ("QueryMarshall.unmarshallRows", e1);
        }
        return rv;
    }
}
