/*
 * Rewrites the rows of a keylist table for one attribute of one asset. The constructor reads the
 * asset's uuid and hash from the record and the table and column names from the FieldDictionary
 * entries that KeyListCatalog fills. deleteKeywords removes every row owned by the asset, and
 * insertKeywords adds one row per keyword. insertKeywords never removes rows, so calling it
 * without deleteKeywords first adds to the list already stored.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.FastVector;

/** helper class for SQL code which writes rows into the keylist tables
*/
class KeyListHandler {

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
    private	String			keylistTableName;
    private	String			keylistOwnerColumn;
    private	String			keylistHashOwnerColumn;
    private	String			keylistKeywordColumn;

    KeyListHandler(Populator populator,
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
	// The record must hold "Uuid" and "$hashuuid" attributes, and the cast requires the hash to be
	// a Long or null.
	this.assetUuid =
	    record.getAttribute("Uuid").getString();
	this.assetHashUuid =
	    (Long)record.getAttribute("$hashuuid").getPrimitive();

	this.assetTableName =
	    dict.get("RTN_", recordPath);
	this.assetUuidColumn =
	    dict.get("RUCN_", recordPath);
	this.assetHashUuidColumn =
	    dict.get("RHUCN_", recordPath);
	this.keylistTableName =
	    dict.get("KLATN_", attrPath);
	this.keylistOwnerColumn =
	    dict.get("KLAOCN_", attrPath);
	this.keylistHashOwnerColumn =
	    dict.get("KLAHCN_", attrPath);
	this.keylistKeywordColumn =
	    dict.get("KLAKCN_", attrPath);
    }

    /** delete keywords of this asset from keylist
    */
    void deleteKeywords() throws AMSException {
	// Rows are matched on the owner uuid alone, so all of this asset's keywords in this list table
	// go at once. If the asset has no rows, nothing is deleted.
	sql =
	    new StringBuffer()
	    .append(" delete from ").append(keylistTableName)
	    .append(" where ").append(keylistOwnerColumn)
	    .append(" = ").append(SQL.toValue(assetUuid))
	.toString();
	numrows = conn.executeUpdate(sql);
    }

    void insertKeywords(String[] keywords)
    throws AMSException {
	// An empty array issues no statement, and duplicate keywords become separate rows.
	for (int i=0; i<keywords.length; i++) {
	    // New vectors on each pass keep the column and value lists the same length and in the same
	    // order.
	    FastVector colv = new FastVector();
	    FastVector valv = new FastVector();
	    colv.addElement(keylistOwnerColumn);
	    colv.addElement(keylistHashOwnerColumn);
	    colv.addElement(keylistKeywordColumn);
	    valv.addElement(assetUuid);
	    valv.addElement(assetHashUuid);
	    // Keywords get the same "*" prefix as the dictionary, so ["rock", "pop"] becomes two rows
	    // holding "*rock" and "*pop".
	    valv.addElement(keywords[i] == null ? (String)null :
						("*" + keywords[i]));
	    sql =
		new StringBuffer()
		.append(" insert into ").append(keylistTableName)
		.append(" (").append(SQL.toIdentifierList(colv)).append(")")
		.append(" values (").append(SQL.toValueList(valv)).append(")")
	    .toString();
	    numrows = conn.executeUpdate(sql);
	}
    }
}
