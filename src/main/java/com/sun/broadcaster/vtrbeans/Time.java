package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/**
 * The Time  object which represents the time of an event 
 * that occurred in a device.
 * Valid transports include SLOW_FORWARD,STILL,FAST_FORWARD.
*/

public class Time implements Serializable {
    /**
       a printable string
    */
    private String s;
    
    /**
    Direction: 1 for slow forward, 0 for STILL, and -1 for fast forward
    */
    public int direction;
    
    /**
	contains the number of hour
    */
    public int hour;

    /**
	contains the number of minute
    */
    public int minutes;

    /**
	contains the number of seconds
    */
    public int seconds;

    /**
	contains the number of ticks.
    */
    public int ticks;

    /**
       contains the number of tick in a second
    */
    public int tickPerSec;

    public Time (Time t){
	s = t.s;
	direction = t.direction;
	hour = t.hour;
	minutes = t.minutes;
	seconds = t.seconds;
	ticks = t.ticks;
	tickPerSec = t.tickPerSec;
    }

    /**
     * Leaves every int field 0 and s null.
     */
    public Time () {}

    /**
     * Values are stored as given, with no range check, so seconds ≥ 60 or ticks ≥ tickPerSec are
     * kept as they are. For example, (0,1,2,3,15,30) is STILL at 01:02:03 plus 15/30 of a second.
     */
    public Time(int dir, int hr, int min, int sec, int tk, int tkPsec){
	direction = dir;
	hour = hr;
	minutes = min;
	seconds = sec;
	ticks = tk;
	tickPerSec = tkPsec;
    }
}

/*
  direction: 1 for slow forward, 0 for STILL, and -1 for fast forward
  hour:	contains the number of hour
  minutes: contains the number of minute
  seconds: contains the number of seconds
  ticks:	contains the number of ticks.
  tickPerSec: contains the number of tick in a second
*/
