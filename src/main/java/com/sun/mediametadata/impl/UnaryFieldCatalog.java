/*
 * Tracks a field stored directly in columns of its record's primary table, so it needs no table of
 * its own. The constructor maps the field's wrapper type to its column types and generates one
 * column name for each. addCreateColumnSQL adds those names to the record's column set and adds
 * their creation SQL. fillDictionary publishes each column under numbered CN_ keys. Marshalling
 * writes the column names and the index name after the superclass state.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.types.InvalidTypeException;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** 
 * UnaryFieldCatalog.java
 *
 * <p>In-memory tracking for a field stored in columns of the record's
 * primary table.
 *
 */

class UnaryFieldCatalog extends AttributeCatalog {

    static final long serialVersionUID = 4238653724721087736L;

    String[] acColumnNames;
    String acIndexName;

    /* (non-Javadoc) 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException {
        // The superclass state comes first, mirroring writeExternal; the two orders must stay in
        // step.
        super.readExternal(in);
        try {
            acColumnNames = MarshallIO.readStrings(in);
            acIndexName = MarshallIO.readString(in);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException("nested exception: " + e);
        }
    }

    /* (non-Javadoc) 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        try {
            MarshallIO.writeStrings(acColumnNames, out);
            MarshallIO.writeString(acIndexName, out);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException("nested exception: " + e);
        }
    }

    public UnaryFieldCatalog() {
    }

    // creator-only ctor
    //
    UnaryFieldCatalog(
        AMSAttribute att,
        Infrastructure infra,
        StringSet dummy_recTables,
        StringSet dummy_recIndexes,
        StringSet recColumns)
        throws AMSException {

        super(att);

        AMSField f = (AMSField) att;

        String fieldType = att.toWrapperType();

        String[] colTypes;
        try {
            // An unknown wrapper type is reported as a DefinitionException that names the type.
            colTypes = AMSType.getColumnTypes(fieldType);
        } catch (InvalidTypeException ite) {
            throw new DefinitionException(
                "UnaryFieldCatalog",
                "invalid base type",
                fieldType);
        }

        // one generated column per column type of the field
        //
        acColumnNames = new String[colTypes.length];

        // The base name for column i is the programmer name plus a 1-based number; a field "Title"
        // with two column types passes "Title1" and "Title2", each together with recColumns, to
        // DBName.generateColumn.
        for (int i = 0; i < acColumnNames.length; i++) {
            acColumnNames[i] =
                DBName.generateColumn(
                    colTypes[i],
                    att.toProgrammerName() + (i + 1),
                    recColumns);
        }

    }

    // computed column names
    //
    void addCreateColumnSQL(StringSet recColumns, StringSet createColumnSQL)
        throws AMSException {
        // Each column is added both to the record's set of column names and to the set of
        // column-creation statements.
        for (int i = 0; i < acColumnNames.length; i++) {
            String acColumnName = acColumnNames[i];
            recColumns.union(acColumnName);
            createColumnSQL.union(createColumnSQL(acColumnName));
        }
    }

    // no tables for unary fields
    //
    void doCreateTables(
        Infrastructure infra,
        PumpConnection conn,
        StringSet recTables,
        StringSet recIndexes)
        throws AMSException {
    }

    // CN_  columnIdentifier
    //
    void fillDictionary(
        FieldDictionary dict,
        Hashtable allCatalogs,
        String recLevelPrefix,
        String recUNPrefix,
        String keyPath)
        throws AMSException {

        // The superclass entries go in first; this field's column keys follow.
        super.fillDictionary(dict, recUNPrefix, keyPath);

        for (int i = 0; i < acColumnNames.length; i++) {
            // The first column is entered twice, under plain "CN_" and under "CN_%1"; with two
            // columns the keys are CN_ and CN_%1 for the first and CN_%2 for the second. Lookups
            // that ask for plain "CN_" get the first column.
            if (i == 0) { // alias it
                dict.put(
                    "CN_",
                    recUNPrefix,
                    DBName.columnIdentifier(recLevelPrefix, acColumnNames[i]));
            }
            dict.put(
                "CN_%" + (i + 1),
                recUNPrefix,
                DBName.columnIdentifier(recLevelPrefix, acColumnNames[i]));
        }
    }
}
