/*
 * Catalog entry that stores an attribute's values in a separate array table keyed by owner and
 * index, plus one column in the owning table. The constructor validates the attribute and picks
 * column names through DBName.generateColumn, using the shared columns set. doCreateTables then
 * creates the array table and its index and records their names, so it must run before
 * fillDictionary, which publishes qualified column identifiers under prefixed keys. readExternal
 * and writeExternal carry the same seven fields in the same order, after the superclass state.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.types.InvalidTypeException;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class ArrayCatalog extends AttributeCatalog {
    /**
     * Fixed stream version; changing it makes catalogs serialized earlier fail to deserialize.
     */
    static final long serialVersionUID = 4645445658298630525L;
    /**
     * Column in the owning table; added by addCreateColumnSQL and published under the CN_ keys.
     */
    String acColumnName = null;
    /**
     * The array table and index names stay null until doCreateTables or readExternal sets them.
     */
    String acArrayTableName = null;
    String acArrayTableIndexName = null;
    /**
     * Owner, hash-owner and index columns of the array table; the owner and index pair is declared
     * unique.
     */
    String acArrayOwnerColumnName = null;
    String acArrayHashOwnerColumnName = null;
    String acArrayIndexColumnName = null;
    /**
     * Data columns of the array table: one PadString column for a non-array attribute, otherwise
     * one per column type of the base type.
     */
    String[] acArrayDataColumnNames = null;
    /**
     * Public no-argument constructor used when deserializing; every field starts null until
     * readExternal fills it.
     */
    public ArrayCatalog() {
    }
    /**
     * Superclass state is read first, then the seven fields, in exactly the order writeExternal
     * writes them. Non-IO failures are wrapped in IOException.
     */
    public void readExternal(ObjectInput in) throws IOException {
    	super.readExternal(in);
        
    	try {
    		acColumnName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayTableName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayTableIndexName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayOwnerColumnName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayHashOwnerColumnName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayIndexColumnName = com.sun.mediametadata.util.MarshallIO.readString(in);
    		acArrayDataColumnNames = com.sun.mediametadata.util.MarshallIO.readStrings(in);
    	} catch (java.io.IOException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new java.io.IOException("nested exception: " + e);
    	}
        
    }
    /**
     * Any change to the field order here must be mirrored in readExternal, or stored catalogs will
     * be read into the wrong fields.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
        
    	try {
    		com.sun.mediametadata.util.MarshallIO.writeString(acColumnName, out);
    		com.sun.mediametadata.util.MarshallIO.writeString(acArrayTableName, out);
    		com.sun.mediametadata.util.MarshallIO.writeString(acArrayTableIndexName, out);
    		com.sun.mediametadata.util.MarshallIO.writeString(acArrayOwnerColumnName, out);
    		com.sun.mediametadata.util.MarshallIO.writeString(acArrayHashOwnerColumnName, out);
    		com.sun.mediametadata.util.MarshallIO.writeString(acArrayIndexColumnName, out);
    		com.sun.mediametadata.util.MarshallIO.writeStrings(acArrayDataColumnNames, out);
    	} catch (java.io.IOException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new java.io.IOException("nested exception: " + e);
    	}
        
    }
    /**
     * Rejects AMSText and AMSBlob only when the attribute is an AMSArray. The same columns set is
     * passed to every generateColumn call.
     */
    ArrayCatalog(AMSAttribute attr, 
                 Infrastructure infrastructure, 
                 StringSet tables, 
                 StringSet indexes, 
                 StringSet columns) 
    throws AMSException {
        super(attr);
        String typeName = attr.toWrapperType();
        boolean isArray = attr instanceof AMSArray;
        boolean isBlob = typeName.equals("AMSBlob");
        boolean isText = typeName.equals("AMSText");
        if (isArray && (isBlob || isText)) {
            throw new DefinitionException("ArrayCatalog", "cannot have an AMSArray of AMSText or AMSBlob");
        }
        // The owning-table column is named after the attribute's programmer name; the array-table
        // columns use fixed base names.
        this.acColumnName = DBName.generateColumn("PadString", attr.toProgrammerName(), columns);
        this.acArrayOwnerColumnName = DBName.generateColumn("Uuid", "c_ar_owner", columns);
        this.acArrayHashOwnerColumnName = DBName.generateColumn("Long", "c_ar_hash_owner", columns);
        this.acArrayIndexColumnName = DBName.generateColumn("Int", "c_ar_index", columns);
        // A non-array attribute gets one PadString data column and returns early, skipping the
        // base-type lookup.
        if (! isArray) {
            this.acArrayDataColumnNames = new String[1];
            this.acArrayDataColumnNames[0] = DBName.generateColumn("PadString", "c_ar_data", columns);
            return;
        }
        else {
            //
            // Compute column names for singleton attribute value
            // in terms of base type.  Create all columns to 
            // store a processed value.
            //
            int i;
            AMSType amsType;

            amsType = null;
            String[] columnTypes;
            try {
                // An unknown base type and a type with no column types both become
                // DefinitionException, so the loop below always has at least one column.
                columnTypes = AMSType.getColumnTypes(typeName);
            }
            catch (InvalidTypeException e) {
                throw new DefinitionException("ArrayCatalog", "invalid base type", typeName);
            }
            if (columnTypes.length == 0) {
                throw new DefinitionException("ArrayCatalog", "invalid base type: no column elements", typeName);
            }
            this.acArrayDataColumnNames = new String[columnTypes.length];
            for (i = 0; i < this.acArrayDataColumnNames.length; i++) {
                // Requested names are numbered from 1: a base type with two column types asks for
                // c_ar_data1 and c_ar_data2.
                this.acArrayDataColumnNames[i] = DBName.generateColumn(columnTypes[i], "c_ar_data" + (i + 1), columns);
            }
        }
    }
    /**
     * Adds only the owning-table column to the caller's column and SQL sets, and adds nothing when
     * that name is null or empty.
     */
    void addCreateColumnSQL(StringSet columnNames, 
                            StringSet sql) 
    throws AMSException {
        if (acColumnName != null && acColumnName.length() > 0) {
            columnNames.union(acColumnName);
            sql.union(AttributeCatalog.createColumnSQL(acColumnName));
        }
        return;
    }
    /**
     * Builds the array table from the owner, hash-owner, index and all data columns. It creates
     * the table under a name derived from ar_ plus the programmer name and stores the returned
     * name. It then creates an index on the owner and index columns.
     */
    void doCreateTables(Infrastructure infrastructure, 
                        PumpConnection connection, 
                        StringSet tables, 
                        StringSet indexes) 
    throws AMSException {
        StringSet columnNames = new StringSet();
        StringSet sql = new StringSet();
        columnNames.union(this.acArrayOwnerColumnName);
        sql.union(AttributeCatalog.createColumnSQL(this.acArrayOwnerColumnName));
        columnNames.union(acArrayHashOwnerColumnName);
        sql.union(AttributeCatalog.createColumnSQL(acArrayHashOwnerColumnName));
        columnNames.union(this.acArrayIndexColumnName);
        sql.union(AttributeCatalog.createColumnSQL(this.acArrayIndexColumnName));
        int i;
        for (i = 0; i < acArrayDataColumnNames.length; i++) {
            String columnname = acArrayDataColumnNames[i];
            columnNames.union(columnname);
            sql.union(AttributeCatalog.createColumnSQL(columnname));
        }
        // The unique constraint allows at most one row per owner and index position.
        sql.union(" constraint unique_row "
                  + " unique (" + this.acArrayOwnerColumnName
                  + ", " + this.acArrayIndexColumnName + ")");
        acArrayTableName = TableGenerator.createTable("ar_" + acProgrammerName, 
                                                      columnNames, 
                                                      sql, 
                                                      infrastructure, 
                                                      connection, 
                                                      tables);
        StringSet arrayCols = new StringSet();
        arrayCols.union(acArrayOwnerColumnName).union(acArrayIndexColumnName);
        this.acArrayTableIndexName = IndexGenerator.createIndex(acArrayTableName, acProgrammerName, arrayCols, infrastructure, connection, indexes);
        return;
    }
    /**
     * Must follow doCreateTables or readExternal, because it qualifies columns with
     * acArrayTableName. CN_ and CN_%1 both point at the owning-table column in tableName.
     */
    void fillDictionary(FieldDictionary fields, 
                        Hashtable catalogs, 
                        String tableName, 
                        String attrProgName, 
                        String keyPath) 
    throws AMSException {
        super.fillDictionary(fields, attrProgName, keyPath);
        fields.put("CN_", 
                   attrProgName, 
                   DBName.columnIdentifier(tableName, this.acColumnName));
        fields.put("CN_%1", 
                   attrProgName, 
                   DBName.columnIdentifier(tableName, this.acColumnName));
        fields.put("AATN_", attrProgName, acArrayTableName);
        fields.put("AAOCN_", 
                   attrProgName, 
                   DBName.columnIdentifier(acArrayTableName, this.acArrayOwnerColumnName));
        fields.put("AAHOCN_", 
                   attrProgName, 
                   DBName.columnIdentifier(acArrayTableName, this.acArrayHashOwnerColumnName));
        fields.put("AAICN_", 
                   attrProgName, 
                   DBName.columnIdentifier(acArrayTableName, this.acArrayIndexColumnName));
        int i;
        // The first data column is published twice, under AADCN_ and AADCN_%1. With two data
        // columns the keys are AADCN_, AADCN_%1 and AADCN_%2.
        for (i = 0; i < acArrayDataColumnNames.length; i++) {
            if (i == 0) {
                fields.put("AADCN_", 
                           attrProgName, 
                           DBName.columnIdentifier(acArrayTableName, this.acArrayDataColumnNames[i]));
            }
            fields.put("AADCN_%" + (i + 1), 
                       attrProgName, 
                       DBName.columnIdentifier(acArrayTableName, this.acArrayDataColumnNames[i]));
        }
    }
}
