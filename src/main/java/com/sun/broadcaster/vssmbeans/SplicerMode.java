package com.sun.broadcaster.vssmbeans;

/**
 * SplicerMode
 * An enumeration type (sub-type of int)which indicates the current selection mode
 * of the splicer.
 * The type has three states as described below.
 */

public final class SplicerMode implements java.io.Serializable
{

    public static final int _AUTO = 0;
    public static final int _MANUAL = 1;
    public static final int _MIXED = 2;
    public static final SplicerMode AUTO = new SplicerMode(_AUTO);
    //the mode_option is used to select the starting input stream.
    // THIS IS AN AUTOMATIC MODE. No switchAt intervention is necessary.All the 
    // input streams are switched automatically in the chosen order. The input fournal
    // offset indicated the starting stream number. The order of switching can be 
    //choosen at ascending or descending ,witha and without loop.
    public static final SplicerMode MANUAL = new SplicerMode(_MANUAL);
    //switchat intervention is mandatory.
    // Input stream switching must be done through switchAt call. mode_option is not valid in this mode
    public static final SplicerMode MIXED = new SplicerMode(_MIXED);
    //auto switching
    // THIS IS A MIXED MODE. The input streams are switched automatically except when switchAt is sent.
    // After the last stream is played, the order of selecting the stream is 1, 2, 3, ..48, 1, 2, ..
    private int __value;
    /**
     * The constructor is private, so code can only obtain the three constants, or copies made by
     * deserialization.
     */
    private SplicerMode(int value) {
	__value = value;
    }

    public int value() {
	return __value;
    }

    /**
     * Maps a raw int back to its constant. Values outside 0..2 return null, so callers must check.
     */
    public static SplicerMode from_int(int value) {
	switch (value) {
	case 0: return AUTO;
	case 1: return MANUAL;
	case 2: return MIXED;
	default: return null;
	}
    }

    public int hashCode() {
	return __value;
    }

    /**
     * Equality is by value, so a deserialized copy equals its constant. hashCode returns the same
     * value to stay consistent.
     */
    public boolean equals(Object obj) {
	if (obj == null || !(obj instanceof SplicerMode)) {
	    return false;
	} else {
	    SplicerMode tmp = (SplicerMode) obj;
	    if (__value != tmp.__value) {
		return false;
	    } 
	}
	return true;
    }

}
