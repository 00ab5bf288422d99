/*
 * Extends the record catalog for key records with three more names: the record's UUname and the
 * column names of its "Key" and "$refcount" attributes. The columns are found among the attribute
 * catalogs after the superclass constructor has built them. fillDictionary publishes them as
 * table-qualified identifiers along with a marker entry for key records. The Externalizable
 * methods save and restore the three names after the superclass state.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** a RecordCatalog describing ams:key records */

class KeyRecordCatalog extends RecordCatalog { 

    String	rcUUName;		// UUname of AMSKeyRecord attribute
    String	rcKeywordColumnName;	// column containing keyword
    String	rcRefCountColumnName;	// column containing refcount

    /** Externalizable implementation */
    public KeyRecordCatalog() {}
    /**
     * Reads the three strings in the order writeExternal writes them, after the superclass state.
     */
    public void readExternal(ObjectInput in) throws IOException {
	super.readExternal(in);
	try {
	    rcUUName = MarshallIO.readString(in);
	    rcKeywordColumnName = MarshallIO.readString(in);
	    rcRefCountColumnName = MarshallIO.readString(in);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }
    public void writeExternal(ObjectOutput out) throws IOException {
	super.writeExternal(out);
	try {
	    MarshallIO.writeString(rcUUName, out);
	    MarshallIO.writeString(rcKeywordColumnName, out);
	    MarshallIO.writeString(rcRefCountColumnName, out);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }
    static final long serialVersionUID = 646615003447813365L;
    KeyRecordCatalog(
		  TopLevelBundle tlb,
		  String attrPrefix,
		  AMSKeyRecord r,
		  Infrastructure infrastructure,
		  StringSet tableNames,
		  StringSet indexNames,
		  StringSet columnNames)
    throws AMSException {
	super(tlb, attrPrefix, r, infrastructure, tableNames, indexNames, columnNames);
	rcUUName = r.toUUName();

	// Each looked-up attribute catalog must be a UnaryFieldCatalog, or the cast throws. Its first
	// column name is taken as the attribute's column.
	rcKeywordColumnName = 
	    ((UnaryFieldCatalog)findAttributeCatalog(
		RecordCatalog.getAttributeProgrammerName(r, "Key")))
	    .acColumnNames[0];
	rcRefCountColumnName = 
	    ((UnaryFieldCatalog)findAttributeCatalog(
		RecordCatalog.getAttributeProgrammerName(r, "$refcount")))
	    .acColumnNames[0];
    }

    void fillDictionary(
			FieldDictionary dict, 
			Hashtable catalogs,
			String attrPath, 
			String colPrefix)
    throws AMSException {
	// The superclass entries are written first, then three entries under the same attrPath.
	super.fillDictionary(dict, catalogs, attrPath, colPrefix);
	// The "RIKR_" entry is stored as the string "true".
	dict.put("RIKR_", attrPath, "true");
	// Both column names are qualified with the superclass's rcTableName.
	dict.put("RKCN_",
		 attrPath,
		 DBName.columnIdentifier(rcTableName, rcKeywordColumnName));
	dict.put("RRFCN_",
		 attrPath,
		 DBName.columnIdentifier(rcTableName, rcRefCountColumnName));
    }
}
