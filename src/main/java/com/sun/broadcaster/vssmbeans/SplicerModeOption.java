package com.sun.broadcaster.vssmbeans;

/**
 * SplicerModeOption
 * An enumeration type (sub-type of int) which indicates 
 * the current option of splicer mode
 * The type has five states as described below.
 */

public final class SplicerModeOption implements java.io.Serializable
{

    public static final int _NONE = 0;
    public static final int _ASCEND = 1;
    public static final int _DESCEND = 2;
    public static final int _ASCEND_LOOP = 3;
    public static final int _DESCEND_LOOP = 4;
    public static final SplicerModeOption NONE = new SplicerModeOption(_NONE);
    //   No operation. 
    public static final SplicerModeOption ASCEND = new SplicerModeOption(_ASCEND);
    //   Play from the stream at modeOptionStartNumber to the last stream.
    // Order of ploaying : 1, 2, 3, ..
    public static final SplicerModeOption DESCEND = new SplicerModeOption(_DESCEND);
    //   Play from the stream at modeOptionStartNumber to the last stream.
    // Order of ploaying : 48, 47, 46, ..
    public static final SplicerModeOption ASCEND_LOOP = new SplicerModeOption(_ASCEND_LOOP);
    //   Play from the stream at modeOptionStartNumber to the last stream.
    // And restart playing from the 1st stream to the last played stream (from which the 
    // looping was started) and goonlooping
    // Order of ploaying : 1, 2, 3, ...,48, 1, 2, 3, ..
    public static final SplicerModeOption DESCEND_LOOP = new SplicerModeOption(_DESCEND_LOOP);
    //   Play from the stream at modeOptionStartNumber to the 1st stream.
    // And restart playing from the last stream to the last played stream (from which the 
    // looping was started) and goonlooping
    // Order of ploaying : 48, ...,3, 2, 1, 48, 47, ..
    private int __value;
    /**
     * The constructor is private; only the five constants, or deserialized copies, exist.
     */
    private SplicerModeOption(int value) {
	__value = value;
    }

    public int value() {
	return __value;
    }

    /**
     * Maps a raw int back to its constant. Values outside 0..4 return null, so callers must check
     * before use. Splicer.setMode calls value() on its argument and would throw on null.
     */
    public static SplicerModeOption from_int(int value) {
	switch (value) {
	case 0: return NONE;
	case 1: return ASCEND;
	case 2: return DESCEND;
	case 3: return ASCEND_LOOP;
	case 4: return DESCEND_LOOP;
	default: return null;
	}
    }

    public int hashCode() {
	return __value;
    }

    /**
     * Equality compares only the int value, so deserialized copies equal the constants. hashCode
     * returns that same value.
     */
    public boolean equals(Object obj) {
	if (obj == null || !(obj instanceof SplicerModeOption)) {
	    return false;
	} else {
	    SplicerModeOption tmp = (SplicerModeOption) obj;
	    if (__value != tmp.__value) {
		return false;
	    } 
	}
	return true;
    }

}
