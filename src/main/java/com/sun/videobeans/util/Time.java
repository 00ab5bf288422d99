package com.sun.videobeans.util;

import java.io.Serializable;
import java.util.Date;

/**
 * This class offers methods for converting time representations between
 * formats.
 */
public final class Time implements Serializable {

    // Ticks per second for TVTime
    public static final long TV_TICKS_PER_SEC = 1000000;
    // Ticks per second for TimeSpan
    public static final long TS_TICKS_PER_SEC = 1000000000;
    // Ticks per second for PCR
    public static final long PCR_TICKS_PER_SEC = 27000000;
    // Ticks per second for DTS
    public static final long DTS_TICKS_PER_SEC = 90000;

    // This is the base time scale all conversions are performed against.
    public static final long DEFAULT_TICKS_PER_SEC =
	TS_TICKS_PER_SEC;

    // Picture rate for NTSC streams
    public static final byte NTSC_FRAMES_PER_SEC = 30;
    // Picture rate for MPEG1 streams
    public static final byte MPAL_FRAMES_PER_SEC = 30;
    // Picture rate for PAL streams
    public static final byte PAL_FRAMES_PER_SEC = 25;

    // the actual time value, defined in terms of _baseTicksPerSec
    // ticks per second.
    private long _ticks;

    // _baseTicksPerSec is the fundamental time scale. All data representations
    // get converted to this time scale where all the manipulations happen.
    private static long _baseTicksPerSec =
	DEFAULT_TICKS_PER_SEC;

    private static Object _mutexTPS = new Object();

    /*********************************************************************
     * construction techniques.
     ********************************************************************/

    /**
     *  Creates a Time instance equal to this instant.
     */
    public static Time timeOfDay() {
	return Time.fromTicks(System.currentTimeMillis() * 1000L,
			      Time.TV_TICKS_PER_SEC);
    }

    /**
     *  Converts a relative time in seconds to a absolute time.
     */
    public static Time relToAbs(double relTime) {
        synchronized (_mutexTPS) {
	    return Time.fromTicks(Time.timeOfDay().toTicks() +
		Time.fromDouble(relTime).toTicks(),
		_baseTicksPerSec);
        }
    }

    /**
     *  Creates a length of time.
     */
    public static Time distance(Time first, Time second) {
	long ticks = (first._ticks - second._ticks);
	if (ticks < 0)
	    ticks = -ticks;
	return new Time(ticks);
    }

    /**
     * changes the base time scale for time values. This method happens
     * to be thread safe.
     */
    public static long setTicksPerSec(int newBaseTicksPerSec) {
        synchronized (_mutexTPS) {
    	    long oldTicksPerSec = _baseTicksPerSec;
	    _baseTicksPerSec = newBaseTicksPerSec;
	    return oldTicksPerSec;
        }
    }

    /*********************************************************************
     * construction techniques.
     ********************************************************************/

    /**
     * construct a new <code>Time</code> from a floating point value in
     * seconds.
     * @param seconds the new seconds value.
     */
    public static Time fromDouble(double seconds) {
        synchronized (_mutexTPS) {
	    return new Time((long) (seconds * _baseTicksPerSec));
        }
    }

    /**
     * construct a new <code>Time</code> from a long value in
     * nanoseconds.
     * @param nanoseconds the new nanoseconds value.
     */
    public static Time fromNanoseconds(long nanoseconds) {
	return fromTicks(nanoseconds, 1000000000L);
    }
    
    /**
     * construct a new <code>Time</code> from a long value in
     * microseconds.
     * @param microseconds the new microseconds value.
     */
    public static Time fromMicroseconds(long microseconds) {
	return fromTicks(microseconds, 1000000L);
    }

    /**
     * construct a new <code>Time</code> from a long value in PCR
     * @param pcr the new PCR value
     */
    public static Time fromPcr(long pcr) {
	return fromTicks(pcr, PCR_TICKS_PER_SEC);
    }

    /**
     * construct a new <code>Time</code> from a long value in DTS.
     * @param dts the new DTS value.
     */
    public static Time fromDts(long dts) {
	return fromTicks(dts, DTS_TICKS_PER_SEC);
    }

    /**
     *  Creates a Time instance from a
     *  Picture Number value
     *
     *  @param pictureNum The MPEG picture number
     *  @param ticksPerPicture The number of ticks per picture
     *
     */
    public static Time fromPictureNum(int pictureNum,
				      long ticksPerPicture) {
	return fromTicks(pictureNum * ticksPerPicture,
			 PCR_TICKS_PER_SEC);
    }

    /**
     * Constructs a new <code>Time</code> from a Java
     * <code>java.util.Date</code> instance.
     * @param aDate a Java <code>java.util.Date</code> instance.
     */
    public static Time fromDate(Date aDate) {
	return fromTicks(aDate.getTime() * 1000,
			 TV_TICKS_PER_SEC);
    }

    /**
     * Construct a new <code>Time</code> instance from the ticks specified,
     * rescaled from the given time scale to the base time scale.
     * @param ticks in <code>long</code>.
     * @param ticksPerSec the time scale of <code>ticks</code>.
     */
    public static Time fromTicks(long ticks, long ticksPerSec) {
	long converted;

        synchronized (_mutexTPS) {
    	    if (ticksPerSec == _baseTicksPerSec) {
	    	converted = ticks;
    	    } else {
    	        // Ordering of computation is important. Keeping it this
    	        // way will prevent overflow during calculations for
    	        // quantities being used multiple times.
    	        long whole = (ticks / ticksPerSec);
    	        long fraction = (ticks - (whole * ticksPerSec));
    	        converted = (whole * _baseTicksPerSec) +
		    ((fraction * _baseTicksPerSec + ticksPerSec / 2)
		    / ticksPerSec);
	    }
	}

	return new Time(converted);
    }

    /**
     * Creates a new instance of Time from the given
     * parts of a Timecode.
     */
    public static Time fromTimecode(Timecode tc)
	throws IllegalTimecodeException {

	boolean ok = (tc.hours >= 0) &&

	    ((tc.minutes >= 0) && (tc.minutes < 60)) &&
	    ((tc.seconds >= 0) && (tc.seconds < 60));

	if (!ok) {
	    throw new IllegalTimecodeException();
	}

        long ticksPerFrame;
	long ticks;

	switch(tc.type.value()) {
	case TimecodeType._NTSC_NON_DROP:
	    ok = ((tc.frames >= 0) &&
		  (tc.frames < NTSC_FRAMES_PER_SEC));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    ticksPerFrame = TimePerPicture._29_97;

	    ticks = tc.frames + (NTSC_FRAMES_PER_SEC * tc.seconds) +
		(NTSC_FRAMES_PER_SEC * 60 * tc.minutes) +
		(NTSC_FRAMES_PER_SEC * 60 * 60 * tc.hours);

	    break;
	case TimecodeType._NTSC_DROP:
	    ok = ((tc.frames >= 0) &&
		  (tc.frames < NTSC_FRAMES_PER_SEC));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    ticksPerFrame = TimePerPicture._29_97;

	    ticks = tc.frames + (NTSC_FRAMES_PER_SEC * tc.seconds) +
		(NTSC_FRAMES_PER_SEC * 60 * tc.minutes) +
		(NTSC_FRAMES_PER_SEC * 60 * 60 * tc.hours);

	    ok = !((tc.frames < 2) && (tc.seconds == 0) &&
		   ((tc.minutes % 10) != 0));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    int totalMinutes = 60 * tc.hours + tc.minutes;

	    ticks -=  18 * (totalMinutes / 10) +
		2 * (totalMinutes % 10);

	    break;
	case TimecodeType._PAL:
	    ok = ((tc.frames >= 0) &&
		  (tc.frames < PAL_FRAMES_PER_SEC));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    ticksPerFrame = TimePerPicture._25;

	    ticks = tc.frames + (PAL_FRAMES_PER_SEC * tc.seconds) +
		(PAL_FRAMES_PER_SEC * 60 * tc.minutes) +
		(PAL_FRAMES_PER_SEC * 60 * 60 * tc.hours);

	    break;
	case TimecodeType._MPAL_NON_DROP:
	    ok = ((tc.frames >= 0) &&
		  (tc.frames < NTSC_FRAMES_PER_SEC));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    ticksPerFrame = TimePerPicture._29_97;

	    ticks = tc.frames + (NTSC_FRAMES_PER_SEC * tc.seconds) +
		(NTSC_FRAMES_PER_SEC * 60 * tc.minutes) +
		(NTSC_FRAMES_PER_SEC * 60 * 60 * tc.hours);

	    break;
	case TimecodeType._MPAL_DROP:
	    ok = ((tc.frames >= 0) &&
		  (tc.frames < MPAL_FRAMES_PER_SEC));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    ticksPerFrame = TimePerPicture._29_97;

	    ticks = tc.frames + (MPAL_FRAMES_PER_SEC * tc.seconds) +
		(MPAL_FRAMES_PER_SEC * 60 * tc.minutes) +
		(MPAL_FRAMES_PER_SEC * 60 * 60 * tc.hours);

	    ok = !((tc.frames < 4) && (tc.seconds == 0) &&
		   ((tc.minutes & 1) == 0) && (tc.minutes % 20 != 0));

	    if (!ok) {
		throw new IllegalTimecodeException();
	    }

	    totalMinutes = 60 * tc.hours + tc.minutes;

	    ticks -=  36 * (totalMinutes / 20) +
		4 * ((totalMinutes % 20) / 2);

	    break;
	default:
	    throw new IllegalTimecodeException();
	}

	return fromTicks((ticks * ticksPerFrame),
			 PCR_TICKS_PER_SEC);
    }     

    /**
     * Creates a new instance of Time from the given
     * VssmTime object.
     */
    public static Time fromVssmTime(long vt) {
	return fromTicks(vt, PCR_TICKS_PER_SEC);
    }

    // Constructor
    private Time(long ticks) {
	_ticks = ticks;
    }

    /*********************************************************************
     * getters.
     ********************************************************************/

    /**
     * @return a floating point representation of this instance in
     * <em>seconds</em>.
     */
    public double toDouble() {
        synchronized (_mutexTPS) {
    	    return (double) _ticks / _baseTicksPerSec;
        }
    }

    /**
     * Returns Time as given time scale units.
     */
    public long toTicks() {
	return _ticks;
    }

    /**
     * Returns time in a given time scale.
     */
    public long toTicks(long ticksPerSec) {
	long ttsc;
        synchronized (_mutexTPS) {
    	    if (ticksPerSec == _baseTicksPerSec) {
		ttsc = _ticks;
	    } else {
		long whole = (_ticks / _baseTicksPerSec);
		long fraction = (_ticks - 
		    (whole * _baseTicksPerSec));
		ttsc = (whole * ticksPerSec) + 
		    ((fraction * ticksPerSec + 
		    _baseTicksPerSec / 2) / _baseTicksPerSec);
	    }
	}
	return(ttsc);
    }

    /**
     * @return a Java <code>java.util.Date</code> instances.
     */
    public Date toDate() {
	return new Date(toTicks(Time.TV_TICKS_PER_SEC) / 1000);
    }

    /**
     * @return a long value in nanoseconds.
     */
    public long toNanoseconds() {
	return toTicks(1000000000L);
    }

    /**
     * @return a long value in microseconds.
     */
    public long toMicroseconds() {
	return toTicks(1000000L);
    }

    /**
     * @return a long value in PCR.
     */
    public long toPcr() {
	return toTicks(PCR_TICKS_PER_SEC);
    }

    /**
     * @return a long value in DTS.
     */
    public long toDts() {
	return toTicks(DTS_TICKS_PER_SEC);
    }
    
    /**
     * @return a Picture Number value
     */
    public long toPictureNum(long ticksPerPicture) {
	return toTicks(PCR_TICKS_PER_SEC) / ticksPerPicture;
    }

    /**
     * Returns a Timecode consisting of hours, minutes, seconds, and frames.
     * <code>tcType</code> allows selection of units between FILM, PAL, and
     * NTSC.
     */
    public Timecode toTimecode(TimecodeType tcType)
	throws IllegalTimecodeException {

	long t = 0;
	long frames = 0;
	long hours = 0;
	long minutes = 0;
	long seconds = 0;
	long model = 0;
	long skip = 0;
	long sub = 0;

	switch(tcType.value()) {
	case TimecodeType._NTSC_NON_DROP:
	    t = toTicks(PCR_TICKS_PER_SEC);
	    t = t / TimePerPicture._29_97;
	    
	    model = 60 * 60 * NTSC_FRAMES_PER_SEC;
	    hours = t / model;
	    t -= hours * model;
	    
	    model = 60 * NTSC_FRAMES_PER_SEC;
	    minutes = t / model;
	    t -= minutes * model;
	    
	    model = NTSC_FRAMES_PER_SEC;
	    seconds = t / model;
	    t -= seconds * model;
	    
	    frames = t;
	    
	    assert_((frames >= 0) && 
		    (frames < NTSC_FRAMES_PER_SEC));

	    break;
	case TimecodeType._NTSC_DROP:
	    t = toTicks(PCR_TICKS_PER_SEC);
	    t = t / TimePerPicture._29_97;

	    // frames in a 10-minute cycle, less the dropped ones
	    model = 17982;
	    sub = t / model;
	    t -= sub * model;
	    hours = sub / 6;
	    minutes = (sub - hours * 6) * 10;
	    skip = 0;
	    if (t >= 1800) {
		minutes += 1;
		t -= 1800;
		skip = 2;
		sub = t / 1798;
		minutes += sub;
		t -= sub * 1798;
	    }

	    model = NTSC_FRAMES_PER_SEC;
	    seconds = ((t + skip) / model);
	    t -= ((seconds * model) - skip);

	    frames = t;

	    assert_((frames >= 0) && 
		    (frames < NTSC_FRAMES_PER_SEC));

	    break;
	case TimecodeType._PAL:
	    t = toTicks(PCR_TICKS_PER_SEC);
	    t = t / TimePerPicture._25;

	    model = 60 * 60 * PAL_FRAMES_PER_SEC;
	    hours = t / model;
	    t -= hours * model;
	    
	    model = 60 * PAL_FRAMES_PER_SEC;
	    minutes = t / model;
	    t -= minutes * model;
	    
	    model = PAL_FRAMES_PER_SEC;
	    seconds = t / model;
	    t -= seconds * model;
	    
	    frames = t;
	    
	    assert_((frames >= 0) && 
		    (frames < PAL_FRAMES_PER_SEC));

	    break;
	case TimecodeType._MPAL_NON_DROP:
	    t = toTicks(PCR_TICKS_PER_SEC);
	    t = t / TimePerPicture._29_97;

	    model = 60 * 60 * NTSC_FRAMES_PER_SEC;
	    hours = t / model;
	    t -= hours * model;
	    
	    model = 60 * NTSC_FRAMES_PER_SEC;
	    minutes = t / model;
	    t -= minutes * model;
	    
	    model = NTSC_FRAMES_PER_SEC;
	    seconds = t / model;
	    t -= seconds * model;
	    
	    frames = t;
	    
	    assert_((frames >= 0) && 
		    (frames < NTSC_FRAMES_PER_SEC));

	    break;
	case TimecodeType._MPAL_DROP:
	    t = toTicks(PCR_TICKS_PER_SEC);
	    t = t / TimePerPicture._29_97;

	    // frames in a 20-minute cycle, less the dropped ones
	    model = 35964;
	    sub = t / model;
	    t -= sub * model;
	    hours = sub / 3;
	    minutes = (sub - hours * 3) * 20;
	    skip = 0;
	    if (t >= 3600) {
		minutes += 2;
		t -= 3600;
		skip = 4;
		sub = t / 3596;
		minutes += sub * 2;
		t -= sub * 3596;
	    }

	    if (t >= 1800 - skip) {
		minutes += 1;
		t -= 1800 - skip;
		skip = 0;
	    }

	    model = MPAL_FRAMES_PER_SEC;
	    seconds = ((t + skip) / model);
	    t -= ((seconds * model) - skip);

	    frames = t;

	    assert_((frames >= 0) && 
		    (frames < MPAL_FRAMES_PER_SEC));

	    break;
	default:
	    throw new IllegalTimecodeException();
	}

	assert_((minutes >= 0) && (minutes < 60));
	assert_((seconds >= 0) && (seconds < 60));

	return new Timecode(tcType, 
			    (int) hours,
			    (byte) minutes,
			    (byte) seconds,
			    (byte) frames);
    }

    /*********************************************************************
     * debugger methods.
     ********************************************************************/

    /**
     * Returns the underlying VssmTime value.
     */
    public long toVssmTime() {
	return toTicks(PCR_TICKS_PER_SEC);
    }

    private static long divideRound(long a, long b) {
	return (a + (b / 2)) / b;
    }

    private static void assert_(boolean condition)
	throws IllegalTimecodeException {

	if (!condition) {
	    throw new IllegalTimecodeException();
	}
    }

    /*********************************************************************
     * java utility methods.
     ********************************************************************/

    public int hashCode() {
	return (int) _ticks;
    }

    public boolean equals(Object o) {
	if ((o == null) || !(o instanceof Time)) {
	    return false;
	}

	Time that = (Time) o;

	if (this._ticks != that._ticks) {
	    return false;
	}

	return true;
    }
}
