/*
 * Sets up and uses two database tables that coordinate concurrent updates to collections of uuids:
 * a mark table with one row per uuid holding its latest mark, and a bucket table with one row per
 * bucket. The static isCreated, isFullyCreated and doCreate methods each build a throwaway
 * instance from the given table name and bucket count, so callers must pass the same values every
 * time. markCollection writes a new mark for each uuid, readMark captures the current marks as a
 * WaterMark, and equalMarks compares two such snapshots. lockCollection hashes uuids into buckets
 * and overwrites the chosen bucket rows.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.StringDigest;
import com.sun.mediametadata.util.StringSet;

/** This class contains the concurrency language - interlocked updates
	composed of a mark phase and a lock phase.
*/
public class LockerSpace
{

/** Buckets for locking - no code can guarantee no collisions.
*/
	private String markTableName, bucketTableName, rootTableName;
	/**
	 * numBuckets is both the row count of the bucket table and the modulus for picking a bucket;
	 * logNumBuckets is the smallest n with 2^n >= numBuckets and is passed to
	 * StringDigest.generate as its second argument.
	 */
	private int numBuckets, logNumBuckets;

/** Class method - check whether the required tables exist.
	@param db
		Infrastructure.
	@param conn
		Database connection.
	@param tableName
		Identifier of the groups - i.e. table name
	@param buckets
		Number of buckets.
*/
static boolean isCreated(Infrastructure db, PumpConnection conn
	, String tableName, int buckets)
	throws AMSException
{
	LockerSpace myGuy= new LockerSpace(db,tableName,buckets);
	// Checks only that both tables exist, not their rows.
	if (myGuy.hasMarkTable(conn,false)
		&& myGuy.hasBucketTable(conn,false)) {
		return(true);
	} else {
		return(false);
	}
} /* isCreated */

static boolean isFullyCreated(Infrastructure db, PumpConnection conn
	, String tableName, int buckets)
	throws AMSException
{
	// Passing true makes both checks count rows, so a table that exists but lacks the all-null
	// mark row or any bucket row reports false.
	LockerSpace myGuy= new LockerSpace(db,tableName,buckets);
	if (myGuy.hasMarkTable(conn,true)
		&& myGuy.hasBucketTable(conn,true)) {
		return(true);
	} else {
		return(false);
	}
} /* isFullyCreated */

static void doCreate(Infrastructure db, PumpConnection conn
	,String tableName, int buckets)
	throws AMSException
{
	// Both tables are dropped and recreated, so any existing marks and bucket values are
	// discarded.
	LockerSpace myGuy= new LockerSpace(db,tableName,buckets);
	myGuy.createMarkTable(conn);
	myGuy.createBucketTable(conn);
} /* doCreate */

public LockerSpace(Infrastructure db, String tableName, int buckets)
	throws AMSException
{
	// For tableName "grp" this yields "grp_", "grpmrk" and "grpbckt".
	rootTableName= new StringBuffer(String.valueOf(tableName)).append("_").toString();
	markTableName= new StringBuffer(String.valueOf(tableName)).append("mrk").toString();
	bucketTableName= new StringBuffer(String.valueOf(tableName)).append("bckt"
		).toString();
	numBuckets= buckets;
	logNumBuckets= 0;
	/* fence post problem */
	buckets= buckets+(buckets-1);
	// Adding buckets-1 before halving makes the loop count the ceiling of log2: for 8 buckets, 15
	// halves to 7, 3, 1, giving 3; for 5 buckets, 9 halves to 4, 2, 1, also giving 3.
	while (buckets > 1) {
		buckets= buckets/2;
		logNumBuckets++;
	}
	// Accepts 2 through 16384 buckets: 1 bucket gives 0 and 16385 gives 15, and both are rejected.
	if (logNumBuckets == 0 || logNumBuckets > 14) {
		throw new ArgumentException("LockerSpace"
			,new StringBuffer(String.valueOf(numBuckets))
			.append(" too big or too small").toString());
	}
} /* LockerSpace */

private void createMarkTable(PumpConnection conn)
	throws AMSException
{
	String sql1, sql2;
	/* Mark table. */
	SQL.dropTable(conn,markTableName);
	// Both columns are nullable so the single all-null row inserted below can exist; hasMarkTable
	// with checkCount set requires exactly one such row.
	sql1= new StringBuffer(
		" create table ").append(markTableName
		).append(" ( c__uuid varchar(254) null, c__mark varchar(254) null ) "
		).toString();
	conn.executeUpdate(sql1);
	sql2= new StringBuffer(" insert into ").append(markTableName
		).append(" ( c__uuid, c__mark )").append(" values ( null, null )"
			).toString();
	conn.executeUpdate(sql2);
} /* createMarkTable */

private void createBucketTable(PumpConnection conn)
	throws AMSException
{
	String sql1, sql2;
	/* Bucket table. */
	SQL.dropTable(conn,bucketTableName);
	sql1= new StringBuffer(" create table ").append(bucketTableName
		).append(" ( c__bucket int, c__value varchar(254) null ) "
		).toString();
	conn.executeUpdate(sql1);
	// Rows are numbered 0 through numBuckets-1 with a null value, the same range that
	// hasBucketTable counts and lockCollection updates.
	for (int x= 0; x < numBuckets; x++) {
		String bucketName= Integer.toString(x,10);
		sql2= new StringBuffer(" insert into ").append(bucketTableName
			).append(" ( c__bucket, c__value )"
			).append(" values ( ").append(bucketName
			).append(", null )"
			).toString();
		conn.executeUpdate(sql2);
	}
} /* createBucketTable */

private boolean hasMarkTable(PumpConnection conn, boolean checkCount)
{
	boolean rtnValue= false;
	// Without checkCount only table existence is tested; with it, any failure of the query or of
	// parsing the count is swallowed and reported as false.
	if (!checkCount) {
		rtnValue= SQL.hasTable(conn,this.markTableName);
	} else {
		String cmd= null;
		String[][] results= null;
		try {
			cmd= new StringBuffer(" select count(*) from "
				).append(this.markTableName
				).append(" where c__uuid is null and c__mark is null "
				).toString();
			results= conn.executeQuery(cmd,1);
			int numRows= Integer.parseInt(results[0][0]);
			if (numRows == 1)
				rtnValue= true;
		} catch (Exception anything) {
			/* Don't care */
		}
	}
	return(rtnValue);
} /* hasMarkTable */

private boolean hasBucketTable(PumpConnection conn, boolean checkCount)
	throws AMSException
{
	boolean rtnValue= false;
	if (!checkCount) {
		rtnValue= SQL.hasTable(conn,this.bucketTableName);
	} else {
		String cmd= null;
		String[][] results= null;
		try {
			cmd= new StringBuffer(" select count(*) from "
				).append(this.bucketTableName
				).append(" where (0 <= c__bucket) and (c__bucket < "
				).append(numBuckets
				).append(")").toString();
			results= conn.executeQuery(cmd, 1);
			int numRows= Integer.parseInt(results[0][0]);
			// Exactly numBuckets rows in range are required, so a table built with a smaller
			// bucket count fails this test.
			if (numRows == this.numBuckets)
				rtnValue= true;
		} catch (Exception anything) {
			/* don't care */
		}
	}
	return(rtnValue);
} /* hasBucketTable */

/** Lock a collection.
*/
public void lockCollection(PumpConnection conn, StringSet uuids)
	throws AMSException
{
	String[] uuids_a= uuids.toStrings();
	boolean[] boolArr= new boolean[numBuckets];
	int x, y;
	/* Figure out which buckets to lock and write locks into buckets. */
	for (x= 0; x < numBuckets; boolArr[x++]= false);
	// Each uuid is hashed to an index in 0..numBuckets-1; uuids that share a bucket set the same
	// flag, so each bucket row is updated at most once per call.
	for (x= 0; x < uuids_a.length; x++) {
		y= (int)StringDigest.generate(uuids_a[x],logNumBuckets)
			%numBuckets;
		boolArr[y]= true;
	}
	String uuidStr= null;
	// One new uuid is made per call and written to every selected bucket, so all buckets touched
	// by one call receive the same value.
	uuidStr= AMSUuid.newInstance().getString();
	// Buckets are updated in ascending index order, whatever order the input uuids come in.
	for (x= 0; x < numBuckets; x++) {
		if (boolArr[x]) {
			String bucketStr= Integer.toString(x,10);
			String sql= new StringBuffer(
				" update ").append(bucketTableName
				).append(" set c__value = ").append(SQL.toValue(uuidStr)
				).append(" where c__bucket = ").append(bucketStr
				).toString();
			conn.executeUpdate(sql);
		}
	}
} /* lockCollection */

/** Mark a collection.
*/
public void markCollection(PumpConnection conn, StringSet uuids)
	throws AMSException
{
	String sql= null;
	String[][] results= null;
	try {
		int x;
		/* Add missing uuids to mark table. */
		sql= new StringBuffer(" select c__uuid from "
			).append(markTableName).append(" where c__uuid in ("
			).append(SQL.toValueList(uuids.toStrings())).append(")"
			).toString();
		results= conn.executeQuery(sql,1);
		StringSet uuidsOnFile= new StringSet();
		for (x= 0; x < results.length; uuidsOnFile.union(results[x++][0]));
		// Holds the requested uuids with no row yet: requesting a, b and c with only b on file
		// inserts rows for a and c and updates the row for b.
		String[] uuidsMissing= uuids.minus(uuidsOnFile).toStrings();
		/* Write missing uuids to mark table. */
		for (x= 0; x < uuidsMissing.length; x++) {
			String uuidStr= uuidsMissing[x];
			sql= new StringBuffer(" insert into ").append(markTableName
				).append(" ( c__uuid, c__mark ) values"
				).append(" ( ").append(SQL.toValue(uuidStr)
				).append(", ").append(SQL.toValue(AMSUuid.newInstance(
					).getString())).append(" )"
				).toString();
			conn.executeUpdate(sql);
		}
		/* Mark on file uuids. */
		if (!uuidsOnFile.isEmpty()) {
			// Each on-file uuid gets a new mark uuid, so a readMark over these uuids afterwards
			// returns a different mark set than one taken before this call.
			String[] uuidsOnFilea= uuidsOnFile.toStrings();
			for (x= 0; x < uuidsOnFilea.length; x++) {
				String uuidStr= uuidsOnFilea[x];
				sql= new StringBuffer(" update "
					).append(markTableName
					).append(" set c__mark = "
					).append(SQL.toValue(AMSUuid.newInstance(
					).getString()
					)
					).append(" where c__uuid ="
					).append(SQL.toValue(uuidStr)
					).toString();
				conn.executeUpdate(sql);
			}
		}
	} catch (AMSException e) {
		// AMSExceptions pass through unchanged; any other exception is wrapped in
		// UnknownException.
		throw e;
	} catch (Exception e) {
		throw new UnknownException("LockerSpace.markCollection",e);
	}
} /* markCollection */

/** Return a mark object.
*/
public Object readMark(PumpConnection conn, StringSet uuids)
	throws AMSException
{
	String sql= new StringBuffer(" select c__uuid, c__mark from "
		).append(markTableName).append(" where c__uuid in ("
		).append(SQL.toValueList(uuids.toStrings())).append(")").toString();
	String[][] results= conn.executeQuery(sql,2);
	// original keeps the requested uuids, foundUuids those that have a mark row, and marks their
	// current mark values; a uuid with no row appears only in original.
	StringSet original= new StringSet().union(uuids);
	StringSet foundUuids = new StringSet(), marks= new StringSet();
	for (int x= 0; x < results.length; x++) {
		foundUuids.union(results[x][0]);
		marks.union(results[x][1]);
	}
	return(new WaterMark(original,foundUuids,marks));
} /* readMark */

/** Compare two WaterMark objects.
	@param watchdog1
		First WaterMark object.
	@param watchdog2
		Second WaterMark object.
*/
public static boolean equalMarks(Object watchdog1, Object watchdog2)
	throws AMSException
{
	boolean rtnValue= false;
	// An argument that is not a WaterMark raises CastException instead of returning false.
	if (!(watchdog1 instanceof WaterMark
		&& watchdog2 instanceof WaterMark)) {
		throw new CastException("LockerSpace.equalMarks"
			,new StringBuffer(String.valueOf(watchdog1.getClass())).append(" or "
			).append(watchdog2.getClass()).append(" not WaterMark"
			).toString());
	}
	WaterMark mark1= (WaterMark)watchdog1;
	WaterMark mark2= (WaterMark)watchdog2;
	// All three sets must match, so snapshots taken over different uuid requests never compare
	// equal, even when their marks agree.
	if (sameSet(mark1.original, mark2.original)
		&& sameSet(mark1.uuids, mark2.uuids)
		&& sameSet(mark1.marks, mark2.marks)) {
		rtnValue= true;
	}
	return(rtnValue);
} /* equalMarks */

/** StringSet has no equals of its own, so the sets are compared by content.
*/
private static boolean sameSet(StringSet set1, StringSet set2)
	throws AMSException
{
	return(set1.size() == set2.size() && set1.contains(set2));
} /* sameSet */

private String getBucketTableName(int bucket)
	throws AMSException
{
	String table= new StringBuffer(rootTableName
		).append(Integer.toString(bucket,36).toLowerCase()
		).toString();
	if (table.length() == 0 || table.length() > 18) {
		throw new ArgumentException("LockerSpace.getTableName"
			,"table name must be less than 19 chars");
	}
	return(table);
} /* getBucketTableName */

};
