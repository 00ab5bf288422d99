package com.sun.broadcaster.record;

import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

/**
 * This class is used to hold the information of a record
 * entry in the <code>recordlist</code>. 
 */
class RecordListItem {
	
	public Object[] data = new Object[0];
	
	public String  title;
	public String  statusString;
	public String  contentType;
	public String  outputDevice;
	public String  contentLib;
	public String  folderName;
	public Time	   duration;
	public Timecode durationTC;
	public Time	   inpoint;				// inpoint relative to the video media stream
	public Time	   curPoint;			// currentpoint relative to the video media stream


	// 0 blank, 1 recording, 2 stopped, 3 paused, 4 recorded
	public int status = 0;

	/**
	 * Status codes are exclusive: each predicate is true for exactly one of the values 0 to 4, and
	 * none is true for any other value. isBlank decides whether startRecordAction sends a blank
	 * record.
	 */
	public boolean isBlank() {
	    if( status != 0 )
	    	return false;
	    return true;
	}

	public boolean isRecording() {
	    if( status != 1 )
	    	return false;
	    return true;
	}

	public boolean isStopped() {
	    if( status != 2 )
	    	return false;
	    return true;
	}

	public boolean isPaused() {
	    if( status != 3 )
	    	return false;
	    return true;
	}

	public boolean isRecorded() {
	    if( status != 4 )
	    	return false;
	    return true;
	}

	protected void finalize() {}

}
