/*
 * Maintains the keyword dictionary table for one keyword attribute of one asset record. The
 * constructor reads the asset's uuid and hash from the record and looks up every table and column
 * name in the FieldDictionary, so later methods only assemble SQL and run it through the shared
 * PumpConnection. Keywords carry a leading "*" both when stored by addKey and when looked up by
 * getKeyUuid, so the two must keep the same form. A new key starts with a reference count of 0,
 * and the count changes only through increaseReferenceCount and reduceReferenceCount. Each call
 * overwrites the rs, sql and numrows fields.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.StringDigest;

import java.util.Vector;

/** helper class for SQL code which maintains the key dictionary tables
*/
class KeyHandler {

    private	PumpConnection		conn;
    private	String[][]		rs;
    private	String			sql;
    private	int			numrows;
    private	Populator		populator;
    private	FieldDictionary		dict;
    private	AMSRecord		record;
    private	String			recordPath;
    private	String			attrName;
    private	String			attrPath;
    private	String			assetUuid;
    private	Long			assetHashUuid;
    private	String			assetTableName;
    private	String			assetUuidColumn;
    private	String			assetHashUuidColumn;
    private	String			assetLinkColumn;
    private	String			dictTableName;
    private	String			dictUuidColumn;
    private	String			dictHashUuidColumn;
    private	String			dictRefcountColumn;
    private	String			dictKeywordColumn;
    private	String			dictMarkColumn;

    KeyHandler(Populator populator,
		FieldDictionary dict,
		AMSRecord record,
		String attrName,
		PumpConnection conn) throws AMSException
    {
	this.populator = populator;
	this.dict = dict;
	this.conn = conn;
	this.record = record;
	this.recordPath = record.getRecordPath();
	this.attrName = attrName;
	this.attrPath = recordPath + attrName;
	// The record must carry both a "Uuid" and a "$hashuuid" attribute, and the cast requires the
	// hash value to be a Long or null.
	this.assetUuid =
	    record.getAttribute("Uuid").getString();
	this.assetHashUuid =
	    (Long)record.getAttribute("$hashuuid").getPrimitive();

	// Asset table names are keyed by recordPath, while the link column and the dictionary names
	// are keyed by attrPath, which is the record path with the attribute name appended.
	this.assetTableName =
	    dict.get("RTN_", recordPath);
	this.assetUuidColumn =
	    dict.get("RUCN_", recordPath);
	this.assetHashUuidColumn =
	    dict.get("RHUCN_", recordPath);
	this.assetLinkColumn =
	    dict.get("CN_", attrPath);
	this.dictTableName =
	    dict.get("KATN_", attrPath);
	this.dictUuidColumn =
	    dict.get("KAUCN_", attrPath);
	this.dictHashUuidColumn =
	    dict.get("KAHUCN_", attrPath);
	this.dictRefcountColumn =
	    dict.get("KARCN_", attrPath);
	this.dictKeywordColumn =
	    dict.get("KAKCN_", attrPath);
	this.dictMarkColumn =
	    dict.get("KAMCN_", attrPath);
    }

    /** returns the link field for this object in the asset table
    */
    String getLink() throws AMSException {
	sql =
	    new StringBuffer()
	    .append(" select ").append(assetLinkColumn)
	    .append(" from ").append(assetTableName)
	    .append(" where ").append(assetUuidColumn)
	    .append(" = ").append(SQL.toValue(assetUuid))
	.toString();

	rs = conn.executeQuery(sql, 1);

	// Zero rows and several rows both end here, so a value is returned only when exactly one asset
	// row has this uuid.
	if (rs.length != 1) {
	    throw new DatabaseException(
		"Populator.KeyHandler.getLink",
		"race condition-asset has been deleted",
		assetUuid);
	}

	// The first column of the single row is the link value.
	return rs[0][0];
    }

    /** decrement reference count in dictionary
    */
    void reduceReferenceCount(String keyUuid) throws AMSException {
	// A null key uuid means there is no key to adjust, so no statement is issued.
	if (keyUuid != null) {
	    // The subtraction happens inside the update statement, so the count changes in the
	    // database without being read first. An unknown uuid matches no row and changes nothing.
	    sql =
		new StringBuffer()
		.append(" update ").append(dictTableName)
		.append(" set ").append(dictRefcountColumn).append(" = ")
		.append(dictRefcountColumn).append(" - 1")
		.append(" where ").append(dictUuidColumn).append(" = ")
		.append(SQL.toValue(keyUuid))
	    .toString();
	    numrows = conn.executeUpdate(sql);
	}
    }

    /** increase reference count in dictionary
    */
    void increaseReferenceCount(String keyUuid) throws AMSException {
	if (keyUuid != null) {
	    // This mirrors reduceReferenceCount, adding 1 in the statement itself. A null uuid is
	    // skipped.
	    sql =
		new StringBuffer()
		.append(" update ").append(dictTableName)
		.append(" set ").append(dictRefcountColumn).append(" = ")
		.append(dictRefcountColumn).append(" + 1")
		.append(" where ").append(dictUuidColumn).append(" = ")
		.append(SQL.toValue(keyUuid))
	    .toString();
	    numrows = conn.executeUpdate(sql);
	}
    }

    /** looks up the keyword in dictionary; returns key uuid
    */
    String getKeyUuid(String keyword) throws AMSException {
	// The keyword gets the same "*" prefix that addKey stores, so looking up "jazz" searches the
	// keyword column for "*jazz".
	sql =
	    new StringBuffer()
            .append(" select ").append(dictUuidColumn)
	    .append(" from ").append(dictTableName)
	    .append(" where ").append(dictKeywordColumn).append(" = ")
	    .append(SQL.toValue(keyword == null ? (String)null :
					"*" + keyword))
	.toString();
	rs = conn.executeQuery(sql, 1);

	// No matching row means the keyword is not yet in the dictionary, so a caller can then add it
	// with addKey.
	if (rs.length == 0) {
	    return null;
	}
	else if (rs.length == 1) {
	    return rs[0][0];
	}
	else {
	    // More than one row for a keyword breaks the rule that each keyword has one key, and it is
	    // reported rather than resolved by picking a row.
	    throw new DatabaseException(
			"Populator.KeyHandler.getKeyUuid",
			"duplicate keyword in dictionary table",
			keyword);
	}
    }

    /** adds the keyword to the dictionary; returns the new key uuid
    */
    String addKey(String keyword) throws AMSException {
	Vector colv = new Vector<>();
	Vector valv = new Vector<>();
	// Columns and values are appended in the same order, because the insert pairs them by
	// position.
	colv.addElement(dictUuidColumn);
	colv.addElement(dictHashUuidColumn);
	colv.addElement(dictRefcountColumn);
	colv.addElement(dictKeywordColumn);
	colv.addElement(dictMarkColumn);
	String keywordUuid = AMSUuid.newInstance().getString();
	valv.addElement(keywordUuid);
	valv.addElement(
	    new Long(StringDigest.generate(AMSUuid.newInstance().getString(),
					63)));
	// The count starts at 0, so a caller that links the new key must still call
	// increaseReferenceCount.
	valv.addElement(new Integer(0));
	valv.addElement(keyword == null ? (String)null : ("*" + keyword));
	valv.addElement(AMSUuid.newInstance().getString());
	sql =
	    new StringBuffer()
	    .append(" insert into ").append(dictTableName)
	    .append(" (").append(SQL.toIdentifierList(colv)).append(")")
	    .append(" values (").append(SQL.toValueList(valv)).append(")")
	.toString();
	numrows = conn.executeUpdate(sql);
	// The returned uuid is the value written to the uuid column, so it can be passed straight to
	// the reference-count methods.
	return keywordUuid;
    }
}
