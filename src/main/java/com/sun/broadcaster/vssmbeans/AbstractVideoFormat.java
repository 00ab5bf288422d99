/*
 * Maps a combined video signal format and frame rate to one of six shared instances, each holding
 * an integer code from 0 to 5. The code links every form of the value. from_int and fromValue turn
 * a code into its instance, and from_objects turns a format and rate pair into one. getVideoFormat
 * and getVideoFrameRate split an instance back into format and rate. toIDString and fromIDString
 * go through labels read once from the VssmResources bundle into a table indexed by the same
 * codes.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Structure to set the supported video format.
 *
 */
final public class AbstractVideoFormat implements Serializable, Stringfiable {
    /**
     * The codes double as indexes into valueList, so they must stay distinct and within 0 to 5.
     */
    public final static int _PAL_25 = 0;
    public final static int _NTSC_29_97 = 1;
    public final static int _YC_25 = 2;
    public final static int _YC_29_97 = 3;
    public final static int _SDI_25 = 4;
    public final static int _SDI_29_97 = 5;
    private int __value;
    private static String[] valueList;
    static {
        // If the bundle or any of the six keys is missing, getBundle or getString throws
        // MissingResourceException and the class fails to initialize.
        ResourceBundle label = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        valueList = new String[6];
        valueList[_PAL_25] = label.getString("AVFMT_PAL_25");
        valueList[_NTSC_29_97] = label.getString("AVFMT_NTSC_29_97");
        valueList[_YC_25] = label.getString("AVFMT_YC_25");
        valueList[_YC_29_97] = label.getString("AVFMT_YC_29_97");
        valueList[_SDI_25] = label.getString("AVFMT_SDI_25");
        valueList[_SDI_29_97] = label.getString("AVFMT_SDI_29_97");
    }
    public final static AbstractVideoFormat PAL_25 = new AbstractVideoFormat(_PAL_25);
    public final static AbstractVideoFormat NTSC_29_97 = new AbstractVideoFormat(_NTSC_29_97);
    public final static AbstractVideoFormat YC_25 = new AbstractVideoFormat(_YC_25);
    public final static AbstractVideoFormat YC_29_97 = new AbstractVideoFormat(_YC_29_97);
    public final static AbstractVideoFormat SDI_25 = new AbstractVideoFormat(_SDI_25);
    public final static AbstractVideoFormat SDI_29_97 = new AbstractVideoFormat(_SDI_29_97);

    private AbstractVideoFormat(int value) {
        __value = value;
    }
    /**
     * Leaves the code at 0, so an instance made this way equals PAL_25; it gives an instance on
     * which fromValue and fromIDString can be called.
     */
    public AbstractVideoFormat() {
    }
    public int toValue() {
        return __value;
    }
    public Stringfiable fromValue(int value) {
        return from_int(value);
    }
    /**
     * Returns the shared constant for a code and null for any code outside 0 to 5, for example
     * from_int(6).
     */
    public static AbstractVideoFormat from_int(int value) {
        switch (value) {
        case _PAL_25:
            return PAL_25;
        case _NTSC_29_97:
            return NTSC_29_97;
        case _YC_25:
            return YC_25;
        case _YC_29_97:
            return YC_29_97;
        case _SDI_25:
            return SDI_25;
        case _SDI_29_97:
            return SDI_29_97;
        }
        return null;
    }
    /**
     * Compares both arguments by reference against the shared constants. PAL pairs only with R25
     * and NTSC only with R29_97, so (NTSC, R25) gives null, as does a null argument.
     */
    public static AbstractVideoFormat from_objects(VideoFormat f, VideoFrameRate r) {
        if (f == VideoFormat.PAL) {
            if (r == VideoFrameRate.R25)
                return PAL_25;
        } else if (f == VideoFormat.NTSC) {
            if (r == VideoFrameRate.R29_97)
                return NTSC_29_97;
        } else if (f == VideoFormat.YC) {
            if (r == VideoFrameRate.R25)
                return YC_25;
            else if (r == VideoFrameRate.R29_97)
                return YC_29_97;
        } else if (f == VideoFormat.SDI) {
            if (r == VideoFrameRate.R25)
                return SDI_25;
            else if (r == VideoFrameRate.R29_97)
                return SDI_29_97;
        }
        return null;
    }
    /**
     * Inverse of from_objects: for example YC_29_97 gives YC here and R29_97 from
     * getVideoFrameRate, while a code outside 0 to 5 gives null.
     */
    public VideoFormat getVideoFormat() {
        switch (__value) {
        case _PAL_25:
            return VideoFormat.PAL;
        case _NTSC_29_97:
            return VideoFormat.NTSC;
        case _YC_25:
            return VideoFormat.YC;
        case _YC_29_97:
            return VideoFormat.YC;
        case _SDI_25:
            return VideoFormat.SDI;
        case _SDI_29_97:
            return VideoFormat.SDI;
        }
        return null;
    }
    public VideoFrameRate getVideoFrameRate() {
        switch (__value) {
        case _PAL_25:
            return VideoFrameRate.R25;
        case _NTSC_29_97:
            return VideoFrameRate.R29_97;
        case _YC_25:
            return VideoFrameRate.R25;
        case _YC_29_97:
            return VideoFrameRate.R29_97;
        case _SDI_25:
            return VideoFrameRate.R25;
        case _SDI_29_97:
            return VideoFrameRate.R29_97;
        }
        return null;
    }
    public String toIDString() {
        switch (__value) {
        case _PAL_25:
            return valueList[_PAL_25];
        case _NTSC_29_97:
            return valueList[_NTSC_29_97];
        case _YC_25:
            return valueList[_YC_25];
        case _YC_29_97:
            return valueList[_YC_29_97];
        case _SDI_25:
            return valueList[_SDI_25];
        case _SDI_29_97:
            return valueList[_SDI_29_97];
        }
        // Reached only when the code is outside 0 to 5.
        return "";
    }
    /**
     * Checks the labels in code order and returns the first match, so a label from toIDString maps
     * back to its own constant. An unknown label gives null, and a null argument throws
     * NullPointerException.
     */
    public Stringfiable fromIDString(String value) {
        if (value.equals(valueList[_PAL_25]))
            return PAL_25;
        if (value.equals(valueList[_NTSC_29_97]))
            return NTSC_29_97;
        if (value.equals(valueList[_YC_25]))
            return YC_25;
        if (value.equals(valueList[_YC_29_97]))
            return YC_29_97;
        if (value.equals(valueList[_SDI_25]))
            return SDI_25;
        if (value.equals(valueList[_SDI_29_97]))
            return SDI_29_97;
        return null;
    }
    public String[] listIDStrings() {
        return valueList;
    }

    public int hashCode() {
        return __value;
    }
    /**
     * Equality goes by code alone, so a separate instance with the same code, such as a
     * deserialized copy, equals the shared constant even though == does not.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AbstractVideoFormat))
            return false;
        AbstractVideoFormat that = (AbstractVideoFormat) obj;
	if (this.__value != that.__value)
	    return false;
        return true;
    }
}
