/*
 * Describes how one record type is laid out in the database, and serializes that description.
 * createCatalog loads the type's template and picks a subclass by record kind. The constructor
 * builds one AttributeCatalog per attribute and shares the created-name sets with each of them.
 * doCreateTables first creates the attributes' own tables, then gathers columns and constraints,
 * creates the record table and indexes it, and stores the table name returned. fillDictionary
 * reads rcTableName, which the constructor leaves unset, so it depends on doCreateTables or
 * readExternal having filled it.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSObject;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

abstract class RecordCatalog
implements Externalizable
{

    static final long serialVersionUID = 1633881952943996168L;

/**
 * Set by the constructor to "AMSAsset", "AMSKeyRecord" or "AMSRecord", according to the template's
 * class.
 */
String rcTypeName;
String rcProgrammerName;
String rcDisplayName;
/**
 * Holds the name returned by TableGenerator.createTable, which is not necessarily
 * rcProgrammerName.
 */
String rcTableName;
/**
 * Column of the attribute named "Uuid"; doCreateTables makes it the primary key and excludes it
 * from unique constraints and indexes.
 */
String rcUuidColumnName;
String rcHashUuidColumnName;
String rcMarkColumnName;
/**
 * One entry per attribute, in the order getAllAttributes returned them.
 */
AttributeCatalog[] rcAttributes;

/**
 * Fields are read in exactly the order writeExternal writes them, so a change to either method has
 * to be mirrored in the other.
 */
public void
readExternal (ObjectInput in)
  throws IOException
{

    try {
	this.rcTypeName = MarshallIO.readString (in);
	this.rcProgrammerName = MarshallIO.readString (in);
	this.rcDisplayName = MarshallIO.readString (in);
	this.rcTableName = MarshallIO.readString (in);
	this.rcUuidColumnName = MarshallIO.readString (in);
	this.rcHashUuidColumnName = MarshallIO.readString (in);
	this.rcMarkColumnName = MarshallIO.readString (in);
	// Reset first, so that the -1 length written for a null array leaves the field null.
	this.rcAttributes = null;
	int rcAttributesLen = in.readInt ();
	if (rcAttributesLen >= 0) {
	    this.rcAttributes = new AttributeCatalog[rcAttributesLen];
	    for (int i = 0; i < rcAttributesLen; i++)
		this.rcAttributes[i] = (AttributeCatalog)MarshallIO.readObject (in);
	}
    } catch (IOException ioe) {
	throw ioe;
    } catch (Exception e) {
	// Other failures, such as a failed cast to AttributeCatalog, are wrapped because the
	// Externalizable signature allows only IOException.
	throw new IOException ("nested exception: " + e);
    }

}

public void
writeExternal (ObjectOutput out)
  throws IOException
{

    try {
	MarshallIO.writeString (this.rcTypeName, out);
	MarshallIO.writeString (this.rcProgrammerName, out);
	MarshallIO.writeString (this.rcDisplayName, out);
	MarshallIO.writeString (this.rcTableName, out);
	MarshallIO.writeString (this.rcUuidColumnName, out);
	MarshallIO.writeString (this.rcHashUuidColumnName, out);
	MarshallIO.writeString (this.rcMarkColumnName, out);
	// A length of -1 marks a null array, which readExternal turns back into null.
	if (this.rcAttributes == null)
	    out.writeInt (-1);
	else {
	    out.writeInt (this.rcAttributes.length);
	    for (int i = 0; i < this.rcAttributes.length; i++) MarshallIO.writeObject (this.rcAttributes[i], out);
	}

    } catch (IOException ioe) {
	throw ioe;
    } catch (Exception e) {
	throw new IOException ("nested exception: " + e);
    }

}

/**
 * Deserialization through Externalizable needs this public no-argument constructor; readExternal
 * then fills the fields.
 */
public
RecordCatalog ()
{

}

RecordCatalog (
	       TopLevelBundle admin,
	       String modulePath,
	       AMSRecord r,
	       Infrastructure infrastructure,
	       StringSet tableNamesCreated,
	       StringSet indexNamesCreated,
	       StringSet columnNamesToRename
	       )
  throws AMSException
{

    // The checks run in this order and the first match wins.
    if (r instanceof AMSAsset)
	rcTypeName = "AMSAsset";
    else if (r instanceof AMSKeyRecord)
	rcTypeName = "AMSKeyRecord";
    else
	rcTypeName = "AMSRecord";

    rcProgrammerName = r.toProgrammerName ();
    rcDisplayName = r.toDisplayName ();

    // Create the list of AttributeCatalog elements, one per attribute.
    // In the case of Key and KeyList attributes, this entry will contain
    // the necessary details about the auxiliary link table.

    AMSAttribute a[] = r.getAllAttributes ();
    rcAttributes = new AttributeCatalog[a.length];

    // Fill the AttributeCatalog for each attribute.

    for (int i = 0; i < a.length; i++) {

	// A field that is not unary is catalogued exactly like an AMSArray.
	if (a[i] instanceof AMSField) {
	    if (a[i].isUnary ())
		rcAttributes[i] = new UnaryFieldCatalog (
							 a[i],
							 infrastructure,
							 tableNamesCreated,
							 indexNamesCreated,
							 columnNamesToRename
							 );
	    else
		rcAttributes[i] = new ArrayCatalog (
						    a[i],
						    infrastructure,
						    tableNamesCreated,
						    indexNamesCreated,
						    columnNamesToRename
						    );
	}
	else if (a[i] instanceof AMSArray)
	    rcAttributes[i] = new ArrayCatalog (
						a[i],
						infrastructure,
						tableNamesCreated,
						indexNamesCreated,
						columnNamesToRename
						);
	else if (a[i] instanceof AMSKey)
	    rcAttributes[i] = new KeyCatalog (
					      a[i],
					      infrastructure,
					      tableNamesCreated,
					      indexNamesCreated,
					      columnNamesToRename
					      );
	else if (a[i] instanceof AMSKeyList)
	    rcAttributes[i] = new KeyListCatalog (
						  a[i],
						  infrastructure,
						  tableNamesCreated,
						  indexNamesCreated,
						  columnNamesToRename
						  );
	else if (a[i] instanceof AMSList)
	    rcAttributes[i] = new ListCatalog (
					       a[i],
					       infrastructure,
					       tableNamesCreated,
					       indexNamesCreated,
					       columnNamesToRename,
					       admin,
					       modulePath
					       );
	else
	    throw new UnknownException ("RecordCatalog","unknown attribute type");
    }

    // The record has to define "Uuid", "$hashuuid" and "$mark", or getAttributeProgrammerName
    // throws DefinitionException. The casts require each of these to be catalogued as a unary
    // field, and only its first column name is used.
    rcUuidColumnName = ((UnaryFieldCatalog)findAttributeCatalog (getAttributeProgrammerName (r,"Uuid"))).acColumnNames[0];
    rcHashUuidColumnName = ((UnaryFieldCatalog)findAttributeCatalog (getAttributeProgrammerName (r,"$hashuuid"))).acColumnNames[0];
    rcMarkColumnName = ((UnaryFieldCatalog)findAttributeCatalog (getAttributeProgrammerName (r,"$mark"))).acColumnNames[0];

    for (int i = 0; i < rcAttributes.length; i++) {
    }

}

/**
 * Looks the attribute up by name on the record and returns its programmer name, throwing
 * DefinitionException when the record does not define it.
 */
static String
getAttributeProgrammerName (
			    AMSRecord r,
			    String attributeName
			    )
  throws AMSException
{

    AMSObject o = r.getAttribute (attributeName);
    if (o == null)
	throw new DefinitionException ("RecordCatalog.getAttributeProgrammerName",attributeName + " not defined");
    return o.toProgrammerName ();

}

/**
 * Takes the template from the sub-factory at modulePath. It builds a fresh columnNamesToRename set
 * for each record type, while the table and index name sets are shared by the caller across calls.
 * Assets become AssetRecordCatalog, key records become KeyRecordCatalog, and any other record
 * becomes ListRecordCatalog.
 */
static RecordCatalog
createCatalog (
	       TopLevelBundle admin,
	       String modulePath,
	       Infrastructure infrastructure,
	       StringSet tableNamesCreated,
	       StringSet indexNamesCreated
	       )
  throws AMSException
{

    AMSRecord r = admin.loadSubFactory (modulePath).getTemplate ();
    StringSet columnNamesToRename = new StringSet ();
    return
	r instanceof AMSAsset
	? (RecordCatalog)new AssetRecordCatalog (
						 admin,
						 modulePath,
						 (AMSAsset)r,
						 infrastructure,
						 tableNamesCreated,
						 indexNamesCreated,
						 columnNamesToRename
						 )
	: r instanceof AMSKeyRecord
	  ? (RecordCatalog)new KeyRecordCatalog (
						 admin,
						 modulePath,
						 (AMSKeyRecord)r,
						 infrastructure,
						 tableNamesCreated,
						 indexNamesCreated,
						 columnNamesToRename
						 )
	  : (RecordCatalog)new ListRecordCatalog (
						  admin,
						  modulePath,
						  r,
						  infrastructure,
						  tableNamesCreated,
						  indexNamesCreated,
						  columnNamesToRename
						  );

}

/**
 * Linear search by programmer name. It returns the first match, or null when no attribute matches.
 */
AttributeCatalog
findAttributeCatalog (String programmerName)
{

    for (int i = 0; i < rcAttributes.length; i++)
      if (rcAttributes[i].acProgrammerName.equals (programmerName))
	  return rcAttributes[i];

    return null;

}

void
fillAliases (
	     FieldDictionary s,
	     String prepend,
	     String pathName
	     )
  throws AMSException
{

    for (int i = 0; i < rcAttributes.length; i++)
	rcAttributes[i].fillAliases (s,prepend,pathName);

}

/**
 * Writes the record-level entries under prepend. In this class the owner, key and reference column
 * entries are empty strings and RIKR_ is "false". The uuid, hashuuid and mark columns are
 * qualified with rcTableName.
 */
void
fillDictionary (
		FieldDictionary s,
		Hashtable a,
		String prepend,
		String pathName
		)
  throws AMSException
{

    s.put ("RIKR_",prepend,"false");
    s.put ("RTN_",prepend,rcTableName);
    s.put ("ROCN_",prepend,"");
    s.put ("RHOCN_",prepend,"");
    s.put ("RUCN_",prepend,DBName.columnIdentifier (rcTableName,rcUuidColumnName));
    s.put ("RHUCN_",prepend,DBName.columnIdentifier (rcTableName,rcHashUuidColumnName));
    s.put ("RMCN_",prepend,DBName.columnIdentifier (rcTableName,rcMarkColumnName));
    s.put ("RKCN_",prepend,"");
    s.put ("RRFCN_",prepend,"");

    for (int i = 0; i < rcAttributes.length; i++) {

	AttributeCatalog ac = rcAttributes[i];

	// Register a table name for the attribute.

	String programmerName = ac.acProgrammerName;
	// The display name is turned into a token before it is used as part of a dictionary key.
	String displayName = AttributeSpecifier.makeToken (ac.acDisplayName);
	String aliasName = ac.acAliasName;

	// Each attribute is registered under up to three keys: programmer name, display token and
	// alias. For prepend "p_" and programmer name "Name", the key is "p_Name".
	s.put ("TN_",prepend + programmerName,rcTableName);
	s.put ("TN_",prepend + displayName,rcTableName);
	if (aliasName != null) s.put ("TN_",prepend + aliasName,rcTableName);

	// The path always ends with the programmer name, so lookups by display token or by alias
	// resolve to the same attribute path.
	ac.fillDictionary (s,a,rcTableName,prepend + programmerName,pathName + programmerName);
	ac.fillDictionary (s,a,rcTableName,prepend + displayName,pathName + programmerName);
	if (aliasName != null) ac.fillDictionary (s,a,rcTableName,prepend + aliasName,pathName + programmerName);

    }

}

/**
 * Delegates to doCreateTables with the same arguments.
 */
void
createTables (
	      Infrastructure infrastructure,
	      PumpConnection conn,
	      StringSet tableNamesCreated,
	      StringSet indexNamesCreated
	      )
  throws AMSException
{

    doCreateTables (
		    infrastructure,
		    conn,
		    tableNamesCreated,
		    indexNamesCreated
		    );

}

void
doCreateTables (
		Infrastructure infrastructure,
		PumpConnection conn,
		StringSet tableNamesCreated,
		StringSet indexNamesCreated
		)
  throws AMSException
{

    // The attributes' auxiliary tables are created before the record table.
    try {

	//Traversal on each attribute..create the corresponding tables first.
	for (int i = 0; i < rcAttributes.length; i++)
	  rcAttributes[i].doCreateTables (
					  infrastructure,
					  conn,
					  tableNamesCreated,
					  indexNamesCreated
					  );

	KeyCatalog kc;
	UnaryFieldCatalog ufc;

	//For generating SQL for table creation.
	StringSet columnlist = new StringSet ();
	StringSet constraintlist = new StringSet ();

	//For generating the unique constraints part  of the list
	StringSet uniqueconstraintlist = new StringSet ();


	// Each attribute adds its own column definitions and constraints to the shared lists.
	for (int i = 0; i< rcAttributes.length; i++)
	    rcAttributes[i].addCreateColumnSQL(columnlist, constraintlist);

	/* Add constraints and the making primary key as uuid, for all within the same table */
	constraintlist.union(" constraint " + DBName.generateConstraint (rcUuidColumnName) + " primary key (" + rcUuidColumnName + ")");

	for (int i = 0; i < rcAttributes.length; i++) {
	    if ((rcAttributes[i] instanceof UnaryFieldCatalog) == false)
		continue;
	    ufc = (UnaryFieldCatalog)rcAttributes[i];

	    // The uuid column is already unique as the primary key, so it gets no further constraint.
	    if (ufc.acColumnNames[0].equals(rcUuidColumnName))
		continue;

	    // Only string columns get unique constraints.

	    if (! ufc.acWrapperType.equals("AMSString"))
		continue;

	    // Unique gets its own constraint, scoped by the owner column for list records. UniquePart
	    // columns are all merged into one composite constraint named after this record type.
	    if (ufc.hasConstraint("Unique")) {
		// For a list record the owner column comes first, so the value only has to be unique
		// within one owner, for example unique (owner, col).
		StringSet uniquelist = new StringSet();
		if((this instanceof ListRecordCatalog))
		  uniquelist.union(((ListRecordCatalog)this).rcOwnerColumnName);
		uniquelist.union(ufc.acColumnNames[0]);
		constraintlist.union(" constraint " + DBName.generateConstraint (ufc.acColumnNames[0]) + " unique (" + uniquelist.toString(", ") + ")");
	    }
	    else if (ufc.hasConstraint("UniquePart")) {
		// Every UniquePart column, preceded by the owner column for list records, goes into one
		// composite constraint built after the loop.
		if((this instanceof ListRecordCatalog))
		  uniqueconstraintlist.union(((ListRecordCatalog)this).rcOwnerColumnName);
		uniqueconstraintlist.union(ufc.acColumnNames[0]);
	    }
	}

	// Added only when at least one column is marked UniquePart. For columns a and b in record type
	// "Book", the constraint is named from "Book_unique_parts" and covers unique (a, b).
	if(uniqueconstraintlist.isEmpty() == false)
	    constraintlist.union(" constraint " + DBName.generateConstraint (rcProgrammerName + "_unique_parts") + " unique" + " (" + uniqueconstraintlist.toString(", ") + ")");

	// The returned table name is stored here because the index calls below and fillDictionary both
	// read rcTableName.
	this.rcTableName = TableGenerator.createTable(
						      rcProgrammerName,
						      columnlist,
						      constraintlist,
						      infrastructure,
						      conn,
						      tableNamesCreated
						      );
	// Create indexes for indexable unary columns and key reference columns.
	for(int i = 0; i < rcAttributes.length; i++){
	    // Only non-uuid unary columns marked Indexable get an index; the index name is stored on
	    // the attribute catalog.
	    if((rcAttributes[i] instanceof UnaryFieldCatalog)){
		ufc = (UnaryFieldCatalog)rcAttributes[i];
		if (ufc.acColumnNames[0].equals(rcUuidColumnName)) continue;
		if(ufc.hasConstraint("Indexable") == false) continue;
		StringSet indexCandidates = new StringSet().union(ufc.acColumnNames[0]);
		ufc.acIndexName = IndexGenerator.createIndex(rcTableName, ufc.acColumnNames[0], indexCandidates, infrastructure, conn, indexNamesCreated);
	    }
	    else if((rcAttributes[i] instanceof KeyCatalog)){
		// Every key attribute gets an index on its link reference column, with no constraint
		// check.
		kc = (KeyCatalog)rcAttributes[i];
		kc.acIndexName = IndexGenerator.createIndex(rcTableName, kc.acLinkReferenceColumnName, new StringSet().union(kc.acLinkReferenceColumnName), infrastructure, conn, indexNamesCreated);
	    }
	}
    } catch (AMSException se) {
	throw se;
    } catch (Exception e) {
	// AMSExceptions pass through unchanged; any other failure is wrapped in UnknownException.
	throw new UnknownException ("RecordCatalog.createTable",e);
    }

}

}
