package com.sun.broadcaster.vtrcontrol;

/**
 * Event fired when recording starts or stops.
 */

public class RecordEvent extends java.util.EventObject
{
    // type of record event
    protected int recordEventType;

    public static final int RECORD_START = 1;
    public static final int RECORD_STOP = 2;

    public RecordEvent(Object source, int type)
    {
	super(source);

	// Stored as given; it is not checked against RECORD_START or RECORD_STOP.
	recordEventType = type;
    }

    public int getRecordType()
    {
	return recordEventType;
    }
}
