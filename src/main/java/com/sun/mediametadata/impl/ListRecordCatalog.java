/*
 * Extends the record catalog for list sublist records with the names of the two columns that point
 * back to the owning record, the owner uuid and the owner hash. Both names come from attribute
 * catalogs that the superclass constructor has already built. fillDictionary adds them, qualified
 * by the table name, under "ROCN_" and "RHOCN_". The Externalizable methods save and restore the
 * two names after the superclass state.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** description of table for list sublist records */
class ListRecordCatalog extends RecordCatalog { 

    // note that the DDL here is in a separate table. The list could be stored
    // in this table, but we store it like any other record

    String	rcOwnerColumnName;	// column containing owner (record)
    String	rcHashOwnerColumnName;	// and its hash

    /** Externalizable implementation
    */
    public ListRecordCatalog() {}
    /**
     * Reads the two owner column names after the superclass state, in the same order writeExternal
     * writes them.
     */
    public void readExternal(ObjectInput in) throws IOException {
	super.readExternal(in);
	try {
	    rcOwnerColumnName = MarshallIO.readString(in);
	    rcHashOwnerColumnName = MarshallIO.readString(in);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    // Non-IO failures are wrapped so that only IOException leaves the method.
	    throw new IOException("nested exception: " + e);
	}
    }
    public void writeExternal(ObjectOutput out) throws IOException {
	super.writeExternal(out);
	try {
	    MarshallIO.writeString(rcOwnerColumnName, out);
	    MarshallIO.writeString(rcHashOwnerColumnName, out);
	} catch (IOException e) {
	    throw e;
	} catch (Exception e) {
	    throw new IOException("nested exception: " + e);
	}
    }
    static final long serialVersionUID = 900855177140496571L;

    ListRecordCatalog(
			TopLevelBundle tlb,
			String attrPrefix,
			AMSRecord r,
			Infrastructure infrastructure,
			StringSet tableNames,
			StringSet indexNames,
			StringSet columnNames)
    throws AMSException {
	// The superclass constructor must run first, because it builds the attribute catalogs searched
	// below.
	super(tlb,
		attrPrefix,
		r,
		infrastructure,
		tableNames,
		indexNames,
		columnNames);

	// The "$owneruuid" and "$ownerhashuuid" attributes must each have a UnaryFieldCatalog, or the
	// cast throws. The first column of each is used.
	rcOwnerColumnName = 
	    ((UnaryFieldCatalog)findAttributeCatalog(
		RecordCatalog.getAttributeProgrammerName(r, "$owneruuid")))
	    .acColumnNames[0];
	rcHashOwnerColumnName = 
	    ((UnaryFieldCatalog)findAttributeCatalog(
		RecordCatalog.getAttributeProgrammerName(r, "$ownerhashuuid")))
	    .acColumnNames[0];
    }

    void fillDictionary(
			FieldDictionary dict, 
			Hashtable catalogs,
			String attrPath, 
			String colPrefix)
    throws AMSException {
	// The superclass entries come first, then the two owner columns under the same attrPath, each
	// qualified with rcTableName.
	super.fillDictionary(dict, catalogs, attrPath, colPrefix);
	dict.put("ROCN_", attrPath,
		DBName.columnIdentifier(rcTableName, rcOwnerColumnName));
	dict.put("RHOCN_", attrPath,
		DBName.columnIdentifier(rcTableName, rcHashOwnerColumnName));
    }
}
