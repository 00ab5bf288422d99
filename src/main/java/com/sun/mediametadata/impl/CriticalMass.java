/*
 * Stores serialized Java objects as database blobs keyed by a type and a name. Table t__bloblinks
 * maps each key to a generated link under which PumpConnection keeps the bytes. Public blob calls
 * first go through a Collection: the key must have been added to it, and its first use locks or
 * marks the keys through CriticalMassLocker. doRead, doWrite, doDelete and doHas then work on the
 * Collection's connection and the link table.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.StringSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CriticalMass {
    /**
     * Holds type, name, the combined key and the blob link; the link is its primary key.
     */
    private static final String TBLOBLINKS = "t__bloblinks";
    private CriticalMassLocker locker;
    private Infrastructure db;

    public CriticalMass(final Infrastructure db) throws AMSException {
        this.db = db;
        this.locker = new CriticalMassLocker(db);
    }

    /**
     * Both this and isFullyCreated test only for the link table.
     */
    static boolean isCreated(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        return SQL.hasTable(pumpConnection, infrastructure.getSchemaTableName("t__bloblinks"));
    }

    static boolean isFullyCreated(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        return SQL.hasTable(pumpConnection, infrastructure.getSchemaTableName("t__bloblinks"));
    }

    static void doCreate(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        createTables(infrastructure, pumpConnection);
    }

    /**
     * Read-only and writeable collections differ in how their first use behaves: readmark for
     * reading, lock for writing.
     */
    public Object openReadCollection(final PumpConnection pumpConnection)  {
        return new Collection(this.locker, pumpConnection, false);
    }

    public Object openWriteCollection(final PumpConnection pumpConnection)  {
        return new Collection(this.locker, pumpConnection, true);
    }

    /**
     * The key must be added before the collection's first blob access, or Collection.add throws.
     */
    public void addCollection(final Object collection, final String type, final String name) throws AMSException {
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        ((Collection)collection).add(getUid(type, name));
    }

    public boolean isDirtyRead(final Object collection) throws AMSException{
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        return ((Collection)collection).dirty();
    }

    public Object readBlob(final Object collection, final String type, final String name) throws AMSException {
        this.enterCollection(collection, type, name);
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        return this.doRead(((Collection)collection).conn(), type, name);
    }

    public boolean hasBlob(final Object collection, final String type, final String name) throws AMSException {
        this.enterCollection(collection, type, name);
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        return this.doHas(((Collection)collection).conn(), type, name);
    }

    public void writeBlob(final Object collection, final String type, final String name, final Object value) throws AMSException {
        this.enterCollection(collection, type, name);
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        this.doWrite(((Collection)collection).conn(), type, name, value);
    }

    public void deleteBlob(final Object collection, final String type, final String name) throws AMSException {
        this.enterCollection(collection, type, name);
        if (!(collection instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        this.doDelete(((Collection)collection).conn(), type, name);
    }

    /**
     * Rejects keys not added to the collection, then performs the one-time lock or mark on its
     * first use.
     */
    private void enterCollection(final Object o, final String type, final String name) throws AMSException {
        if (!(o instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        final Collection collection = (Collection)o;
        collection.check(type, name);
        if (collection.unused()) {
            if (collection.writeable()) {
                collection.lock();
            }
            else {
                collection.readmark();
            }
        }
    }

    /**
     * The key is the literal form of type followed by that of name, so different pairs give
     * different strings.
     */
    private static String getUid(final String type, final String name) throws AMSException {
        return new StringBuffer().append(new Literal(type).toGrammar()).append(new Literal(name).toGrammar()).toString();
    }

    public boolean doHas(final PumpConnection pumpConnection, final String type, final String name) throws AMSException {
        // True only when exactly one row carries this key.
        return pumpConnection.executeQuery(new StringBuffer().append(" select c__uid from ").append(this.db.getSchemaTableName("t__bloblinks")).append(" where c__uid = ").append(SQL.toValue(getUid(type, name))).toString(), 1).length == 1;
    }

    /**
     * Names are collected into a StringSet, so a name stored more than once appears once.
     */
    public String[] listBlobs(final PumpConnection pumpConnection, final String type) throws AMSException {
        final String[][] rows = pumpConnection.executeQuery(new StringBuffer().append(" select c__name from ").append(this.db.getSchemaTableName("t__bloblinks")).append(" where c__type = ").append(SQL.toValue(type)).toString(), 1);
        final StringSet set = new StringSet();
        for (int i = 0; i < rows.length; ++i) {
            set.union(rows[i][0]);
        }
        return set.toStrings();
    }

    /**
     * Returns null when no row exists or its link is null; bytes that cannot be deserialized
     * become a DatabaseException.
     */
    private Object doRead(final PumpConnection pumpConnection, final String type, final String name) throws AMSException {
        final String uid = getUid(type, name);
        final String[][] rows = pumpConnection.executeQuery(new StringBuffer().append(" select c__link from ").append(this.db.getSchemaTableName("t__bloblinks")).append(" where c__uid = ").append(SQL.toValue(uid)).toString(), 1);
        if (rows.length == 0) {
            return null;
        }
        final String link = rows[0][0];
        if (link == null) {
            return null;
        }
        final byte[] blob = pumpConnection.getBlob(link);
        Object object = null;
        try {
            object = new ObjectInputStream(new ByteArrayInputStream(blob)).readObject();
        }
        catch (Exception ex) {
            throw new DatabaseException("CriticalMass.doRead", new StringBuffer().append("could not unmarshall blob because: ").append(ex).toString());
        }
        return object;
    }

    private void doDelete(final PumpConnection pumpConnection, final String type, final String name) throws AMSException {
        final String uid = getUid(type, name);
        final String[][] rows = pumpConnection.executeQuery(new StringBuffer().append(" select c__link from ").append(this.db.getSchemaTableName("t__bloblinks")).append(" where c__uid = ").append(SQL.toValue(uid)).toString(), 1);
        if (rows.length == 0) {
            return;
        }
        final String link = rows[0][0];
        if (link == null) {
            return;
        }
        // The blob is removed before its link row, and a missing row makes this a no-op.
        pumpConnection.deleteBlob(link);
        pumpConnection.executeUpdate(new StringBuffer().append(" delete from ").append(this.db.getSchemaTableName("t__bloblinks")).append(" where c__uid = ").append(SQL.toValue(uid)).toString());
    }

    /**
     * Any existing blob for the key is deleted first, so each key keeps at most one row and one
     * blob.
     */
    private void doWrite(final PumpConnection pumpConnection, final String type, final String name, final Object value) throws AMSException {
        this.doDelete(pumpConnection, type, name);
        byte[] bytes = null;
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(byteArrayOutputStream).writeObject(value);
            bytes = byteArrayOutputStream.toByteArray();
        }
        catch (Exception ex) {
            throw new UnknownException("CriticalMass.doWrite", ex);
        }
        // Each write gets a fresh link, so the new blob never reuses the deleted one's name.
        final String link = AMSUuid.newInstance().getString();
        pumpConnection.putBlob(link, bytes);
        String toValueList = null;
        final FastVector fastVector = new FastVector();
        fastVector.addElement(type);
        fastVector.addElement(name);
        fastVector.addElement(getUid(type, name));
        fastVector.addElement(link);
        toValueList = SQL.toValueList(fastVector);
        // The four values are listed in the same order as the columns named in the insert.
        pumpConnection.executeUpdate(new StringBuffer().append(" insert into ").append(this.db.getSchemaTableName("t__bloblinks")).append(" ( c__type, c__name, c__uid, c__link )").append(" values (").append(toValueList).append(" )").toString());
    }

    private static boolean hasTables(final Infrastructure infrastructure, final PumpConnection pumpConnection) {
        boolean hasTable = true;
        hasTable = (hasTable && SQL.hasTable(pumpConnection, infrastructure.getSchemaTableName("t__bloblinks")));
        return hasTable;
    }

    private static void createTables(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        // Returns at once if the link table exists, so calling this again leaves stored data
        // alone.
        if (SQL.hasTable(pumpConnection, infrastructure.getSchemaTableName("t__bloblinks"))) {
            return;
        }
        SQL.dropTable(pumpConnection, infrastructure.getSchemaTableName("t__bloblinks"));
        pumpConnection.executeUpdate(new StringBuffer().append("create table ").append(infrastructure.getSchemaTableName("t__bloblinks")).append(" (").append(" c__type varchar(254), ").append(" c__name varchar(254), ").append(" c__uid varchar(254), ").append(" c__link varchar(254), ").append(" constraint k__link primary key (c__link) ").append(")").toString());
    }
}
