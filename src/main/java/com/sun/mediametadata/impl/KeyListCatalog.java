/*
 * Describes how a keylist attribute is stored. Its keywords live in a separate list table with
 * owner uuid, owner hash and keyword columns, not in the owning record's table. The constructor
 * only chooses the three column names. doCreateTables creates the table and an index on the owner
 * column and keeps their generated names. fillDictionary publishes the table and qualified column
 * names under "KLATN_", "KLAOCN_", "KLAHCN_" and "KLAKCN_", the keys KeyListHandler reads. The
 * table name is set only by doCreateTables or readExternal, so one of them must run before
 * fillDictionary.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** an AttributeCatalog describing keylist fields */

class KeyListCatalog extends AttributeCatalog {

    String acKeyListTableName;			// table containing list
    String acKeyListTableIndexName;		// index on table
    String acKeyListOwnerColumnName;		// column for owner uuid
    String acKeyListHashOwnerColumnName;	// column for hashowner uuid
    String acKeyListKeywordColumnName;		// column for keyword

    /** Externalizable implementation */
    public KeyListCatalog() {}
    /**
     * Reads the superclass state first, then the five names in exactly the order writeExternal
     * writes them. Changing either order makes data written earlier unreadable.
     */
    public void readExternal(ObjectInput in) throws IOException {
	super.readExternal(in);
	try {
	    acKeyListTableName = MarshallIO.readString(in);
	    acKeyListTableIndexName = MarshallIO.readString(in);
	    acKeyListOwnerColumnName = MarshallIO.readString(in);
	    acKeyListHashOwnerColumnName = MarshallIO.readString(in);
	    acKeyListKeywordColumnName = MarshallIO.readString(in);
	} catch (IOException e) {
	    // IOExceptions pass through unchanged.
	    throw e;
	} catch (Exception e) {
	    // Any other failure is wrapped, because the Externalizable methods may throw only
	    // IOException.
	    throw new IOException("nested exception: " + e);
	}
    }
    public void writeExternal(ObjectOutput out) throws IOException {
	super.writeExternal(out);
	try {
	    MarshallIO.writeString(acKeyListTableName, out);
	    MarshallIO.writeString(acKeyListTableIndexName, out);
	    MarshallIO.writeString(acKeyListOwnerColumnName, out);
	    MarshallIO.writeString(acKeyListHashOwnerColumnName, out);
	    MarshallIO.writeString(acKeyListKeywordColumnName, out);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }
    static final long serialVersionUID = 7172627082005168233L;

    KeyListCatalog(
			AMSAttribute attr,
			Infrastructure infrastructure,
			StringSet tableNames,
			StringSet indexNames,
			StringSet columnNames)
    throws AMSException {
	super(attr);
	AMSKeyList a = (AMSKeyList)attr;

	// Only column names are chosen here, each from a type name and a base name checked against the
	// shared columnNames set. The table and index names stay unset until doCreateTables.
	acKeyListOwnerColumnName = DBName.generateColumn(
					"Uuid",
					"c_kl_owner",
					columnNames);
	acKeyListHashOwnerColumnName = DBName.generateColumn(
					"Long",
					"c_kl_hash_owner",
					columnNames);
	acKeyListKeywordColumnName = DBName.generateColumn(
				"PadString",
				"c_kl_keyword",
				columnNames);
    }

    /**
     * Left empty because none of this attribute's columns belong in the owner record's table.
     */
    void addCreateColumnSQL(
		StringSet columnNames,
		StringSet createSQL)
    throws AMSException {
	// columns for key lists are in the list table
    }

    void doCreateTables(
			Infrastructure infrastructure,
			PumpConnection connection,
			StringSet tableNames,
			StringSet indexNames)
    throws AMSException {
	// The set of column names and the set of column SQL are filled side by side, one entry per
	// column, and handed together to TableGenerator.
	StringSet columnSQL = new StringSet();
	StringSet installedColumns = new StringSet();
	installedColumns.union(acKeyListOwnerColumnName);
	columnSQL.union(createColumnSQL(acKeyListOwnerColumnName));
	installedColumns.union(acKeyListHashOwnerColumnName);
	columnSQL.union(createColumnSQL(acKeyListHashOwnerColumnName));
	installedColumns.union(acKeyListKeywordColumnName);
	columnSQL.union(createColumnSQL(acKeyListKeywordColumnName));

	// create table

	acKeyListTableName = TableGenerator.createTable(
					"kl_" + acProgrammerName,
					installedColumns,
					columnSQL,
					infrastructure,
					connection,
					tableNames);
	    
	// create index on owner

	StringSet indexedColumns =
	    new StringSet().union(acKeyListOwnerColumnName);
	// Only the owner column is indexed. It is the column used to find one asset's keywords, as in
	// KeyListHandler's delete.
	acKeyListTableIndexName =
	    IndexGenerator.createIndex(	acKeyListTableName,
					acProgrammerName,
					indexedColumns,
					infrastructure,
					connection,
					indexNames);
    }

    void fillDictionary(
			FieldDictionary dict, 
			Hashtable catalogs,
			String attrPrefix,
			String attrPath, 
			String colPrefix)
    throws AMSException {
	// The superclass entries are written first, then the four keylist entries under the same
	// attrPath.
	super.fillDictionary(dict, attrPath, colPrefix);
	dict.put("KLATN_",
		  attrPath,
		  acKeyListTableName);
	// Columns are stored qualified by the list table name through DBName.columnIdentifier, so each
	// entry names both table and column.
	dict.put("KLAOCN_",
		  attrPath,
		  DBName.columnIdentifier(acKeyListTableName,
					  acKeyListOwnerColumnName));
	dict.put("KLAHCN_",
		  attrPath,
		  DBName.columnIdentifier(acKeyListTableName,
					  acKeyListHashOwnerColumnName));
	dict.put("KLAKCN_",
		  attrPath,
		  DBName.columnIdentifier(acKeyListTableName,
					  acKeyListKeywordColumnName));
    }
}
