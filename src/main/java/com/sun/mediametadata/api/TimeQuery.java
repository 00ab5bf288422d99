/*
 * Builds a query-grammar string that limits one attribute to a time range. Each constructor starts
 * from an AllQuery, ANDs on an OpQuery for each bound it gets, and stores the result of toGrammar.
 * The four constructors take AMSTime values, timecode strings, timecode strings with a frame rate,
 * or int milliseconds, and toString and toGrammar both return the stored string.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSTime;

public class TimeQuery implements Query 
{

    private String grammar;

    public TimeQuery(String attribute, AMSTime startTime, AMSTime endTime)
        throws AMSException
    {
	// Starting from AllQuery lets a null bound simply be skipped; with both bounds null the
	// grammar is that of AllQuery alone.
	Query query = new AllQuery();
	if (startTime != null) {
	    Query startQuery = 
		new OpQuery(attribute, OpQuery.GREATER_EQUAL, startTime);
	    query = new AndQuery(query, startQuery);
	} 
	if (endTime != null) {
	    Query endQuery = 
		new OpQuery(attribute, OpQuery.LESS_EQUAL, endTime);
	    query = new AndQuery(query, endQuery);
	}
	grammar = query.toGrammar();
    }

    public TimeQuery(String attribute, 
		     String startTimecode, String endTimecode)
        throws AMSException
    {
	Query query = new AllQuery();
        if (startTimecode != null) {
	    // The bound is rebuilt from milliseconds using only the first three parts, so any fourth
	    // part of the start timecode is dropped.
	    int[] startParts = AMSTime.parseTimecode(startTimecode);
	    long startMillis = 
		getMillis(startParts[0], startParts[1], startParts[2]);
	    Query startQuery = new OpQuery 
		(attribute, 
		 OpQuery.GREATER_EQUAL, 
		 AMSTime.getTimecodeFromMillis(startMillis));
	    query = new AndQuery(query, startQuery);
	}
	if (endTimecode != null) {
	    int[] endParts = AMSTime.parseTimecode(endTimecode);
	    long endMillis;
	    // Example: an end of 0 hours, 0 minutes, 5 seconds gives 5001 with a zero fourth part and
	    // 6000 with a nonzero one, and the strict LESS below admits values under that bound.
	    if (endParts[3] == 0) {
		// No frames: bound just past the given second
		endMillis = getMillis(endParts[0], endParts[1], endParts[2]) + 1;
	    } else {
		// Frames present: bound at the start of the next second
		endMillis = getMillis(endParts[0], endParts[1], endParts[2]+1);
	    }
	    Query endQuery = new OpQuery 
		(attribute, 
		 OpQuery.LESS, 
		 AMSTime.getTimecodeFromMillis(endMillis));
	    query = new AndQuery(query, endQuery);
	}
	grammar = query.toGrammar();
    }

    public TimeQuery(String attribute, 
		     String startTimecode, String endTimecode, String fps)
        throws AMSException
    {
	Query query = new AllQuery();
        if (startTimecode != null) {
	    // Both bounds here use strict comparisons, unlike the inclusive start used by the other
	    // constructors.
	    AMSTime start = 
		AMSTime.parseTimecode(startTimecode, fps, "-0.1");
	    Query startQuery = 
		new OpQuery(attribute, OpQuery.GREATER, start);
	    query = new AndQuery(query, startQuery);
	}
	if (endTimecode != null) {
	    AMSTime end = 
		AMSTime.parseTimecode(endTimecode, fps, "0.1");
	    Query endQuery = 
		new OpQuery(attribute, OpQuery.LESS, end);
	    query = new AndQuery(query, endQuery);
	}
	grammar = query.toGrammar();
    }

    public TimeQuery(String attribute, int startMillis, int endMillis)
        throws AMSException
    {
	Query query = new AllQuery();
	Query startQuery = 
	    new OpQuery(attribute, OpQuery.GREATER_EQUAL, 
			AMSTime.getTimecodeFromMillis(startMillis));
	query = new AndQuery(query, startQuery);
	// Adding one and comparing with LESS makes the end inclusive: an endMillis of 2000 becomes a
	// bound below the timecode for 2001.
	Query endQuery = 
	    new OpQuery(attribute, OpQuery.LESS, 
			AMSTime.getTimecodeFromMillis(endMillis+1));
	query = new AndQuery(query, endQuery);
	grammar = query.toGrammar();
    }

    public String toString()
    {
	return grammar;
    }
    public String toGrammar()
    {
	return grammar;
    }
    /**
     * Only hour is a long; the minute and second products are int. Example: 1, 2, 3 gives 3600000
     * + 120000 + 3000 = 3723000, and a second of 60 from the end-bound case just adds one more
     * minute.
     */
    private static long getMillis(long hour, int minute, int second)
    {
	return (hour * 3600000L) +
	    (minute * 60000) + (second * 1000);
    }
}
