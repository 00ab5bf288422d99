package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.StateException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSObject;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.StringSet;

/** This class include code that builds locks for bundle of data.
*/
public class Locker
{

	/**
	 * Flags and names are fixed at construction from the bundle; isDict and isAsset pick which
	 * addLocks branch runs.
	 */
	private Infrastructure db;
	private TopLevelBundle bundle;
	private FieldDictionary dict;	/* field dictionary */
	private String uuName;
	private boolean isDict;		/* true if a top-level dictionary */
	private boolean isAsset;	/* true if a top-level asset */

/** Construct a Locker.
*/
public Locker(Infrastructure infr, TopLevelBundle bundle, FieldDictionary dict)
	throws AMSException
{
	this.db= infr;
	this.bundle= bundle;
	this.dict= dict;
	uuName= bundle.uuName;
	// The loaded factory's template type decides the kind: an AMSAsset template allows the
	// path-based addLocks, and an AMSKeyRecord template means a dictionary.
	isAsset= bundle.loadFactory().getTemplate() instanceof AMSAsset;
	isDict= bundle.loadFactory().getTemplate() instanceof AMSKeyRecord;
} /* Locker */

/** Add locks for a single top-level record.
	@param rec_a
		Record to be locked.
	@param lockGrp
		Place to increment.
	@param conn
		Database connection.
*/
public void addLocks(AMSRecord rec_a, LockGroup lockGrp, PumpConnection conn)
	throws AMSException
{
	// A single record is wrapped in a one-element array so the batch version does all the work.
	AMSRecord[] recs_a= new AMSRecord[1];
	recs_a[0]= rec_a;
	addLocks(recs_a, lockGrp, conn);
} /* addLocks */

/** Add locks.
	@param recs_a
		Array of unrelated top-level records to be resolved.
	@param locks
		Place to increment refs.
	@param conn
		Database connection.
*/
public void addLocks(final AMSRecord[] recs_a, LockGroup locks
	, PumpConnection conn)
	throws AMSException
{
	int x;
	// An empty array adds no locks. The path comes from the first record only, so every record in
	// one call is expected to share it.
	if (recs_a.length == 0)
		return;
	String myPath= recs_a[0].getRecordPath();
	String sql= null;
	String[][] results= null;
	if (isDict) {
		StringSet keys= new StringSet(), uuids= new StringSet();
		AMSRecord rec_a;
		// Dictionary records must be top level, with an empty path; a null or non-empty path
		// throws.
		if (myPath == null || myPath.length() != 0)
			throw new UnknownException("Locker.addLocks"
				,"invalid record path");
		String rowTable= dict.get("RTN_",myPath);
		for (x= 0; x < recs_a.length; x++) {
			rec_a= recs_a[x];
			if (!(rec_a instanceof AMSKeyRecord)) {
				throw new ArgumentException("Locker.addLocks"
					,"not an AMSKeyRecord");
			}
			String key1, uuid1;
			key1= rec_a.getAttribute("Key").getString();
			uuid1= rec_a.getAttribute("Uuid").getString();
			// Key wins over Uuid. A record with only a uuid is resolved to its key by the query
			// below, and a record with neither throws.
			if (key1 != null)
				keys.union(key1);
			else if (uuid1 != null)
				uuids.union(uuid1);
			else
				throw new UnknownException("Locker.addLocks"
					,"incomplete key record");
		}
		/* Resolve records given only by uuid to their keys. */
		if (!uuids.isEmpty()) {
			String uuidCol, keyCol;
			uuidCol= dict.get("RUCN_",myPath);
			keyCol= dict.get("RKCN_",myPath);
			sql= new StringBuffer(" select distinct "
				).append(keyCol
				).append(" from ").append(rowTable
				).append(" where (").append(uuidCol
				).append(" in (").append(SQL.toValueList(
				uuids.toStrings())).append(")"
				).toString();
			results= conn.executeQuery(sql,1);
			for (x= 0; x < results.length; x++)
				keys.union(results[x][0]);
		}
		// Dictionary rows are always locked by key in the row table, never by uuid.
		locks.add(rowTable, keys.toStrings());
	} else {
		StringSet uuids= new StringSet();
		String uuid1;
		for (x= 0; x < recs_a.length; x++) {
			uuid1= recs_a[x].getAttribute("Uuid").getString();
			if (uuid1 == null) {
				throw new StateException("Locker.addLocks"
					,"uuid is null");
			}
			uuids.union(uuid1);
		}
		// Every non-dictionary record must carry a uuid. The path-based version still throws
		// unless the bundle is an asset.
		addLocks(myPath,uuids.toStrings(),locks,conn);
	}
} /* addLocks */

/** Add locks for assets or subrecords.
	@param assetPath
		Asset or subrecord path.
	@param uuids
		Array of uuid's of records to be locked.
	@param locks
		Place to increment refs.
	@param conn
		Database connection.
*/
public void addLocks(String assetPath, String[] uuids, LockGroup locks
	, PumpConnection conn)
	throws AMSException
{
	int x, y;
	if (!isAsset) {
		throw new StateException("Locker.addLocks"
			,"must be an asset or subrecord");
	}
	// An empty uuid list adds nothing, which also ends the recursion for lists without members.
	if (uuids.length == 0)
		return;
	String sql= null;
	String[][] results= null;
	String rowTable= dict.get("RTN_",assetPath);
	String uuidCol= dict.get("RUCN_",assetPath);
	// This level's rows are locked by uuid before its attributes are walked.
	locks.add(rowTable, uuids);
	AMSAttribute[] atts_a= bundle.loadSubFactory(assetPath).getTemplate().getAttributes();
	for (x= 0; x < atts_a.length; x++) {
		AMSObject att_a= atts_a[x];
		String attName= att_a.toProgrammerName();
		// The path is assetPath followed directly by the programmer name, with no separator; a
		// null assetPath becomes "null".
		String attPath= new StringBuffer(String.valueOf(assetPath)
			).append(attName).toString();
		// For a key attribute, the dictionary rows referenced from these records are found by
		// joining the foreign key column to the key table's uuid column, and are locked by key.
		if (att_a instanceof AMSKey) {
			String keyRowTable= dict.get("KATN_",attPath);
			String keyRowColumn= dict.get("KAKCN_",attPath);
			String foreignKeyColumn= dict.get("CN_",attPath);
			String keyUuidCol= dict.get("KAUCN_",attPath);
			sql= new StringBuffer(" select distinct "
				).append(keyRowColumn
				).append(" from ").append(rowTable
				).append(", ").append(keyRowTable
				).append(" where (").append(foreignKeyColumn
				).append(" = ").append(keyUuidCol
				).append(")").append(" and (").append(uuidCol
				).append(" in (").append(
					SQL.toValueList(uuids)
					).append("))").toString();
			results= conn.executeQuery(sql,1);
			StringSet keys= new StringSet();
			for (y= 0; y < results.length; keys.union(results[y++][0]));
			locks.add(keyRowTable, keys.toStrings());
		} else if (att_a instanceof AMSList) {
			// A list's rows live in the table named by the attribute path plus ".". Its members
			// are found through the owner column and locked recursively, to any depth.
			String listPath= new StringBuffer(attPath).append(".").toString();
			String listTable= dict.get("RTN_",listPath);
			String listUuidCol= dict.get("RUCN_",listPath);
			String ownerCol= dict.get("ROCN_",listPath);
			sql= new StringBuffer(" select ").append(listUuidCol
				).append(" from ").append(listTable
				).append(" where ").append(ownerCol
				).append(" in (").append(SQL.toValueList(uuids)
				).append(")").toString();
			results= conn.executeQuery(sql,1);
			StringSet subUuids = new StringSet();
			for (y= 0; y < results.length; y++)
				subUuids.union(results[y][0]);
			addLocks(listPath,subUuids.toStrings(),locks,conn);
		}
	}
} /* addLocks */

};
