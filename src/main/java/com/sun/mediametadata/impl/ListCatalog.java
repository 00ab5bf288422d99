package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** an AttributeCatalog describing list fields */

class ListCatalog extends AttributeCatalog {

    // note that the DDL here is in a separate table. The list could be stored
    // in this table, but we store it like any other record

    static final long	serialVersionUID =
						-8136998937484163415L;
    /**
     * Catalog of the separate sublist table, serialized whole as an object.
     */
    RecordCatalog	acSublistRecord;

    /** Externalizable implementation 
    */
    public ListCatalog() {}
    /**
     * Read order must match writeExternal, after the superclass fields.
     */
    public void readExternal(ObjectInput in) throws IOException {
	super.readExternal(in);
	try {
	    acSublistRecord = (RecordCatalog)MarshallIO.readObject(in);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }
    public void writeExternal(ObjectOutput out) throws IOException {
	super.writeExternal(out);
	try {
	    MarshallIO.writeObject(acSublistRecord, out);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }

    /**
     * The sublist gets its own record catalog whose attribute prefix extends the parent's. For
     * example, prefix "a." and programmer name "tags" give "a.tags.".
     */
    ListCatalog(AMSAttribute attr,
		Infrastructure infrastructure,
		StringSet tableNames,
		StringSet indexNames,
		StringSet columnNames,
		TopLevelBundle tlb,
		String prefix)
    throws AMSException {
	super(attr);
	AMSList a = (AMSList)attr;
	acSublistRecord = RecordCatalog.createCatalog(
					  tlb,
					  prefix + acProgrammerName + ".",
					  infrastructure,
					  tableNames,
					  indexNames);
    }

    /**
     * Adds nothing because list columns are in the sublist table.
     */
    void addCreateColumnSQL(
		StringSet columnNames,
		StringSet createSQL)
    throws AMSException {
	// columns for lists are in the sublist table
    }

    /** has table creation code, for list sublists
    */
    void doCreateTables(
			Infrastructure infrastructure,
			PumpConnection connection,
			StringSet tableNames,
			StringSet indexNames)
    throws AMSException {
	// create tables for list sublist
	acSublistRecord.doCreateTables(infrastructure, connection,
							tableNames, indexNames);
    }

    /**
     * Sublist entries go under this attribute's path plus ".". For example, attrPath "x" gives
     * sublist paths beginning "x.", with the column prefix extended the same way.
     */
    void fillDictionary(
			FieldDictionary dict, 
			Hashtable catalogs,
			String attrPrefix,
			String attrPath, 
			String colPrefix)
    throws AMSException {
	super.fillDictionary(dict, attrPath, colPrefix);
	acSublistRecord.fillDictionary(	dict,
					catalogs,
					attrPath + ".",
					colPrefix + ".");
	// no column names to fill in
    }
}
