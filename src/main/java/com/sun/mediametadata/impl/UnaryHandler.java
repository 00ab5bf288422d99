package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.FastVector;

/**
 * UnaryHandler.java
 *
 *
 * Issues the SQL to add and update a record's row in its table.
 *
 * @see Populator
 */
class UnaryHandler {

    // ref'd from populator:
	//
    private PumpConnection conn;

    // general request: query or command
	//
    private String sql;
    private String[][] rs;
    private int numrows;

    // ref'd from creator:
	//
    private Populator populator;
	private FieldDictionary dict;
	private AMSRecord record;
	private String recordPath;
    private String uuid;
    private Long hashUuid;
    
    // dictionary names: get them and stow them
	//
	private String tableName;
	private String uuidColumn;
    private String hashUuidColumn;
    private String ownerUuidColumn;
    private String ownerHashUuidColumn;
    private String refcountColumn;

	private String markColumn;

    // this one is only created for a add/update,
	// it may or may not actually change anything
	//
	UnaryHandler(
        Populator populator,
		FieldDictionary dict,
		AMSRecord u,
		PumpConnection conn)
			throws AMSException
    {

		// get from populator:
		//
		this.populator = populator;
		this.dict = dict;
		this.conn = conn;

		// Convenience Getters
		//
		record = u;
        // The record must carry "Uuid" and "$hashuuid" attributes. The hash uuid's primitive must
        // be a Long.
        recordPath = record.getRecordPath();
        uuid = record.getAttribute("Uuid").getString();
        hashUuid = (Long) (record.getAttribute("$hashuuid")).getPrimitive();
		// Dictionary entries are keyed by record path. The mark column is looked up under the path
		// plus "$mark".
		tableName = dict.get("RTN_", recordPath);

        uuidColumn = dict.get("RUCN_", recordPath);
		hashUuidColumn = dict.get("RHUCN_", recordPath);
		ownerUuidColumn = dict.get("ROCN_", recordPath);
    	ownerHashUuidColumn = dict.get("RHOCN_", recordPath);
        refcountColumn = dict.get("RRFCN_", recordPath);
        
		markColumn = dict.get("CN_", recordPath + "$mark");
    }

    // add a row for the record into its table
    //
    void addRecord(
        FastVector recColumnNames,
        FastVector recColumnValues,
        String uuid,
        Long hashUuid
        )
        throws AMSException
    {
    	// Names and values are matched by position, so both vectors must line up.
    	sql =
    		" insert into " + tableName +
    		" (" + SQL.toIdentifierList(recColumnNames) + ")" +
    		" values ( " + SQL.toValueList(recColumnValues) + " )";
    	
    	numrows = conn.executeUpdate(sql);
    }

    // update the given columns of the record's row;
	// the column name / column values vectors must be the same size
	//
	void updateRecord(FastVector columnNames, FastVector columnValues)
		throws AMSException {

		// Vectors of different sizes are rejected. Empty vectors issue no statement.
		if (columnNames.size() != columnValues.size()) {
			throw new ArgumentException("Populator.UnaryHandler.updateRecord", "vector size mismatch");
		}
		if (columnNames.size() == 0) { // nothing to update
			return;
		}
		
        sql =
            " update "
                + tableName
                + " set ";

        for (int i = 0; i < columnNames.size(); i++) {
            // This builds "set c1 = v1, c2 = v2" with commas only between pairs.
            sql =
                sql
                    + (i == 0 ? "" : ", ")
                    + columnNames.elementAt(i)
                    + " = "
                    + SQL.toValue(columnValues.elementAt(i));
        }
        // Only the row whose uuid column equals this record's uuid is changed.
        sql = sql + " where " + uuidColumn + " = " + SQL.toValue(uuid);

        numrows = conn.executeUpdate(sql);
    }
}
