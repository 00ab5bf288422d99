/*
 * Serves a query's records to callers while a background thread loads them. doStart starts the
 * connection helper and this thread. run executes the uuid query, publishes the uuids, then
 * repeatedly takes ranges that getRecords queued and loads them in batches through doFetchRecords.
 * Callers of count and getRecords block on updatemutex until the data they need, an error, or a
 * close arrives. Every change to shared state happens under updatemutex and is followed by
 * notifyAll.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AlreadyClosedException;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.api.TooVolatileException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.StringSet;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

// Private:: implements AMS.RecordSet

class RecordSetImpl
extends Thread
implements RecordSet
{

private Selector selector;
private MyConn connMaker;

/**
 * Guards iscancelled, erroroccurred, uuids, records, numfetched and tasks, and serves as the
 * monitor that callers wait on.
 */
private Object updatemutex = new Object();
private boolean iscancelled = false;
/**
 * Set by the loader thread when it fails; every waiting caller rethrows it.
 */
private AMSException erroroccurred = null;
private String uuidquery;
/**
 * Stays null until run has stored the query results, which is what doCount waits for.
 */
private String[] uuids;
private RecordFactory factory;
private String recPath;
private String[] allNames;
private String[] keyNames;
private String[] keyListNames;
private String[] arrayNames;
/**
 * One slot per uuid, null until that record has been fetched.
 */
private AMSRecord records[];
/**
 * Number of filled slots in records; run stops once it reaches uuids.length.
 */
private int numfetched;
/**
 * Queue of "pos,end" strings added by getRecords and consumed in FIFO order by run.
 */
private Vector tasks;

protected void
finalize ()
  throws Throwable
{

    super.finalize ();
    // Stops the connection helper and ignores any failure in doing so.
    try { connMaker.stop (); } catch (Exception E) {}

}

RecordSetImpl (
	       Selector selector,
	       Infrastructure infrastructure,
	       PumpConnection conn,
	       String recPath,
	       RecordFactory fact,
	       AttributeSelection sel,
	       String uuidquery
	       )
  throws AMSException
{

    this.uuids = uuids;
    this.uuidquery = uuidquery;
    this.factory = fact;
    this.recPath = recPath;
    this.selector = selector;
    this.connMaker = new MyConn (infrastructure,conn);
    // These four name lists decide which fill calls doFetchRecords makes.
    this.allNames = sel.getProgrammerNames (fact,-1,false,false);
    this.keyNames = sel.getProgrammerNames (fact,AttributeSelection._KEYS,false,false);
    this.keyListNames = sel.getProgrammerNames (fact,AttributeSelection._KEYLISTS,false,false);
    this.arrayNames = sel.getProgrammerNames (fact,AttributeSelection._ARRAYS,false,false);
    this.records = null;
    this.numfetched = 0;
    this.tasks = new Vector ();

}

public RecordFactory
getFactory ()
{

    return this.factory;

}

/**
 * Only sets the flag and wakes the waiters. run notices the flag at its next loop check, so a
 * batch already being fetched still completes.
 */
public void
close ()
{

    synchronized (updatemutex) {
	this.iscancelled = true;
	updatemutex.notifyAll ();
    }

}
/**
 * count and getRecords wait until run has stored the uuids, so this must be called before them.
 */
public void
doStart ()
{

    connMaker.start ();
    start ();

}
public int
doCount ()
  throws AMSException
{

    synchronized (updatemutex) {

	while (true) {

	    // An error is reported before a cancellation, and both are checked before the uuids.
	    if (erroroccurred != null) throw erroroccurred;
	    if (iscancelled)
		throw new AlreadyClosedException ("Selector.RecordSetImpl.count","cancelled by caller");
	    if (uuids != null) return uuids.length;

	    try {
		// wait releases the monitor, so run can store the uuids and call notifyAll.
		updatemutex.wait ();
	    } catch (InterruptedException E) {
		throw new AlreadyClosedException ("Selector.RecordSetImpl.count","cancelled by caller");
	    }

	}

    }

}

public int
count ()
  throws AMSException
{

    try {
	Debugger.enter ("RecordSet.count");
	return doCount ();
    } finally {
	Debugger.exit ("RecordSet.count");
    }

}

public AMSRecord[]
getRecords (int pos, int end)
  throws AMSException
{

    try {
	Debugger.enter ("RecordSet.getRecords");
	synchronized (updatemutex) {

	    // Create and remember a string describing the recordset being selected.

	    end = Math.min (end,doCount ());
	    pos = Math.max (0,pos);
	    String task = new StringBuffer ().append (pos).append (",").append (end).toString ();
	    // Queuing the range makes the loader thread fetch it ahead of later requests.
	    this.tasks.addElement (task);

	    // Setup the return array that the caller is requesting and wait
	    // until the requested records have been fetched.

	    AMSRecord[] out = (AMSRecord[])Array.newInstance (this.factory.getTemplate ().getClass (),end - pos);

	    for (int i = pos; i < end; i++) {
		if (erroroccurred != null) throw erroroccurred;
		if (iscancelled)
		    throw new AlreadyClosedException ("Selector.RecordSetImpl.getRecords","cancelled by caller");
		else if (records[i] != null) {
		    out[i - pos] = records[i];
		} else {
		    try {
			updatemutex.wait ();
		    } catch (InterruptedException E) {
			throw new AlreadyClosedException ("Selector.RecordSetImpl.getRecords","cancelled by caller");
		    }
		    // Steps back so that the same slot is checked again after the wakeup.
		    i--;
		}
	    }

	    tasks.removeElement (task);
	    return out;

	}
    } finally {
	Debugger.exit ("RecordSet.getRecords");
    }

}

public void
run ()
{

    try {

	PumpConnection conn = connMaker.getConn ("RecordSetImpl.run");
	try {

	    // Run the query and then start fetching the attributes.

	    String s[][] = this.uuidquery == null ? new String[0][] : conn.executeQuery (this.uuidquery,1);

	    // Remember the set of numbers.

	    synchronized (updatemutex)
	    {

		this.uuids = new String[s.length];
		for (int i = 0; i < s.length; i++) this.uuids[i] = s[i][0];
		this.records = new AMSRecord[this.uuids.length];
		this.updatemutex.notifyAll ();

	    }

	} finally {
	    // The connection goes back to the helper before fetching starts; each batch takes its own
	    // connection.
	    connMaker.putConn (conn);
	}

	while (true) {

	    synchronized (updatemutex) {
		// An empty result ends the loop at once.
		if (iscancelled || this.numfetched >= this.uuids.length) {
		    break;
		}
	    }

	    // Fill the records by looping on the caching tasks in
	    // FIFO order.

	    int start = 0;
	    int end = 0;
	    String nexttask = null;

	    synchronized (updatemutex) {

		// Trims slots that are already filled from both ends of the oldest task and drops that
		// task when nothing is left. For "5,20" with slots 5 to 9 filled, start becomes 10.
		while (nexttask == null && !this.tasks.isEmpty ()) {

		    nexttask = (String)this.tasks.elementAt (0);
		    start = Integer.parseInt (nexttask.substring (0,nexttask.indexOf (',')));
		    end = Integer.parseInt (
					    nexttask.substring (
								nexttask.indexOf (',') + 1,
								nexttask.length ()
								)
					    );

		    while (start < end && this.records[start] != null) start++;
		    while (start < end && this.records[end - 1] != null) end--;
		    if (start >= end) {
			this.tasks.removeElementAt (0);
			nexttask = null;
		    }
		}

	    }

	    // A batch is at least 10 and at most 50 records, and never runs past the uuid count. With
	    // 1000 uuids, task 10..12 fetches 10..20, and task 0..200 fetches 0..50.
	    if (start < end)
		doFetchRecords (
				start,
				Math.min (
					  Math.max (end,Math.min (start + 10,this.uuids.length)),
					  Math.min (start + 50,this.uuids.length)
					  )
				);

	}

	connMaker.cleanConn ();

    } catch (AMSException ase) {
	synchronized (updatemutex) {
	    this.erroroccurred = ase;
	    updatemutex.notifyAll ();
	}
    } catch (Exception e) {
	synchronized (updatemutex) {
	    this.erroroccurred = new UnknownException ("Selector.RecordSetImpl.run",e);
	    updatemutex.notifyAll ();
	}
    }

} // finish run

/**
 * Snapshots the uuids in the range, then makes up to five attempts. Each attempt creates fresh
 * records for the uuids still left and fills them. If any key, keylist or array attributes were
 * filled, only records that verifyRecords accepts count as fetched. Uuids that are still
 * unverified after five attempts cause TooVolatileException.
 */
public void
doFetchRecords (int start, int end)
  throws AMSException
{

    String uuids[];
    Hashtable ht;
    Hashtable fetched = new Hashtable ();
    AMSRecord r1;

    StringSet hold = new StringSet ();
    synchronized (updatemutex) {
	for (int i = start; i < end; i++)
	    hold.union (this.uuids[i]);
    }

    StringSet left = new StringSet ();
    left.union (hold);
    for (int ik = 0; ik < 5 && left.isEmpty () == false; ik++) {

	boolean needVerification = false;

	ht = new Hashtable ();
	uuids = new StringSet ().union (left).toStrings ();
	for (int i = 0; i < uuids.length; i++) ht.put (uuids[i],this.factory.newInstance ());

	PumpConnection conn = connMaker.getConn ("RecordSetImpl.getRecords.doFetchRecords");
	try {

	    this.selector.fillUnaryAttributes (conn,uuids,ht,this.recPath,this.allNames);
	    if (this.keyNames.length > 0) {
		this.selector.fillKeyAttributes (conn,uuids,ht,this.recPath,this.keyNames);
		needVerification = true;
	    }
	    if (this.keyListNames.length > 0) {
		this.selector.fillKeylistAttributes (conn,uuids,ht,this.recPath,this.keyListNames);
		needVerification = true;
	    }
	    if (this.arrayNames.length > 0) {
		this.selector.fillArrayAttributes (conn,uuids,ht,this.recPath,this.arrayNames);
		needVerification = true;
	    }

	    // With unary attributes only, every requested uuid counts as verified.
	    StringSet verified = needVerification
		? this.selector.verifyRecords (conn,uuids,ht,this.recPath)
		: new StringSet ().union (uuids);

	    for (int i = 0; i < verified.size (); i++) {
		String uuid = verified.elementAt (i);
		left.minus (uuid);
		fetched.put (uuid,ht.get (uuid));
	    }

	} finally {
	    connMaker.putConn (conn);
	}
    } // retry while uuids are left

    if (left.isEmpty () == false)
	throw new TooVolatileException ("RecordSetImpl.getRecords");

    synchronized (updatemutex) {
	for (int i = start; i < end; i++) {
	    String uuid = this.uuids[i];
	    // Every uuid in hold has to be in fetched by now; a missing one raises UnknownException.
	    if (hold.contains (uuid)) {
		r1 = (AMSRecord)fetched.get (uuid);
		if (r1 == null) throw new UnknownException ("RecordSetImpl.getRecords");
		// Only newly filled slots increase numfetched, so fetching a slot again does not count it
		// twice.
		if (this.records[i] == null) this.numfetched++;
		this.records[i] = r1;
	    }
	}

	// Wakes getRecords callers waiting on slots in this range.
	this.updatemutex.notifyAll ();
    }

} // finish doFetchRecords

}
