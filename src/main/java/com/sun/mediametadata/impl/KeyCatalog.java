/*
 * Describes a key attribute of a table. It stores the name of one column that holds the referenced
 * key record's Uuid, plus the uuName of the key record catalog it points to. Its two link fields
 * are serialized after the superclass state, and it adds that single column to the owning table's
 * create statement. fillDictionary maps the attribute to that column and to the columns of the
 * linked KeyRecordCatalog table.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class KeyCatalog extends AttributeCatalog {
   static final long serialVersionUID = 8088088551260478638L;

String acLinkReferenceColumnName;

String acLinkUUName;

String acIndexName;

/** Empty constructor for Serializing */
public KeyCatalog() {}

/**
 * Reads the two link fields after the superclass state, in the same order writeExternal writes
 * them. Non-IO failures are wrapped in an IOException that carries their text.
 */
public void readExternal(ObjectInput in) throws IOException {
   super.readExternal(in);
   try {
      acLinkReferenceColumnName = MarshallIO.readString(in);
      acLinkUUName = MarshallIO.readString(in);
      }
   catch (IOException e) {throw e;}
   catch (Exception e) {throw new IOException(new StringBuffer("nested exception: ").append(e).toString());}
   }

public void writeExternal(ObjectOutput out) throws IOException {
   super.writeExternal(out);
   try {
      MarshallIO.writeString(acLinkReferenceColumnName, out);
      MarshallIO.writeString(acLinkUUName, out);
      }
   catch (IOException e) {throw e;}
   catch (Exception e) {throw new IOException(new StringBuffer("nested exception: ").append(e).toString());}
   }

KeyCatalog(AMSAttribute a, Infrastructure db, StringSet tableNames, StringSet indexNames, StringSet prevReferenceColumnNames) throws AMSException {
   super(a);
   AMSKey kattr = (AMSKey)a;
   // we have reference to the Key record...
   // make up column names for our reference to the KeyReference columns
   acLinkReferenceColumnName = DBName.generateColumn("Uuid", a.toProgrammerName(), prevReferenceColumnNames);
   acLinkUUName = kattr.toUUName();
   }

void addCreateColumnSQL(StringSet tableColNames, StringSet tableColSuffixes) throws AMSException {
   tableColNames.union(acLinkReferenceColumnName);
   tableColSuffixes.union(AttributeCatalog.createColumnSQL(acLinkReferenceColumnName));
   }

/**
 * Key attributes only add a column through addCreateColumnSQL, so no table or index is created
 * here.
 */
void doCreateTables(Infrastructure db, PumpConnection conn, StringSet tableNames, StringSet indexNames) throws AMSException {
   // nothing to do here
   }

void fillDictionary(FieldDictionary dict, Hashtable keyCatalogs, String tableName, String attributeName, String keyPath) throws AMSException {
   super.fillDictionary(dict, attributeName, keyPath);
   // The catalog found under acLinkUUName must be a KeyRecordCatalog, or this cast throws
   // ClassCastException.
   KeyRecordCatalog krc = (KeyRecordCatalog)findKeyCatalog(keyCatalogs, acLinkUUName);
   // "CN_" and "CN_%1" both resolve to the same link column, qualified by tableName. The KA
   // entries below point at the Uuid, hash Uuid, keyword, reference count and mark columns of the
   // linked key record table.
   dict.put("CN_", attributeName, DBName.columnIdentifier(tableName, acLinkReferenceColumnName));
   dict.put("CN_%1", attributeName, DBName.columnIdentifier(tableName, acLinkReferenceColumnName));
   dict.put("KATN_", attributeName, krc.rcTableName);
   dict.put("KAUCN_", attributeName, DBName.columnIdentifier(krc.rcTableName, krc.rcUuidColumnName));
   dict.put("KAHUCN_", attributeName, DBName.columnIdentifier(krc.rcTableName, krc.rcHashUuidColumnName));
   dict.put("KAKCN_", attributeName, DBName.columnIdentifier(krc.rcTableName, krc.rcKeywordColumnName));
   dict.put("KARCN_", attributeName, DBName.columnIdentifier(krc.rcTableName, krc.rcRefCountColumnName));
   dict.put("KAMCN_", attributeName, DBName.columnIdentifier(krc.rcTableName, krc.rcMarkColumnName));
   }

}
