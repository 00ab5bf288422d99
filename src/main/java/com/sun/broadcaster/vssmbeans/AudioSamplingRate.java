/*
 * Defines three shared audio sampling rate instances, each holding a code from 0 to 2 that also
 * indexes a table of labels read once from the VssmResources bundle. from_int, fromValue and
 * fromIDString turn codes and labels into instances, and toValue and toIDString turn them back;
 * equality and hashing use only the code.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Structure to set the audio sampling rate.
 *
 */
final public class AudioSamplingRate implements Serializable, Stringfiable {
    public final static int _R44_1K = 0;
    public final static int _R48K = 1;
    public final static int _R32K = 2;
    private int __value;
    private static String[] valueList;
    static {
        // A missing bundle or key throws MissingResourceException while the class initializes.
        ResourceBundle label = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        valueList = new String[3];
        valueList[_R44_1K] = label.getString("ART_R44_1K");
        valueList[_R48K] = label.getString("ART_R48K");
        valueList[_R32K] = label.getString("ART_R32K");
    }
    public final static AudioSamplingRate R44_1K = new AudioSamplingRate(_R44_1K);
    public final static AudioSamplingRate R48K = new AudioSamplingRate(_R48K);
    public final static AudioSamplingRate R32K = new AudioSamplingRate(_R32K);

    private AudioSamplingRate(int value) {
        __value = value;
    }
    /**
     * The code stays 0, so this instance equals R44_1K.
     */
    public AudioSamplingRate() {
    }
    public int toValue() {
        return __value;
    }
    public Stringfiable fromValue(int value) {
        return from_int(value);
    }
    /**
     * Returns null for a code outside 0 to 2, for example from_int(3).
     */
    public static AudioSamplingRate from_int(int value) {
        switch (value) {
        case _R44_1K:
            return R44_1K;
        case _R48K:
            return R48K;
        case _R32K:
            return R32K;
        }
        return null;
    }
    public String toIDString() {
        switch (__value) {
        case _R44_1K:
            return valueList[_R44_1K];
        case _R48K:
            return valueList[_R48K];
        case _R32K:
            return valueList[_R32K];
        }
        return "";
    }
    /**
     * Matches by label in code order; an unknown label gives null, and a null argument throws
     * NullPointerException.
     */
    public Stringfiable fromIDString(String value) {
        if (value.equals(valueList[_R44_1K]))
            return R44_1K;
        if (value.equals(valueList[_R48K]))
            return R48K;
        if (value.equals(valueList[_R32K]))
            return R32K;
        return null;
    }
    public String[] listIDStrings() {
        return valueList;
    }

    public int hashCode() {
        return __value;
    }
    /**
     * Compares codes, so a separate instance with code 1, such as a deserialized copy, equals
     * R48K.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AudioSamplingRate))
            return false;
        AudioSamplingRate that = (AudioSamplingRate) obj;
	if (this.__value != that.__value)
	    return false;
        return true;
    }
}
